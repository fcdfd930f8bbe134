package zenmedor.lx.studio.ui.browser;

import zenmedor.lx.LX;
import zenmedor.lx.LXComponent;
import zenmedor.lx.LXDeviceComponent;
import zenmedor.lx.effect.LXEffect;
import zenmedor.p4lx.ui.UI;

import java.util.ArrayList;
import java.util.List;

/** The registry's effects; Add opens the content picker */
public class UIEffectManager extends UIRegistrySection {

  public UIEffectManager(UI ui, LX lx, float x, float y, float w) {
    super(ui, lx, x, y, w, "EFFECTS", 80);
    addPickerButton(ui, lx);
  }

  @Override
  protected List<String> getNames(LX lx) {
    List<Class<? extends LXEffect>> classes = new ArrayList<Class<? extends LXEffect>>(lx.registry.effects);
    classes.sort(LXDeviceComponent.DEVICE_CATEGORY_NAME_SORT);
    List<String> names = new ArrayList<String>();
    for (Class<? extends LXEffect> cls : classes) {
      names.add(LXComponent.getComponentName(cls));
    }
    return names;
  }
}
