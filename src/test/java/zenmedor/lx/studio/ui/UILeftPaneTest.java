/*
 * Tests of the left pane. They cover the model tab's static toggle hiding the fixture list and
 * inspector, the camera's mouse-mode choice, wheel scrolling, tab switching and the open content
 * picker swallowing an outside click. They also check that an immutable model leaves only the
 * camera section.
 */
package zenmedor.lx.studio.ui;

import static org.junit.jupiter.api.Assertions.*;
import static processing.core.PConstants.*;
import static zenmedor.lx.studio.Studio.at;

import org.junit.jupiter.api.Test;

import processing.event.MouseEvent;
import zenmedor.lx.studio.LXStudio;
import zenmedor.lx.studio.Studio;
import zenmedor.p4lx.ui.*;

public class UILeftPaneTest {

  @Test
  public void tabsShowTheirSectionsAndModelControlsEditWhatTheyName() {
    Studio s = new Studio();
    UILeftPane l = s.ui.leftPane;
    assertTrue(l.model.isVisible());
    // The static toggle is child 1 of the model tab's first section; the fixture list and
    // inspector are its second and third children.
    UI2dComponent isStatic = at(l.model, 0, 1), fixtures = at(l.model, 1), inspector = at(l.model, 2);
    s.click(isStatic);
    assertTrue(s.lx.structure.isStatic.isOn());
    assertFalse(fixtures.isVisible() || inspector.isVisible());
    s.click(isStatic);
    assertTrue(fixtures.isVisible() && inspector.isVisible());
    UI2dComponent mode = at(l.camera, 1);
    // A click 150 across the camera's mode control picks OBJECT mode.
    s.click(mode.getAbsoluteX() + 150, mode.getAbsoluteY() + 3, LEFT, 1, 0);
    assertEquals(UI3dContext.MouseMode.OBJECT, s.ui.preview.mouseMode.getEnum());
    l.setHeight(200);
    float y = isStatic.getAbsoluteY();
    // Once the pane is only 200 high it can scroll: a wheel count of 3 moves the content up 48,
    // that is 16 per step.
    s.mouse(MouseEvent.WHEEL, 100, 150, LEFT, 3, 0);
    assertEquals(y - 48, isStatic.getAbsoluteY());
    // The click at 200, 46 lands on the tab that shows the global section.
    s.click(200, 46, LEFT, 1, 0);
    assertTrue(l.global.isVisible() && !l.model.isVisible());
    // The click at 10, 46 returns to the content tab, and the next click opens the picker from the
    // PATTERNS Add button.
    s.click(10, 46, LEFT, 1, 0);
    UI2dComponent patterns = at(l.content, 2);
    s.click(patterns.getAbsoluteX() + 160, patterns.getAbsoluteY() + 6, LEFT, 1, 0);
    // While the picker is open, a click outside it only closes it
    s.click(200, 46, LEFT, 1, 0);
    assertTrue(l.content.isVisible());
  }

  @Test
  public void immutableModelKeepsOnlyTheCamera() {
    LXStudio.Flags flags = new LXStudio.Flags();
    flags.immutableModel = true;
    UILeftPane l = new Studio(flags).ui.leftPane;
    // Of the model tab's children, only the camera section remains.
    assertEquals(1, l.model.getChildren().size());
    assertSame(l.camera, at(l.model, 0));
  }
}
