/*
 * Shows one row with an On/Off button bound to the audio engine's enabled parameter and a level
 * meter. The meter takes the content width minus 44, which covers the 40 pixel button and the 4
 * pixel gap.
 */
package zenmedor.lx.studio.ui.global;

import zenmedor.lx.audio.LXAudioEngine;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UICollapsibleSection;
import zenmedor.p4lx.ui.component.UIMeter;

/** Audio input on/off and its level */
public class UIAudio extends UICollapsibleSection {

  public UIAudio(UI ui, LXAudioEngine audio, float w) {
    super(ui, 0, 0, w, 0);
    setTitle("AUDIO");
    setLayout(Layout.VERTICAL);
    UI2dContainer.newHorizontalContainer(16, 4,
      new UIButton(0, 0, 40, 16).setParameter(audio.enabled).setActiveLabel("On").setInactiveLabel("Off"),
      new UIMeter(ui, audio.meter, 0, 0, getContentWidth() - 44, 16)
    ).addToContainer(this);
  }
}
