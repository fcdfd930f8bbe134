/*
 * Tests of the right pane. The OSC and MIDI tab edits the OSC receive settings. The modulation tab
 * adds, reorders, maps and removes modulators and maps a tempo trigger to a pattern recall. Other
 * tests check the randomizer's sync toggle and level range, and a timer firing at its set time on
 * chosen days under a clock the test controls.
 */
package zenmedor.lx.studio.ui;

import static org.junit.jupiter.api.Assertions.*;
import static processing.core.PConstants.*;
import static processing.event.Event.CTRL;
import static zenmedor.lx.studio.Studio.at;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

import zenmedor.lx.mixer.LXChannel;
import zenmedor.lx.modulator.*;
import zenmedor.lx.osc.LXOscEngine;
import zenmedor.lx.pattern.GradientPattern;
import zenmedor.lx.studio.Studio;
import zenmedor.lx.studio.ui.modulation.UIAbstractGlobalModulator;
import zenmedor.p4lx.ui.*;
import zenmedor.p4lx.ui.component.*;

public class UIRightPaneTest {

  @Test
  public void oscAndMidiTabEditsOscAndShowsEveryMidiSection() {
    Studio s = new Studio();
    UIRightPane r = s.ui.rightPane;
    assertTrue(r.modulation.isVisible());
    // The click at 1236, 46 lands on the tab that shows the OSC and MIDI sections.
    s.click(1236, 46, LEFT, 1, 0);
    assertTrue(r.midi.isVisible() && !r.modulation.isVisible());
    // In the OSC section's RX row, child 1 is the on/off button and child 3 the port box.
    s.click(at(r.midi, 0, 0, 1)).click(at(r.midi, 0, 0, 3)).type("9000").key(ENTER, 0);
    LXOscEngine osc = s.lx.engine.osc;
    assertTrue(osc.receiveActive.isOn());
    assertEquals(9000, osc.receivePort.getValuei());
    // With no device or mapping, each section still shows its title
    for (UIObject section : r.midi) {
      assertTrue(((UI2dComponent) section).getHeight() >= 20);
    }
  }

  @Test
  public void modulationTabAddsModulatorsAndMapsThem() {
    Studio s = new Studio();
    UI2dContainer pane = s.ui.rightPane.modulation;
    UI2dComponent add = at(pane, 0, 0), performance = at(s.ui.toolbar.engine, 1);
    for (int i = 0; i < 3; ++i) {
      // Opens the Add menu and picks the entry 24 + 16 × i down, for i from 0 to 2.
      s.click(add).click(add.getAbsoluteX(), add.getAbsoluteY() + 24 + 16 * i, LEFT, 1, 0);
    }
    var modulators = s.lx.engine.modulation.modulators;
    Randomizer randomizer = (Randomizer) modulators.get(0);
    s.lx.engine.modulation.moveModulator(randomizer, 1);
    // Three picks leave two entries in modulators; pane child 3 is later shown to hold the tempo.
    // Moving the randomizer to index 1 puts the timer first.
    assertTrue(modulators.size() == 2 && modulators.get(0) instanceof Timer);
    // The pane follows the move: child 2, after the header row, now shows the randomizer.
    assertSame(randomizer, ((UIAbstractGlobalModulator) at(pane, 2)).component);
    LXChannel channel = (LXChannel) s.lx.engine.mixer.channels.get(0);
    GradientPattern pattern = (GradientPattern) channel.getActivePattern(), next = new GradientPattern(s.lx);
    // Enters mapping, picks the randomizer as the source, then switches to the performance view to
    // choose a target.
    s.click(at(pane, 0, 2)).click(at(pane, 2, 0, 5)).click(performance);
    // The knob is found by its parameter rather than by a path, so the layout of the performance
    // view does not matter.
    UIKnob knob = Studio.find(s.ui.performanceMain, UIKnob.class, k -> k.getParameter() == pattern.spread);
    randomizer.min.setValue(1);
    // The arc's end is lit only if modulated
    assertEquals(s.ui.theme.getPrimaryColor(), s.click(knob).frames(1).draw().get((int) knob.getAbsoluteX() + 30, (int) knob.getAbsoluteY() + 19));
    // Back in the normal view, this clicks inside the randomizer's mapping list; the mapping and
    // its row are both gone afterwards.
    s.click(performance).click(at(pane, 2, 1, 0, 1));
    assertTrue(pattern.spread.modulations.isEmpty() && ((UI2dContainer) at(pane, 2, 1)).getChildren().isEmpty());
    channel.addPattern(next);
    // A Ctrl-click on child 5 of the tempo section enters trigger mapping, and the button whose
    // trigger is the new pattern's recall becomes the target.
    s.click(at(s.ui.toolbar.tempo, 5), CTRL, 1).click(performance);
    s.click(Studio.find(s.ui.performanceMain, UIButton.class, b -> b.getTriggerSource() == next.recall));
    s.click(performance).lx.engine.tempo.enabled.setValue(true);
    // Running 600 ms with the tempo enabled fires the trigger, so next becomes the active pattern.
    s.lx.engine.run(600);
    assertSame(next, channel.getActivePattern());
    assertSame(s.lx.engine.tempo, ((UIAbstractGlobalModulator) at(pane, 3)).component);
    // After removing the first modulator, the randomizer moves up to pane child 1.
    s.click(at(pane, 3, 0, 0, 1)).lx.engine.modulation.removeModulator(modulators.get(0));
    assertSame(randomizer, ((UIAbstractGlobalModulator) at(pane, 1)).component);
  }

