/*
 * Shows an editable text box for the structure's label beside a point-count label, with a
 * full-width button for the structure's isStatic parameter below them. The count is set once from
 * the current model and rewritten from each model that modelChanged reports, for example as "1200
 * points".
 */
package zenmedor.lx.studio.ui.model;

import zenmedor.lx.LX;
import zenmedor.lx.model.LXModel;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UICollapsibleSection;
import zenmedor.p4lx.ui.component.UILabel;
import zenmedor.p4lx.ui.component.UITextBox;

import processing.core.PConstants;

/** The model's name and point count, and whether the model is static */
public class UIModelManager extends UICollapsibleSection {

  public UIModelManager(UI ui, LX lx, float w) {
    super(ui, 0, 0, w, 0);
    setTitle("MODEL");
    setLayout(Layout.VERTICAL);
    setChildSpacing(4);
    // Kept in a variable so the count can be set after the row is built, and again on each model
    // change.
    UILabel points = new UILabel(64, 16, "");
    UI2dContainer.newHorizontalContainer(16, 4,
      new UITextBox(0, 0, getContentWidth() - 68, 16).setParameter(lx.structure.label).setTextAlignment(PConstants.LEFT),
      points
    ).addToContainer(this);
    new UIButton(0, 0, getContentWidth(), 16)
      .setParameter(lx.structure.isStatic)
      .setActiveLabel("Static Model")
      .setInactiveLabel("Editable Model")
      .addToContainer(this);
    points.setLabel(lx.getModel().size + " points");
    lx.addListener(new LX.Listener() {
      @Override
      public void modelChanged(LX lx, LXModel model) {
        points.setLabel(model.size + " points");
      }
    });
  }
}
