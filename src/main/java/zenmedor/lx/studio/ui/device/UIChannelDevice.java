/*
 * Adds a channel's transition controls to any container: a 16 pixel toggle for transitionEnabled
 * and, 18 pixels to its right, a box filling the rest of w for transitionTimeSecs, whose shift
 * multiplier is 0.1.
 */
package zenmedor.lx.studio.ui.device;

import zenmedor.lx.mixer.LXChannel;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UIDoubleBox;

public class UIChannelDevice {

  /** The channel's transition toggle and time, in one row at x, y */
  public static void addTransitionControls(UI ui, UI2dContainer container, LXChannel channel, float x, float y, float w) {
    new UIButton(x, y, 16, 16)
      .setParameter(channel.transitionEnabled)
      .setLabel("\u2194")
      .setActiveColor(ui.theme.getPrimaryColor())
      .addToContainer(container);
    new UIDoubleBox(x + 18, y, w - 18, 16)
      .setParameter(channel.transitionTimeSecs)
      .setNormalizedMouseEditing(false)
      .setShiftMultiplier(.1f)
      .addToContainer(container);
  }
}
