// Plain stand-in for the UI toolkit (zenmedor.p4lx), written from its callers.
package zenmedor.p4lx.ui;

/** Runs every period while its component shows (see UIObject.addLoopTask) */
public abstract class UITimerTask {

  public enum Mode { FPS }

  private final double periodMs;
  private double elapsedMs = 0;

  /** In FPS mode, the period is given as runs per second */
  protected UITimerTask(double period, Mode mode) {
    this.periodMs = 1000 / period;
  }

  public abstract void run();

  void loop(double deltaMs) {
    this.elapsedMs += deltaMs;
    if (this.elapsedMs >= this.periodMs) {
      this.elapsedMs = 0;
      run();
    }
  }
}
