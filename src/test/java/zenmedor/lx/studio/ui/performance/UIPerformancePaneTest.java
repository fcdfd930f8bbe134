/*
 * Checks the Studio's main and aux performance panes by clicking and keying through their
 * components, then reading back mixer channels, device parameters, the undo stack and drawn
 * pixels. The static helpers locate components: child indexes from either end, shown picks a
 * pane's first visible child after the header, and find with control walk only visible subtrees to
 * reach the control bound to a parameter. The tests cover, in turn, the toolbar toggle and
 * per-pane stepping, a device's pattern, enable, collapse and surface display, and the remote
 * control editor's edits of a device's custom controls.
 */
package zenmedor.lx.studio.ui.performance;

import static org.junit.jupiter.api.Assertions.*;
import static processing.core.PConstants.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import zenmedor.lx.LXDeviceComponent;
import zenmedor.lx.effect.StrobeEffect;
import zenmedor.lx.effect.TintEffect;
import zenmedor.lx.midi.surface.LXMidiSurface;
import zenmedor.lx.mixer.LXChannel;
import zenmedor.lx.pattern.SweepPattern;
import zenmedor.lx.studio.Studio;
import zenmedor.p4lx.ui.UI2dComponent;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.component.*;

public class UIPerformancePaneTest {

  /**
   * A negative i counts from the end, so -1 is the last child; the cast to T is unchecked, so a
   * wrong type fails only where the caller uses the result.
   */
  private static <T> T child(UI2dComponent c, int i) {
    List<UI2dComponent> children = ((UI2dContainer) c).getChildren();
    return (T) children.get(i < 0 ? children.size() + i : i);
  }

  private static UI2dContainer shown(UIPerformancePane pane) {
    // Child 0 is the header whose buttons the tests click; get() throws NoSuchElementException
    // when no other child is visible.
    return (UI2dContainer) pane.getChildren().stream().skip(1).filter(c -> c.isVisible()).findFirst().get();
  }

  // Shown components of a type
  private static List<UI2dComponent> find(UI2dComponent c, Class<?> type) {
    List<UI2dComponent> out = new ArrayList<>();
    // A match is returned without searching inside it, and the root is tested even when hidden;
    // below it only visible children are walked, depth first.
    if (type.isInstance(c)) {
      out.add(c);
    } else if (c instanceof UI2dContainer) {
      ((UI2dContainer) c).getChildren().stream().filter(x -> x.isVisible()).forEach(x -> out.addAll(find(x, type)));
    }
    return out;
  }

  private static UI2dComponent control(UI2dComponent c, Object parameter) {
    // Matches by identity and gives null when no shown control is bound to the parameter.
    return find(c, UIParameterControl.class).stream().filter(x -> ((UIParameterControl) x).getParameter() == parameter).findFirst().orElse(null);
  }

  @Test
  public void toolbarToggleAndArrowsStepEachPaneOnItsOwn() {
    Studio studio = new Studio();
    UIPerformancePane main = studio.ui.performanceMain, aux = studio.ui.performanceAux;
    // Clicking the toolbar control bound to performanceMode shows the aux pane and hides the left
    // pane.
    studio.click(control(studio.ui.toolbar, studio.ui.performanceMode));
    assertTrue(aux.isVisible() && !studio.ui.leftPane.isVisible());
    // Component 4 of main's header steps only main: main then shows no text box while aux still
    // shows one.
    studio.click(child(child(main, 0), 4));
    assertEquals(0, find(shown(main), UITextBox.class).size());
    assertEquals(1, find(shown(aux), UITextBox.class).size());
    LXChannel added = studio.lx.engine.mixer.addChannel();
    // A new channel adds one child to the pane, 3 to 4, and its removal takes aux back to 3.
    assertEquals(4, main.getChildren().size());
    studio.click(child(child(aux, 0), 3)).click(child(child(aux, 0), 3));
    // Two clicks on aux's header component 3 bring the new channel's auxActive control into view.
    assertNotNull(control(shown(aux), added.auxActive));
    studio.lx.engine.mixer.removeChannel(added);
    assertEquals(3, aux.getChildren().size());
  }

