/*
 * Lists the registered plugin classes under a PLUGINS title in a 48 pixel list, by simple class
 * name without the package, so classes that share a simple name look the same.
 */
package zenmedor.lx.studio.ui.browser;

import zenmedor.lx.LX;
import zenmedor.p4lx.ui.UI;

import java.util.ArrayList;
import java.util.List;

/** The names of the registry's plugins */
public class UIPluginManager extends UIRegistrySection {

  public UIPluginManager(UI ui, LX lx, float x, float y, float w) {
    super(ui, lx, x, y, w, "PLUGINS", 48);
  }

  @Override
  protected List<String> getNames(LX lx) {
    List<String> names = new ArrayList<String>();
    for (Class<?> plugin : lx.registry.plugins) {
      names.add(plugin.getSimpleName());
    }
    return names;
  }
}
