// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui;

import processing.core.*;
import processing.event.*;

public class UIKeyEvent {

  /** Meta on macOS, control elsewhere */
  public static boolean isCommand(Event e) { return (PApplet.platform == PConstants.MACOS) ? e.isMetaDown() : e.isControlDown(); }

  public static boolean isDelete(KeyEvent e, int keyCode) {
    return keyCode == PConstants.BACKSPACE || keyCode == PConstants.DELETE || e.getKey() == PConstants.DELETE;
  }
}