  @Test
  public void devicesShowControlsGoToggleAndCollapse() {
    Studio studio = new Studio();
    studio.ui.performanceMode.setValue(true);
    LXChannel channel = (LXChannel) studio.lx.engine.mixer.channels.get(0);
    TintEffect tint = new TintEffect(studio.lx);
    channel.addPattern(new SweepPattern(studio.lx)).addEffect(tint);
    UI2dContainer shown = shown(studio.ui.performanceMain);
    // With a SweepPattern and a TintEffect added, the shown pane holds one colour control and one
    // switch.
    assertEquals(1, find(shown, UIColorControl.class).size());
    assertEquals(1, find(shown, UISwitch.class).size());
    // Item 1 of the shown pane's child 1 activates the second pattern, and undo reverts that.
    studio.click(child(child(shown, 1), 1));
    assertSame(channel.patterns.get(1), channel.getActivePattern());
    studio.lx.command.undo();
    assertSame(channel.patterns.get(0), channel.getActivePattern());
    UI2dContainer device = child(shown, -1);
    // The click 60, 5 into the device focuses it; Enter then turns the tint off and Space
    // collapses the device to 20 pixels.
    studio.click(device.getAbsoluteX() + 60, device.getAbsoluteY() + 5, LEFT, 1, 0).key(ENTER, 0);
    assertFalse(tint.enabled.isOn());
    studio.key(' ', 0);
    assertEquals(20, device.getHeight());
    // A single click sets controlsExpandedCue and a double click on the top bar clears it; the
    // toggle turns it back on before drawing.
    studio.click(device);
    assertTrue(tint.controlsExpandedCue.isOn());
    studio.click(device.getAbsoluteX() + 60, device.getAbsoluteY() + 5, LEFT, 2, 0);
    assertFalse(tint.controlsExpandedCue.isOn());
    tint.controlsExpandedCue.toggle();
    studio.lx.engine.midi.surfaces.add(new LXMidiSurface() {
      public String getName() { return "S"; }
      public LXDeviceComponent getFocusedDevice() { return tint; }
      public int getRemoteControlStart() { return 0; }
      public int getRemoteControlLength() { return 2; }
      public boolean isRemoteControlAux() { return false; }
    });
    // The pixel 50, 24 inside the device, drawn once a surface focuses tint with remote controls 0
    // and 1, must equal this ARGB value.
    assertEquals(0xff2cc070, studio.draw().get((int) device.getAbsoluteX() + 50, (int) device.getAbsoluteY() + 24));
  }

  @Test
  public void remoteControlEditorSetsClearsAndResets() {
    Studio studio = new Studio();
    studio.ui.performanceMode.setValue(true);
    StrobeEffect strobe = new StrobeEffect(studio.lx);
    studio.lx.engine.mixer.channels.get(0).addEffect(strobe);
    UI2dContainer device = child(shown(studio.ui.performanceMain), -1);
    // Device component 2 opens the editor, which becomes the device's last child.
    studio.click(child(device, 2));
    UI2dContainer editor = child(device, -1);
    // An empty slot opens the sorted list: /depth first
    studio.click(child(editor, 3)).key(DOWN, 0).key(ENTER, 0);
    // Filling slot 3 grows the custom array to four entries, with speed, depth and sync in slots 0
    // to 2.
    assertArrayEquals(new Object[] { strobe.speed, strobe.depth, strobe.sync, strobe.depth }, strobe.getCustomRemoteControls());
    // Left moves to slot 2 and Delete empties it.
    studio.key(LEFT, 0).key(DELETE, 0);
    assertNull(strobe.getCustomRemoteControls()[2]);
    studio.key(RIGHT, 0).key(DELETE, 0);
    // Emptying slot 3 as well cuts the array to two entries, so trailing empty slots are dropped.
    assertEquals(2, strobe.getCustomRemoteControls().length);
    studio.click(child(editor, 5));
    // After component 5, component 0 with Down and two Enters stores depth in slot 4.
    studio.click(child(editor, 0)).key(DOWN, 0).key(ENTER, 0).key(ENTER, 0);
    assertSame(strobe.depth, strobe.getCustomRemoteControls()[4]);
    studio.click(child(editor, 4));
    // Component 4 resets the custom array to null; after Escape the device shows two knobs.
    assertNull(strobe.getCustomRemoteControls());
    studio.key(ESC, 0);
    assertEquals(2, find(device, UIKnob.class).size());
  }
}
