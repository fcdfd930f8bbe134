/*
 * Base for a modulation source's section. The title follows the component's label, and a vertical
 * container below it lists one row per modulation or trigger added through the public methods.
 * Each row names its target, prefixed by the target's parent label when there is one, and has a ×
 * button that performs a remove command through the command system. Rows are keyed by the mapping
 * object, so each removal finds its own row. When the last row goes and the component is not an
 * LXModulator, the whole section removes itself.
 */
package zenmedor.lx.studio.ui.modulation;

import zenmedor.lx.LX;
import zenmedor.lx.LXComponent;
import zenmedor.lx.command.LXCommand;
import zenmedor.lx.modulation.LXCompoundModulation;
import zenmedor.lx.modulation.LXTriggerModulation;
import zenmedor.lx.modulator.LXModulator;
import zenmedor.lx.parameter.LXParameter;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UICollapsibleSection;
import zenmedor.p4lx.ui.component.UILabel;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import processing.core.PConstants;

/**
 * Section for one modulation source component, listing its modulations and triggers by target,
 * each with a remove button.
 */
public abstract class UIAbstractGlobalModulator extends UICollapsibleSection {

  private final LX lx;
  public final LXComponent component;
  private final UI2dContainer mappings;
  /**
   * Keyed by the modulation or trigger object; both kinds share this one map.
   */
  private final Map<Object, UI2dContainer> rows = new HashMap<Object, UI2dContainer>();

  protected UIAbstractGlobalModulator(UI ui, LX lx, LXComponent component, float x, float y, float w) {
    super(ui, x, y, w, 0);
    this.lx = lx;
    this.component = component;
    setLayout(Layout.VERTICAL);
    setChildSpacing(4);
    // Keeps the title in step with later changes to the component's label.
    component.label.addListener(p -> { setTitle(component.getLabel()); }, true);
    this.mappings = (UI2dContainer) new UI2dContainer(0, 0, getContentWidth(), 0)
      .setLayout(Layout.VERTICAL)
      .setChildSpacing(2)
      .addToContainer(this);
  }

  public void addModulation(LXCompoundModulation modulation) {
    // The supplier builds the remove command only when the button is clicked.
    addRow(modulation, modulation.target, () -> new LXCommand.Modulation.RemoveModulation(this.lx.engine.modulation, modulation));
  }

  public void removeModulation(LXCompoundModulation modulation) {
    removeRow(modulation);
  }

  public void addTrigger(LXTriggerModulation trigger) {
    addRow(trigger, trigger.target, () -> new LXCommand.Modulation.RemoveTrigger(this.lx.engine.modulation, trigger));
  }

  public void removeTrigger(LXTriggerModulation trigger) {
    removeRow(trigger);
  }

  private void addRow(Object mapping, LXParameter target, Supplier<LXCommand> remove) {
    // A target labelled Speed whose parent is labelled Pattern gives "Pattern / Speed"; without a
    // parent it gives just "Speed".
    String name = (target.getParent() != null ? target.getParent().getLabel() + " / " : "") + target.getLabel();
    this.rows.put(mapping, UI2dContainer.newHorizontalContainer(16, 2,
      new UILabel(getContentWidth() - 18, 16, "\u2192 " + name).setTextAlignment(PConstants.LEFT, PConstants.CENTER),
      new UIButton.Action(0, 0, 16, 16) {
        @Override
        public void onClick() {
          UIAbstractGlobalModulator.this.lx.command.perform(remove.get());
        }
      }.setLabel("\u00d7").setDescription("Remove this mapping")
    ));
    this.rows.get(mapping).addToContainer(this.mappings);
  }

  /**
   * Removing an unknown mapping leaves the rows unchanged, but the check below still runs.
   */
  private void removeRow(Object mapping) {
    UI2dContainer row = this.rows.remove(mapping);
    if (row != null) {
      row.removeFromContainer();
    }
    // A section for a plain component exists only while it has mappings.
    if (this.rows.isEmpty() && !(this.component instanceof LXModulator)) {
      removeFromContainer();
    }
  }
}
