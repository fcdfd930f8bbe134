// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui;

import processing.event.MouseEvent;

public class UIMouseEvent {
  public static boolean isCommand(MouseEvent e) { return UIKeyEvent.isCommand(e); }
  public static boolean isMultiSelect(MouseEvent e) { return UIKeyEvent.isCommand(e); }
  public static boolean isRangeSelect(MouseEvent e) { return e.isShiftDown(); }
}