  @Test
  public void randomizerSwitchesSyncAndStaysInItsLevels() {
    Studio s = new Studio();
    s.lx.engine.modulation.addModulator(new Randomizer(s.lx));
    UI2dComponent body = at(s.ui.rightPane.modulation, 1, 0);
    String shown = "";
    for (int i = 0; i < 2; ++i) {
      // Each click switches the sync toggle, and the visibility of the first column's nine
      // controls is recorded each time. "100011111" shows controls 0 and 4 to 8; "111100011" shows
      // 0 to 3, 7 and 8.
      s.click(at(body, 0, 0));
      for (UIObject c : (UI2dContainer) at(body, 0)) {
        shown += c.isVisible() ? 1 : 0;
      }
    }
    assertEquals("100011111111100011", shown);
    // Sets the two level boxes to .3 and .7.
    s.click(at(body, 2, 1)).type(".3").key(ENTER, 0).click(at(body, 2, 3)).type(".7").key(ENTER, 0);
    for (int i = 0; i < 100; ++i) {
      // An expected .5 with a tolerance of .2 checks that the value stays from .3 to .7 across
      // 2000 frames.
      assertEquals(.5, s.frames(20).lx.engine.modulation.modulators.get(0).getValue(), .2);
    }
  }

  @Test
  public void timerFiresAtItsTimeOnChosenDays() {
    Studio s = new Studio();
    // A one-element array, so the overriding now() can read a clock that the test moves forward.
    LocalDateTime[] clock = { LocalDateTime.of(2024, 1, 1, 11, 59, 59) };
    Timer timer = (Timer) s.lx.engine.modulation.addModulator(new Timer(s.lx) {
      protected LocalDateTime now() {
        return clock[0];
      }
    });
    UI2dComponent body = at(s.ui.rightPane.modulation, 1, 0);
    // Sets the time box to 12, before the clock has reached that time.
    s.click(at(body, 0, 1)).type("12").key(ENTER, 0).frames(1);
    // Two seconds later the clock is past 12:00, so the next frame fires the timer and its value
    // is 1.
    clock[0] = clock[0].plusSeconds(2);
    s.frames(1);
    assertEquals(1, timer.getValue());
    // Child 7 of the first column is lit in the primary colour while the timer is firing.
    assertEquals(s.ui.theme.getPrimaryColor(), at(body, 0, 7).getBackgroundColor());
    // After 61 more frames, a click on the first day toggle turns Monday off, and the indicator is
    // no longer lit.
    s.frames(61).click(at(body, 1, 1));
    assertTrue(!timer.monday.isOn() && at(body, 0, 7).getBackgroundColor() != s.ui.theme.getPrimaryColor());
  }
}
