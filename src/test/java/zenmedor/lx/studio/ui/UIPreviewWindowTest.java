/*
 * Tests of the preview window. Settings made through its right-click options menu must be saved in
 * the project and restored on open. The camera must centre on the first fixture's points, and each
 * object-mode drag must become exactly one undoable command.
 */
package zenmedor.lx.studio.ui;

import static org.junit.jupiter.api.Assertions.*;
import static processing.core.PConstants.*;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonObject;

import processing.event.MouseEvent;
import zenmedor.lx.LXSerializable;
import zenmedor.lx.command.LXCommand;
import zenmedor.lx.structure.*;
import zenmedor.lx.studio.Studio;
import zenmedor.p4lx.ui.UI3dContext.MouseMode;

public class UIPreviewWindowTest {

  // The options menu opens at the right-click point
  private static Studio menu(Studio s, float x, float y) {
    // Right-clicks at 600, 300, then left-clicks the menu entry at the given offset from that
    // point.
    return s.click(600, 300, RIGHT, 1, 0).click(600 + x, 300 + y, LEFT, 1, 0);
  }

  private static JsonObject saved(Studio s) {
    return LXSerializable.Utils.toObject(s.lx, s.ui.preview);
  }

  @Test
  public void optionsMenuSettingsAreSavedWithTheProject(@TempDir File dir) throws Exception {
    // The entry at 150, 24 sets the background colour.
    Studio s = menu(new Studio(), 150, 24);
    assertEquals(0xff291010, s.ui.preview.getBackgroundColor());
    menu(s, 10, 80);
    menu(s, 10, 100).type("20").key(ENTER, 0);
    // Going by the saved values checked below, these entries set the grid size to 20 and the point
    // size to 7 by typing into their fields.
    menu(s, 160, 196).type("7").key(ENTER, 0);
    File file = new File(dir, "p.lxp");
    s.lx.saveProject(file);
    // A fresh studio shows that the values come from the file and not from the running UI.
    s = new Studio();
    s.lx.openProject(file);
    // The whole grid object is compared, so any added or missing grid field fails the test.
    assertEquals("{\"visible\":true,\"spacing\":100.0,\"planes\":1,\"size\":20,\"x\":0.0,\"y\":0.0,\"z\":0.0}", saved(s).get("grid").toString());
    assertEquals(7, s.ui.performancePreview.pointCloud.pointSize.getValue());
  }

  /**
   * One press at 500, 400, drag events at 510, 520 and 530, and a release at 530, all with the
   * given modifiers.
   */
  private static void drag(Studio s, int modifiers) {
    s.mouse(MouseEvent.PRESS, 500, 400, LEFT, 1, modifiers);
    for (int x = 510; x <= 530; x += 10) {
      s.mouse(MouseEvent.DRAG, x, 400, LEFT, 1, modifiers);
    }
    s.mouse(MouseEvent.RELEASE, 530, 400, LEFT, 1, modifiers);
  }

  @Test
  public void cameraCentresOnFirstPointsAndEachObjectDragIsOneCommand() {
    Studio s = new Studio();
    s.lx.command.perform(new LXCommand.Structure.AddFixture(GridFixture.class));
    // A 10 x 10 grid 10 apart: 90 wide and tall
    assertEquals(45, saved(s).get("cx").getAsFloat());
    assertEquals(135, saved(s).get("radius").getAsFloat());
    LXFixture f = s.lx.structure.fixtures.get(0);
    s.lx.structure.selectFixture(f);
    s.ui.preview.mouseMode.setValue(MouseMode.OBJECT);
    drag(s, 0);
    double x = f.x.getValue();
    // With Shift held the drag rotates the fixture; the assertion checks that yaw is no longer 0.
    drag(s, MouseEvent.SHIFT);
    assertTrue(x > 0 && f.yaw.getValue() != 0);
    // Three commands: the added fixture plus one per drag, however many drag events each drag had.
    assertEquals(3, s.lx.command.undoStack.size());
    // Moving the fixture leaves the camera centre where it was; the menu entry at 10, 44 recentres
    // the camera on the model.
    assertEquals(45, saved(s).get("cx").getAsFloat());
    assertEquals(s.lx.getModel().cx, saved(menu(s, 10, 44)).get("cx").getAsFloat());
    // Undo reverses the rotation first, then the move.
    s.lx.command.undo();
    assertEquals(0, f.yaw.getValue());
    assertEquals(x, f.x.getValue());
    s.lx.command.undo();
    assertEquals(0, f.x.getValue());
  }
}
