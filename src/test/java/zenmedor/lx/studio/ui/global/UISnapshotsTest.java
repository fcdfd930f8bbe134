/*
 * Drives the snapshot section of a Studio's left pane with simulated clicks and keys, then checks
 * the snapshot engine, the undo stack and drawn pixels. The helpers turn child-index paths into
 * components and clicks, and labels() checks each row's binding while listing the labels. Time is
 * stepped with engine.run(ms), so transitions and auto cycling can be checked at exact points.
 */
package zenmedor.lx.studio.ui.global;

import static org.junit.jupiter.api.Assertions.*;
import static processing.core.PConstants.*;
import static processing.event.Event.CTRL;

import org.junit.jupiter.api.Test;

import zenmedor.lx.effect.TintEffect;
import zenmedor.lx.mixer.LXChannel;
import zenmedor.lx.modulator.Randomizer;
import zenmedor.lx.parameter.BoundedParameter;
import zenmedor.lx.pattern.GradientPattern;
import zenmedor.lx.snapshot.*;
import zenmedor.lx.studio.Studio;
import zenmedor.p4lx.ui.*;
import zenmedor.p4lx.ui.component.UITextBox;

public class UISnapshotsTest {

  Studio studio = new Studio();
  LXSnapshotEngine engine = studio.lx.engine.snapshots;
  UISnapshots section = studio.ui.leftPane.snapshots;
  LXChannel channel = (LXChannel) studio.lx.engine.mixer.channels.get(0);
  BoundedParameter fader = channel.fader;

  {
    // JUnit makes a new instance for each test method, so this runs after the field initializers
    // and every test starts from its own Studio with section 2 active.
    studio.ui.leftPane.setActiveSection(2);
  }

  // Rows: (0, row, i); engine controls: (2, line, i)
  UI2dComponent at(int... path) {
    return Studio.at(section, path);
  }

  Studio click(int... path) {
    return studio.click(at(path));
  }

  void action(int index) {
    // Both clicks start from the top-left corner of row 0's component 4: the right click opens a
    // menu whose items are taken as 16 pixels tall, and the left click lands mid-item, e.g. index
    // 3 at y + 56.
    float x = at(0, 0, 4).getAbsoluteX(), y = at(0, 0, 4).getAbsoluteY();
    studio.click(x, y, RIGHT, 1, 0).click(x, y + 16 * index + 8, LEFT, 1, 0);
  }

  String labels() {
    String s = "";
    for (LXGlobalSnapshot snapshot : engine.snapshots) {
      // Fails as soon as a row's text box, found by the snapshot's index, is not bound to that
      // snapshot's label parameter.
      assertSame(snapshot.label, ((UITextBox) at(0, snapshot.getIndex(), 1)).getParameter());
      s += snapshot.getLabel() + " ";
    }
    // The trailing number is the row count, so "Snapshot-2 Intro 2" means two snapshots in two
    // rows.
    return s + ((UI2dContainer) at(0)).getChildren().size();
  }

