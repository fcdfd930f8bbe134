/*
 * Two 40 by 18 action buttons in a toolbar section. Clicking one calls undo or redo on the LX
 * command engine, which holds the history, so these buttons keep no state of their own.
 */
package zenmedor.lx.studio.ui.toolbar;

import zenmedor.lx.LX;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.component.UIButton;

/** Undo and redo of the command engine */
public class UICommand extends UIToolbarSection {

  public UICommand(UI ui, LX lx) {
    super(ui, 0);
    new UIButton.Action(0, 2, 40, 18) {
      @Override
      public void onClick() {
        lx.command.undo();
      }
    }.setLabel("Undo").setDescription("Undo the last action").addToContainer(this);
    new UIButton.Action(0, 2, 40, 18) {
      @Override
      public void onClick() {
        lx.command.redo();
      }
    }.setLabel("Redo").setDescription("Redo the last undone action").addToContainer(this);
  }
}
