// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.utils;

public class LXUtils {

  public static float maxf(float a, float b) {
    return Math.max(a, b);
  }

  public static float minf(float a, float b) {
    return Math.min(a, b);
  }

  public static double constrain(double value, double min, double max) {
    return Math.max(min, Math.min(max, value));
  }

  public static float constrainf(float value, float min, float max) {
    return Math.max(min, Math.min(max, value));
  }

  public static double lerp(double a, double b, double t) {
    return a + (b - a) * t;
  }

  public static float lerpf(float a, float b, float t) {
    return a + (b - a) * t;
  }

  public static double random(double min, double max) {
    return min + Math.random() * (max - min);
  }
}
