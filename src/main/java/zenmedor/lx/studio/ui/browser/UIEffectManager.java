/*
 * Shows the registered effect classes under an EFFECTS title in an 80 pixel list, named and sorted
 * by deviceNames, and reloads them when the registry changes.
 */
package zenmedor.lx.studio.ui.browser;

import zenmedor.lx.LX;
import zenmedor.p4lx.ui.UI;

import java.util.List;

/** The registry's effects; Add opens the content picker */
public class UIEffectManager extends UIRegistrySection {

  public UIEffectManager(UI ui, LX lx, float x, float y, float w) {
    super(ui, lx, x, y, w, "EFFECTS", 80);
    addPickerButton(ui, lx);
  }

  @Override
  protected List<String> getNames(LX lx) {
    return deviceNames(lx.registry.effects);
  }
}
