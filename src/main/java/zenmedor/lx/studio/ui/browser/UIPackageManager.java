/*
 * Shows each registered package file under a PACKAGES title in a 48 pixel list, by file name only,
 * so two files with the same name in different folders look the same.
 */
package zenmedor.lx.studio.ui.browser;

import zenmedor.lx.LX;
import zenmedor.p4lx.ui.UI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The names of the registry's content packages */
public class UIPackageManager extends UIRegistrySection {

  public UIPackageManager(UI ui, LX lx, float x, float y, float w) {
    super(ui, lx, x, y, w, "PACKAGES", 48);
  }

  @Override
  protected List<String> getNames(LX lx) {
    List<String> names = new ArrayList<String>();
    for (File file : lx.registry.packages) {
      names.add(file.getName());
    }
    return names;
  }
}
