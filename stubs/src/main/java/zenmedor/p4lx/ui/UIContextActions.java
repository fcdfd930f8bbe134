// Plain stand-in for the UI toolkit (zenmedor.p4lx), written from its callers.
package zenmedor.p4lx.ui;

import java.util.List;

/** A component with a context menu, shown on right-click */
public interface UIContextActions {

  public List<Action> getContextActions();

  public abstract static class Action {
    private final String label;

    public Action(String label) {
      this.label = label;
    }

    public String getLabel() { return this.label; }
    public abstract void onContextAction(UI ui);
  }
}
