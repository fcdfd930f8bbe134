/*
 * Tests of the toolbar. They cover undo and redo of an added fixture, Save and New with a project
 * file, the scheduler mark, and the order and placement of sections. They also drive the tempo
 * controls: tap tempo, a typed bpm, a nudge, the beat indicator, trigger mapping and the clock
 * source menu.
 */
package zenmedor.lx.studio.ui;

import static org.junit.jupiter.api.Assertions.*;
import static processing.core.PConstants.*;
import static zenmedor.lx.studio.Studio.at;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import processing.event.Event;
import processing.event.MouseEvent;
import zenmedor.lx.Tempo;
import zenmedor.lx.command.LXCommand;
import zenmedor.lx.structure.GridFixture;
import zenmedor.lx.studio.Studio;
import zenmedor.lx.studio.ui.toolbar.UIToolbar;
import zenmedor.p4lx.ui.UI2dComponent;

public class UIToolbarTest {

  @Test
  public void undoRedoSaveAndNew(@TempDir File dir) throws Exception {
    Studio s = new Studio();
    UIToolbar toolbar = s.ui.toolbar;
    File file = new File(dir, "show.lxp");
    s.lx.saveProject(file);
    s.lx.command.perform(new LXCommand.Structure.AddFixture(GridFixture.class));
    // Command child 0 is Undo, which removes the fixture.
    s.click(at(toolbar.command, 0));
    assertEquals(0, s.lx.structure.fixtures.size());
    // Redo restores the fixture, Save writes it to show.lxp (already the project's file) and New
    // clears it.
    s.click(at(toolbar.command, 1)).click(at(toolbar.project, 3)).click(at(toolbar.project, 1));
    assertEquals(0, s.lx.structure.fixtures.size());
    s.lx.openProject(file);
    assertEquals(1, s.lx.structure.fixtures.size());
    // New also drops the file, so getProject is null afterwards.
    s.click(at(toolbar.project, 1));
    assertEquals(0, s.lx.structure.fixtures.size());
    assertNull(s.lx.getProject());
    s.lx.preferences.schedulerEnabled.setValue(true);
    // Project child 6 is the Sched mark.
    assertTrue(at(toolbar.project, 6).isVisible());
    // Sections run command, project, tempo from left to right without overlapping.
    assertTrue(toolbar.command.getX() + toolbar.command.getWidth() < toolbar.project.getX()
      && toolbar.project.getX() + toolbar.project.getWidth() < toolbar.tempo.getX());
    toolbar.setWidth(1000);
    assertEquals(508, toolbar.tempo.getX());
    // At width 1000 the engine section still ends inside the toolbar.
    assertTrue(toolbar.engine.getAbsoluteX() + toolbar.engine.getWidth() < 1000);
  }

  @Test
  public void tempoControlsDriveTheTempo() throws Exception {
    Studio s = new Studio();
    Tempo tempo = s.lx.engine.tempo;
    List<UI2dComponent> c = s.ui.toolbar.tempo.getChildren();
    for (int i = 0; i < 4; ++i) {
      s.click(c.get(1));
      Thread.sleep(300);
    }
    // Taps at least 300 ms apart: 200 bpm or a little less
    assertTrue(tempo.bpm.getValue() > 150 && tempo.bpm.getValue() <= 200);
    // Sets the bpm box to 100.
    s.click(c.get(2)).type("100").key(ENTER, 0);
    float x = c.get(4).getAbsoluteX() + 3;
    // At 100 bpm a beat lasts 600 ms, which is 36 frames of 1000/60 ms; child 4 is held for 6 of
    // them.
    s.mouse(MouseEvent.PRESS, x, 8, LEFT, 1, 0).frames(6).mouse(MouseEvent.RELEASE, x, 8, LEFT, 1, 0);
    // The last tap restarted the beat; 6 frames of a 36-frame beat, 5% faster
    assertEquals(6 * 1.05 / 36, tempo.basis(), 1e-9);
    s.click(c.get(5));
    int dot = s.draw().get(827, 14);
    // The pixel at 827, 14 differs after 24 more frames, so the beat indicator redraws as the beat
    // moves.
    assertNotEquals(dot, s.frames(24).draw().get(827, 14));
    // A click with Ctrl and Meta turns on trigger mapping while the tempo stays enabled.
    s.click(c.get(5), Event.CTRL | Event.META, 1);
    assertTrue(tempo.enabled.isOn() && s.ui.triggerMapping.isOn());
    // Opens the clock source menu from child 0 and picks the entry at y 43.
    s.click(c.get(0)).click(c.get(0).getAbsoluteX() + 3, 43, LEFT, 1, 0);
    assertEquals(Tempo.ClockSource.MIDI, tempo.clockSource.getEnum());
  }
}
