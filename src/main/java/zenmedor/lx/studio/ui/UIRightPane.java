/*
 * A right-side pane with two scrollable sections, one for modulation and one for OSC and MIDI. The
 * OSC and MIDI section is filled once with fixed panels. The modulation section has a top bar with
 * an add-modulator menu and two mapping buttons, followed by one panel per global modulator, kept
 * in the engine's order. Each modulation and trigger is added to the panel of its source
 * component; a component panel is created when the source has none yet. A listener on the
 * modulation engine keeps the panels in step after the initial fill.
 */
package zenmedor.lx.studio.ui;

import zenmedor.lx.LXComponent;
import zenmedor.lx.command.LXCommand;
import zenmedor.lx.modulation.LXCompoundModulation;
import zenmedor.lx.modulation.LXModulationEngine;
import zenmedor.lx.modulation.LXTriggerModulation;
import zenmedor.lx.modulator.LXModulator;
import zenmedor.lx.parameter.LXParameter;
import zenmedor.lx.studio.LXStudio;
import zenmedor.lx.studio.ui.midi.UIMidiInputs;
import zenmedor.lx.studio.ui.midi.UIMidiMappings;
import zenmedor.lx.studio.ui.midi.UIMidiSurfaces;
import zenmedor.lx.studio.ui.modulation.UIAbstractGlobalModulator;
import zenmedor.lx.studio.ui.modulation.UIComponentModulator;
import zenmedor.lx.studio.ui.modulation.UIGlobalModulator;
import zenmedor.lx.studio.ui.modulation.UIMappingButton;
import zenmedor.lx.studio.ui.osc.UIOscManager;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.UI2dScrollContext;
import zenmedor.p4lx.ui.UIContextActions;
import zenmedor.p4lx.ui.UIObject;
import zenmedor.p4lx.ui.component.UIContextButton;

import java.util.ArrayList;
import java.util.List;

import processing.core.PGraphics;

public class UIRightPane extends UIPane {

  private final LXStudio lx;
  private final LXStudio.UI ui;
  public final UI2dScrollContext modulation;
  public final UI2dScrollContext midi;

  /**
   * Number of children in the modulation section before the first modulator panel. A modulator's
   * engine index plus this offset gives its position in the container.
   */
  private int modulatorContainerOffset = 0;

  public static final int PADDING = 4;
  public static final int WIDTH = 244;

  public UIRightPane(LXStudio.UI ui, LXStudio lx) {
    // Docked flush against the right edge. Section 0 becomes modulation and section 1 becomes
    // midi.
    super(ui, lx, new String[] { "MODULATION", "OSC + MIDI" }, ui.getWidth() - WIDTH, WIDTH);

    this.ui = ui;
    this.lx = lx;
    this.modulation = this.sections[0];
    this.midi = this.sections[1];

    buildMidiUI();
    buildModulationUI();
  }

  /**
   * Panels stack top to bottom in the order they are added: OSC, then MIDI surfaces, inputs and
   * mappings.
   */
  private void buildMidiUI() {
    this.midi.setArrowKeyFocus(UI2dContainer.ArrowKeyFocus.VERTICAL);

    // OSC
    new UIOscManager(this.ui, this.lx, 0, 0, this.midi.getContentWidth())
    .addToContainer(this.midi);

    // MIDI
    new UIMidiSurfaces(this.ui, lx.engine.midi, 0, 0, this.midi.getContentWidth())
    .addToContainer(this.midi);
    new UIMidiInputs(this.ui, lx.engine.midi, 0, 0, this.midi.getContentWidth())
    .addToContainer(this.midi);
    new UIMidiMappings(this.ui, lx, 0, 0, this.midi.getContentWidth())
    .addToContainer(this.midi);
  }

  /**
   * A menu entry that adds a modulator of one class. The add goes through the command system, not
   * straight into the engine.
   */
  private class AddModulatorAction extends UIContextActions.Action {

    private final Class<? extends LXModulator> modulatorClass;

    AddModulatorAction(String label, Class<? extends LXModulator> modulatorClass) {
      super(label);
      this.modulatorClass = modulatorClass;
    }

    @Override
    public void onContextAction(UI ui) {
      lx.command.perform(new LXCommand.Modulation.AddModulator(lx.engine.modulation, this.modulatorClass));
    }
  }

