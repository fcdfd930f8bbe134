/*
 * Binds a button to one of the UI's mapping-mode parameters, with a label and the theme's
 * attention colour as its active colour. Trigger binds the UI's triggerMapping parameter and
 * Parameter binds modulationMapping. Each subclass takes the UI only to reach its parameter and
 * the theme.
 */
package zenmedor.lx.studio.ui.modulation;

import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.component.UIButton;

/** Buttons that turn the UI's mapping modes on and off */
public abstract class UIMappingButton extends UIButton {

  protected UIMappingButton(UI ui, float x, float y, float w, float h, BooleanParameter mode, String label, String description) {
    super(x, y, w, h);
    setParameter(mode);
    setLabel(label);
    setActiveColor(ui.theme.getAttentionColor());
    setDescription(description);
  }

  public static class Trigger extends UIMappingButton {
    public Trigger(UI ui, float x, float y, float w, float h) {
      super(ui, x, y, w, h, ui.triggerMapping, "T",
        "Trigger mapping: click a trigger source, then the button it should fire");
    }
  }

  public static class Parameter extends UIMappingButton {
    public Parameter(UI ui, float x, float y, float w, float h) {
      super(ui, x, y, w, h, ui.modulationMapping, "Mod",
        "Modulation mapping: click a modulation source, then the knob or slider it should modulate");
    }
  }
}
