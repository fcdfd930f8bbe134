// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui;

import java.awt.Font;

import processing.core.PFont;

/** Fonts from AWT: no display needed */
public class UITheme {

  private final PFont labelFont = new PFont(new Font(Font.SANS_SERIF, Font.BOLD, 10), true);
  private final PFont controlFont = new PFont(new Font(Font.SANS_SERIF, Font.PLAIN, 10), true);

  public PFont getLabelFont() { return this.labelFont; }
  public PFont getControlFont() { return this.controlFont; }
  public int getLabelColor() { return 0xffcccccc; }
  public int getPaneBackgroundColor() { return 0xff404040; }
  public int getPaneInsetColor() { return 0xff2a2a2a; }
  public int getDeviceBackgroundColor() { return 0xff383838; }
  public int getDeviceFocusedBackgroundColor() { return 0xff4a4a4a; }
  public int getDarkBackgroundColor() { return 0xff1c1c1c; }
  public int getControlBackgroundColor() { return 0xff222222; }
  public int getControlBorderColor() { return 0xff2e2e2e; }
  public int getControlTextColor() { return 0xffcccccc; }
  public int getControlDisabledColor() { return 0xff5c5c5c; }
  public int getPrimaryColor() { return 0xff3ca0b8; }
  public int getSelectionColor() { return 0xff36628c; }
  public int getFocusSelectionColor() { return 0xff4a7fb0; }
  public int getFocusColor() { return 0xff9fd2ff; }
  public int getAttentionColor() { return 0xffe8a02c; }
  public int getRecordingColor() { return 0xffc0284c; }
  public int getCueColor() { return 0xff6a7cf0; }
  public int getAuxColor() { return 0xffb46ae8; }
  public int getSurfaceColor() { return 0xff2cc070; }
}