  private void buildModulationUI() {
    this.modulation.setArrowKeyFocus(UI2dContainer.ArrowKeyFocus.VERTICAL);

    // Top control bar, with a divider line along its bottom edge
    UI2dContainer bar = new UI2dContainer(0, 0, this.modulation.getContentWidth(), 22) {
      @Override
      public void onDraw(UI ui, PGraphics pg) {
        pg.stroke(0xff333333);
        // The divider spans the whole pane width, not just the bar.
        pg.line(0, height-1, UIRightPane.this.width-1, height-1);
      }
    }
    .setLayout(UI2dContainer.Layout.HORIZONTAL)
    .setChildSpacing(4)
    .addToContainer(this.modulation);


    // Only registered modulator classes that carry the Global annotation are offered, and the
    // annotation's value is used as the menu label.
    List<AddModulatorAction> addModulatorActions = new ArrayList<AddModulatorAction>();
    for (Class<? extends LXModulator> modulator : lx.registry.modulators) {
      LXModulator.Global globalAnnotation = modulator.getAnnotation(LXModulator.Global.class);
      if (globalAnnotation != null) {
        addModulatorActions.add(new AddModulatorAction(globalAnnotation.value(), modulator));
      }
    }

    new UIContextButton(0, 0, 168, 16)
    .setContextActions(addModulatorActions.toArray(new AddModulatorAction[] { }))
    .setLabel("Add Modulator")
    .setDescription("Add a new modulation source to the modulation engine")
    .setBackgroundColor(ui.theme.getDeviceBackgroundColor())
    .setBorder(false)
    .setBorderRounding(4)
    .setFont(ui.theme.getLabelFont())
    .addToContainer(bar);

    new UIMappingButton.Trigger(ui, 0, 0, 16, 16)
    .setInactiveColor(ui.theme.getDeviceBackgroundColor())
    .setBorder(false)
    .setBorderRounding(4)
    .addToContainer(bar);

    new UIMappingButton.Parameter(ui, 0, 0, 24, 16)
    .setInactiveColor(ui.theme.getDeviceBackgroundColor())
    .setBorder(false)
    .setBorderRounding(4)
    .addToContainer(bar);

    // Taken after the bar has been added, so the modulator panels are placed after the bar.
    this.modulatorContainerOffset = this.modulation.getChildren().size();
    // Modulators are added before modulations and triggers, so those find their source's panel
    // already there instead of creating a new component panel.
    for (LXModulator modulator : lx.engine.modulation.modulators) {
      addModulator(modulator);
    }
    for (LXCompoundModulation modulation : lx.engine.modulation.modulations) {
      addModulation(modulation);
    }
    for (LXTriggerModulation trigger : lx.engine.modulation.triggers) {
      addTrigger(trigger);
    }
    lx.engine.modulation.addListener(new LXModulationEngine.Listener() {
      @Override
      public void modulatorAdded(LXModulationEngine engine, LXModulator modulator) {
        addModulator(modulator);
      }

      @Override
      public void modulatorMoved(LXModulationEngine engine, LXModulator modulator) {
        moveModulator(modulator);
      }

      @Override
      public void modulatorRemoved(LXModulationEngine engine, LXModulator modulator) {
        removeModulator(modulator);
      }

      @Override
      public void modulationAdded(LXModulationEngine engine, LXCompoundModulation modulation) {
        UIRightPane.this.addModulation(modulation);
      }

      @Override
      public void modulationRemoved(LXModulationEngine engine, LXCompoundModulation modulation) {
        UIRightPane.this.removeModulation(modulation);
      }

      @Override
      public void triggerAdded(LXModulationEngine engine, LXTriggerModulation trigger) {
        UIRightPane.this.addTrigger(trigger);
      }

      @Override
      public void triggerRemoved(LXModulationEngine engine, LXTriggerModulation trigger) {
        UIRightPane.this.removeTrigger(trigger);
      }
    });
  }

  private UIAbstractGlobalModulator findModulator(LXParameter parameter) {
    return findModulator(parameter, false);
  }

  /**
   * Looks up the component itself if the parameter is a component, such as a modulator, and
   * otherwise its parent. It returns the first panel whose component matches. When none matches
   * and create is set, it appends a new component panel at the end of the section.
   */
  private UIAbstractGlobalModulator findModulator(LXParameter parameter, boolean create) {
    LXComponent modulatorComponent = (parameter instanceof LXComponent) ? (LXComponent) parameter : parameter.getParent();
    for (UIObject child : this.modulation) {
      if (child instanceof UIAbstractGlobalModulator) {
        UIAbstractGlobalModulator uiModulator = (UIAbstractGlobalModulator) child;
        if (uiModulator.component == modulatorComponent) {
          return uiModulator;
        }
      }
    }

    if (create) {
      return (UIAbstractGlobalModulator)
        new UIComponentModulator(this.ui, this.lx, modulatorComponent, 0, 0, this.modulation.getContentWidth())
        .addToContainer(this.modulation);
    }

    return null;
  }

  private void addModulator(LXModulator modulator) {
    // Inserted at offset plus engine index so the panel order matches the engine. Example: with an
    // offset of 1, the modulator at index 2 becomes child 3.
    new UIGlobalModulator(ui, lx, modulator, this.modulation.getContentWidth())
    .addToContainer(this.modulation, this.modulatorContainerOffset + modulator.getIndex());
  }

  private void moveModulator(LXModulator modulator) {
    // Requires that a panel already exist for the modulator; the result is used without a null
    // check.
    UIAbstractGlobalModulator uiModulator = findModulator(modulator);
    uiModulator.setContainerIndex(this.modulatorContainerOffset + modulator.getIndex());
  }

  private void removeModulator(LXModulator modulator) {
    UIAbstractGlobalModulator uiModulator = findModulator(modulator);
    if (uiModulator != null) {
      uiModulator.removeFromContainer();
    }
  }

  private void addModulation(LXCompoundModulation modulation) {
    // Uses create = true, so a modulation whose source has no panel yet gets a new component
    // panel.
    findModulator(modulation.source, true).addModulation(modulation);
  }

  private void removeModulation(LXCompoundModulation modulation) {
    // Does not create a panel. If no panel is found for the source, nothing is removed.
    UIAbstractGlobalModulator uiModulator = findModulator(modulation.source);
    if (uiModulator != null) {
      uiModulator.removeModulation(modulation);
    }
  }

  private void addTrigger(LXTriggerModulation trigger) {
    // Like addModulation, this creates a component panel for the trigger's source when none
    // exists.
    findModulator(trigger.source, true).addTrigger(trigger);
  }

  private void removeTrigger(LXTriggerModulation trigger) {
    UIAbstractGlobalModulator uiModulator = findModulator(trigger.source);
    if (uiModulator != null) {
      uiModulator.removeTrigger(trigger);
    }
  }

}
