// Plain stand-in for the engine.
package zenmedor.lx.mixer;

import zenmedor.lx.LX;

public class LXMasterBus extends LXBus {

  LXMasterBus(LX lx) {
    super(lx, "Master");
  }
}
