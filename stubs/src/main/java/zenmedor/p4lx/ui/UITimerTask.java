// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui;

public abstract class UITimerTask {

  public enum Mode { FPS }

  private final double periodMs;
  private double elapsedMs;

  /** The period in runs per second (FPS mode) */
  protected UITimerTask(double period, Mode mode) { this.periodMs = 1000 / period; }

  public abstract void run();

  void loop(double deltaMs) {
    this.elapsedMs += deltaMs;
    if (this.elapsedMs >= this.periodMs) {
      this.elapsedMs = 0;
      run();
    }
  }
}
