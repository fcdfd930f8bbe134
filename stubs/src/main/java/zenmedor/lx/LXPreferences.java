// Plain stand-in for the engine.
package zenmedor.lx;

import zenmedor.lx.parameter.BooleanParameter;

public class LXPreferences {

  public final BooleanParameter showHelpBar = new BooleanParameter("Show Help Bar", true);
  public final BooleanParameter focusChannelOnCue = new BooleanParameter("Focus Channel on Cue");
  public final BooleanParameter focusActivePattern = new BooleanParameter("Focus Active Pattern");
  public final BooleanParameter sendCueToOutput = new BooleanParameter("Send Cue to Output");
  public final BooleanParameter schedulerEnabled = new BooleanParameter("Scheduler Enabled");

  public LXPreferences(LX lx) {}
}
