package zenmedor.lx.studio.ui.browser;

import zenmedor.lx.LX;
import zenmedor.lx.LXComponent;
import zenmedor.lx.LXDeviceComponent;
import zenmedor.lx.pattern.LXPattern;
import zenmedor.p4lx.ui.UI;

import java.util.ArrayList;
import java.util.List;

/** The registry's patterns; Add opens the content picker */
public class UIPatternManager extends UIRegistrySection {

  public UIPatternManager(UI ui, LX lx, float x, float y, float w) {
    super(ui, lx, x, y, w, "PATTERNS", 80);
    addPickerButton(ui, lx);
  }

  @Override
  protected List<String> getNames(LX lx) {
    List<Class<? extends LXPattern>> classes = new ArrayList<Class<? extends LXPattern>>(lx.registry.patterns);
    classes.sort(LXDeviceComponent.DEVICE_CATEGORY_NAME_SORT);
    List<String> names = new ArrayList<String>();
    for (Class<? extends LXPattern> cls : classes) {
      names.add(LXComponent.getComponentName(cls));
    }
    return names;
  }
}
