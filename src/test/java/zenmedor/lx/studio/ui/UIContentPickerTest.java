/*
 * Tests that drive the content picker with clicks and keys in a headless studio. They cover
 * opening it from the PATTERNS section's Add button, adding the selected pattern or effect with
 * Enter, filtering by typed text and moving between the two lists with arrow keys. They also cover
 * its narrower, effects-only form when the master bus is focused.
 */
package zenmedor.lx.studio.ui;

import static org.junit.jupiter.api.Assertions.*;
import static processing.core.PConstants.*;

import org.junit.jupiter.api.Test;

import zenmedor.lx.LX;
import zenmedor.lx.LXCategory;
import zenmedor.lx.mixer.LXChannel;
import zenmedor.lx.pattern.SweepPattern;
import zenmedor.lx.studio.Studio;
import zenmedor.p4lx.ui.UI2dComponent;

public class UIContentPickerTest {

  /**
   * A pattern in a category of its own, registered by the first test so that Enter on the newly
   * opened picker adds it.
   */
  @LXCategory("Abc")
  public static class ZigPattern extends SweepPattern {
    public ZigPattern(LX lx) {
      super(lx);
    }
  }

  // CONTENT tab, then Add on PATTERNS
  private static UIContentPicker open(Studio studio) {
    UILeftPane pane = studio.ui.leftPane;
    // A click 5 in from the pane's top-left corner lands on the CONTENT tab.
    studio.click(pane.getAbsoluteX() + 5, pane.getAbsoluteY() + 5, LEFT, 1, 0);
    UI2dComponent patterns = pane.content.getChildren().get(2);
    // The Add button sits 47 in from the right edge of the section's header and 7 down.
    studio.click(patterns.getAbsoluteX() + patterns.getWidth() - 47, patterns.getAbsoluteY() + 7, LEFT, 1, 0);
    return studio.ui.contentPicker;
  }

  @Test
  public void addButtonOpensPickerAndEnterAddsPattern() {
    Studio studio = new Studio();
    LXChannel channel = (LXChannel) studio.lx.engine.mixer.channels.get(0);
    studio.lx.registry.addPattern(ZigPattern.class);
    open(studio);
    studio.key(ENTER, 0);
    assertTrue(channel.patterns.get(1) instanceof ZigPattern);
    // The addition is one undoable command, so undo leaves only the channel's starting pattern.
    studio.lx.command.undo();
    assertEquals(1, channel.patterns.size());
  }

  @Test
  public void filterNarrowsBothListsAndArrowsSwitchLists() {
    Studio studio = new Studio();
    LXChannel channel = (LXChannel) studio.lx.engine.mixer.channels.get(0);
    UIContentPicker picker = open(studio);
    // Child 5 of the picker is its filter text box.
    UI2dComponent filter = picker.getChildren().get(5);
    studio.click(filter).type("s");
    // Clicking the effect list focuses it. LEFT moves to the pattern list and Enter adds the first
    // pattern matching "s", Sweep. RIGHT goes back to the effects, where Enter adds Strobe.
    studio.click(picker.effectList).key(LEFT, 0).key(ENTER, 0).key(RIGHT, 0).key(ENTER, 0);
    assertEquals("Sweep", channel.patterns.get(1).getLabel());
    assertEquals("Strobe", channel.effects.get(0).getLabel());
    // A double click selects the filter text, so Backspace and Enter clear it and the full lists
    // return.
    studio.click(filter, 0, 2).key(BACKSPACE, 0).key(ENTER, 0);
    // With the filter cleared, UP moves the pattern selection to Gradient, which Enter adds as the
    // channel's third pattern.
    studio.click(picker.effectList).key(LEFT, 0).key(UP, 0).key(ENTER, 0);
    assertEquals("Gradient", channel.patterns.get(2).getLabel());
  }

  @Test
  public void masterBusShowsOnlyEffectsInNarrowPicker() {
    Studio studio = new Studio();
    // Index 1 is the master bus here, after the single channel.
    studio.lx.engine.mixer.focusedChannel.setValue(1);
    UIContentPicker picker = open(studio);
    assertFalse(picker.patternList.isVisible());
    // With the pattern list hidden, the picker is 212 wide and the effect list moves to x 6.
    assertEquals(212, picker.getWidth());
    assertEquals(6, picker.effectList.getX());
    // Even after LEFT, Enter adds an effect, and it goes to the master bus.
    studio.key(LEFT, 0).key(ENTER, 0);
    assertEquals(1, studio.lx.engine.mixer.masterBus.effects.size());
  }
}