  @Test
  public void addRecallEditAndRemoveSnapshots() {
    section.setExpanded(false);
    for (int i = 1; i < 3; ++i) {
      fader.setValue(i / 4.);
      // With the section collapsed and the fader at .25 then .5, each click in the header adds a
      // snapshot; the assert shows the section expanded, component 1 hidden and one undoable
      // command per add.
      studio.click(section.getAbsoluteX() + 160, section.getAbsoluteY() + 8, LEFT, 1, 0);
    }
    assertTrue(section.getHeight() > 50 && !at(1).isVisible() && studio.lx.command.undoStack.size() == 2);
    // Recall is tried three ways (row 0's component 5, Space on row 1's label, Enter on row 0's
    // label), each checked by the captured fader value.
    click(0, 0, 5);
    assertEquals(.25, fader.getValue());
    click(0, 1, 1).key(' ', 0);
    assertEquals(.5, fader.getValue());
    click(0, 0, 1).key(ENTER, 0);
    assertEquals(.25, fader.getValue());
    // Ctrl+R renames row 0 to Intro; the second Ctrl+Down leaves it last, as only two snapshots
    // exist.
    studio.key('R', CTRL).type("Intro").key(ENTER, 0).key(DOWN, CTRL).key(DOWN, CTRL);
    assertEquals("Snapshot-2 Intro 2", labels());
    studio.key(UP, CTRL).key(UP, CTRL).key('C', CTRL);
    // The paste on row 1 and menu item 1 on row 0 together raise the count from two to four.
    click(0, 1, 1).key('V', CTRL);
    action(1);
    assertEquals("Intro Intro Snapshot-2 Intro 4", labels());
    float width = at(0, 0, 1).getWidth();
    action(3);
    action(4);
    // Menu items 3 and 4 show components 2 and 3, which together take 64 pixels from the label
    // box.
    assertTrue(at(0, 0, 2).isVisible() && at(0, 0, 3).isVisible() && at(0, 0, 1).getWidth() == width - 64);
    for (int i = 0; i < 4; ++i) {
      // Delete and Backspace both remove the focused snapshot, so four removals empty the list and
      // component 1 replaces the rows.
      click(0, 0, 1).key((i == 0) ? DELETE : BACKSPACE, 0);
    }
    assertTrue(at(1).isVisible() && !at(0).isVisible());
    // One undo restores only the last removal, the Intro that was last in the list.
    studio.lx.command.undo();
    assertEquals("Intro 1", labels());
  }

  @Test
  public void recallFlagsLimitARecallThatTransitions() {
    channel.addEffect(new TintEffect(studio.lx));
    BoundedParameter[] values = { fader, ((GradientPattern) channel.getActivePattern()).spread,
      ((TintEffect) channel.effects.get(0)).amount, ((Randomizer) studio.lx.engine.modulation.addModulator(new Randomizer(studio.lx))).max, studio.lx.engine.output.brightness };
    // Index j of this array is the parameter that recall flag j guards, as the loop below checks.
    for (BoundedParameter value : values) {
      value.setNormalized(0);
    }
    engine.addSnapshot();
    for (int i = 0; i < 5; ++i) {
      for (BoundedParameter value : values) {
        value.setNormalized(1);
      }
      // Turning flag i off around the recall leaves only values[i] at 1.
      click(2, 2, i);
      click(0, 0, 5);
      click(2, 2, i);
      for (int j = 0; j < 5; ++j) {
        assertEquals((i == j) ? 1 : 0, values[j].getNormalized());
      }
    }
    click(2, 0, 0);
    engine.transitionTimeSecs.setValue(1);
    fader.setValue(1);
    // With a 1 s transition the fader runs linearly from 1 to 0: .5 after 500 ms, 0 after the next
    // 500 ms.
    click(0, 0, 5).lx.engine.run(500);
    assertTrue(fader.getValue() == .5 && engine.getTransitionProgress() == .5);
    studio.lx.engine.run(500);
    assertEquals(0, fader.getValue());
  }

  @Test
  public void autoCycleStepsThroughEligibleSnapshots() {
    for (int i = 0; i < 3; ++i) {
      engine.addSnapshot();
    }
    click(0, 1, 0);
    click(2, 1, 0);
    engine.autoCycleTimeSecs.setValue(1);
    // Row 1's component 0 drops snapshot 1 from the cycle, so one-second steps give 0, 2, then
    // wrap to 0.
    for (int cursor : new int[] { 0, 2, 0 }) {
      studio.lx.engine.run(1000);
      assertEquals(cursor, engine.autoCycleCursor.getValue());
    }
    // After control (2,1,3) the cursor sits at 2 and 500 ms is half of its 1 s step.
    click(2, 1, 3).lx.engine.run(500);
    assertTrue(engine.autoCycleCursor.getValue() == 2 && engine.getAutoCycleProgress() == .5);
    // Row 2 is the cursor's row, so its component 4 must be drawn in the control text colour.
    assertEquals(studio.ui.theme.getControlTextColor(), studio.draw().get((int) at(0, 2, 4).getAbsoluteX() + 1, (int) at(0, 2, 4).getAbsoluteY() + 2));
  }
}
