// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui;

import java.util.List;
import zenmedor.p4lx.ui.component.UIItemList;

public interface UIContextActions {

  List<Action> getContextActions();

  /** Also an item of the context menu */
  abstract class Action extends UIItemList.Item {
    private final String label;

    public Action(String label) { this.label = label; }

    public String getLabel() { return this.label; }
    public void onActivate() { onContextAction(UI.get()); }
    public abstract void onContextAction(UI ui);
  }
}
