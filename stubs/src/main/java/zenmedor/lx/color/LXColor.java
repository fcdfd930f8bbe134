// Plain stand-in for the engine.
package zenmedor.lx.color;

import java.awt.Color;

/** Colours are ARGB ints; hue in degrees, saturation and brightness 0..100 */
public final class LXColor {

  public static final int BLACK = 0xff000000;

  public static int hsb(double h, double s, double b) {
    return Color.HSBtoRGB((float) (h / 360.), (float) (s / 100.), (float) (b / 100.));
  }

  public static int rgb(int r, int g, int b) {
    return 0xff000000 | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
  }

  private static int clamp(int c) {
    return Math.max(0, Math.min(255, c));
  }

  public static int red(int c) {
    return (c >> 16) & 0xff;
  }

  public static int green(int c) {
    return (c >> 8) & 0xff;
  }

  public static int blue(int c) {
    return c & 0xff;
  }

  private static float[] hsb(int c) {
    return Color.RGBtoHSB(red(c), green(c), blue(c), null);
  }

  public static float h(int c) {
    return hsb(c)[0] * 360;
  }

  public static float s(int c) {
    return hsb(c)[1] * 100;
  }

  public static float b(int c) {
    return hsb(c)[2] * 100;
  }

  public static int scaleBrightness(int c, double f) {
    return rgb((int) (red(c) * f), (int) (green(c) * f), (int) (blue(c) * f));
  }

  public static int lerp(int c1, int c2, double t) {
    return rgb(
      (int) Math.round(red(c1) + (red(c2) - red(c1)) * t),
      (int) Math.round(green(c1) + (green(c2) - green(c1)) * t),
      (int) Math.round(blue(c1) + (blue(c2) - blue(c1)) * t)
    );
  }

  public static int add(int c1, int c2) {
    return rgb(red(c1) + red(c2), green(c1) + green(c2), blue(c1) + blue(c2));
  }
}
