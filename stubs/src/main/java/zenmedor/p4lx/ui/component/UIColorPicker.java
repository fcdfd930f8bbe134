// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

/** No picker overlay: a colour control is edited by dragging it */
public class UIColorPicker {
  public enum Corner { TOP_LEFT, TOP_RIGHT }
}
