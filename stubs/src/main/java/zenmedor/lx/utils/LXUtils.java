// Plain stand-in for the engine.
package zenmedor.lx.utils;

public class LXUtils {

  public static float maxf(float a, float b) {
    return Math.max(a, b);
  }

  public static double constrain(double value, double min, double max) {
    return Math.max(min, Math.min(max, value));
  }

  public static double random(double min, double max) {
    return min + Math.random() * (max - min);
  }
}
