/*
 * Builds a fixed-width, vertically scrolling column for either the cue side or the aux side of the
 * mixer. The column starts with a CueStrip header, followed by one Channel view for the master bus
 * and one for each mixer channel. Only the Channel whose bus matches the side's focused-channel
 * parameter is visible. A mixer listener adds and removes Channel views as channels come and go.
 * Each Channel stacks a Controls section, pattern Device sections (only the focused pattern is
 * shown), a dot spacer, and effect Device sections. A Device can switch between showing its remote
 * controls and an editor that reassigns them through LX commands.
 */
package zenmedor.lx.studio.ui.performance;

import zenmedor.lx.LX;
import zenmedor.lx.LXDeviceComponent;
import zenmedor.lx.color.ColorParameter;
import zenmedor.lx.color.LXColor;
import zenmedor.lx.command.LXCommand;
import zenmedor.lx.effect.LXEffect;
import zenmedor.lx.midi.surface.LXMidiSurface;
import zenmedor.lx.mixer.LXAbstractChannel;
import zenmedor.lx.mixer.LXBus;
import zenmedor.lx.mixer.LXChannel;
import zenmedor.lx.mixer.LXMasterBus;
import zenmedor.lx.mixer.LXMixerEngine;
import zenmedor.lx.parameter.AggregateParameter;
import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.lx.parameter.DiscreteParameter;
import zenmedor.lx.parameter.LXListenableNormalizedParameter;
import zenmedor.lx.parameter.LXParameter;
import zenmedor.lx.pattern.LXPattern;
import zenmedor.lx.studio.ui.device.UIChannelDevice;
import zenmedor.lx.studio.ui.device.UIPatternList;
import zenmedor.lx.studio.ui.toolbar.UIToolbar;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.UI2dComponent;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.UI2dScrollContext;
import zenmedor.p4lx.ui.UIFocus;
import zenmedor.p4lx.ui.UIKeyEvent;
import zenmedor.p4lx.ui.UIObject;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UIColorControl;
import zenmedor.p4lx.ui.component.UIColorPicker;
import zenmedor.p4lx.ui.component.UIComponentLabel;
import zenmedor.p4lx.ui.component.UIItemList;
import zenmedor.p4lx.ui.component.UIKnob;
import zenmedor.p4lx.ui.component.UILabel;
import zenmedor.p4lx.ui.component.UIParameterControl;
import zenmedor.p4lx.ui.component.UISlider;
import zenmedor.p4lx.ui.component.UISwitch;
import zenmedor.p4lx.ui.component.UITextBox;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import processing.core.PConstants;
import processing.core.PGraphics;
import processing.event.Event;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

public class UIPerformancePane extends UI2dScrollContext {

  /**
   * Total pane width; the aux pane uses it to sit flush against the right edge of the UI.
   */
  public static final int WIDTH = 208;

  protected static final int MARGIN = 8;
  protected static final int PADDING = 6;

  /**
   * Width of every section box: 208 - 2*8 - 2*6 = 180.
   */
  protected static final int DEVICE_WIDTH = WIDTH - 2 * MARGIN - 2 * PADDING;

  /**
   * Chooses between the cue and aux variants of every per-side parameter, colour and position used
   * below.
   */
  private final boolean isAux;
  /**
   * Either the cue or the aux focused-channel parameter of the mixer; the CueStrip arrows step it,
   * and its listener picks the visible Channel.
   */
  private final DiscreteParameter focusedChannel;
  private final UI ui;
  private final LX lx;

  /**
   * The aux pane is placed at x = ui width - WIDTH and the cue pane at x = 0; both start below the
   * toolbar, and their height leaves room at the bottom (124 for aux, 180 for cue, plus 20).
   */
  public UIPerformancePane(UI ui, LX lx, boolean aux) {
    super(ui, aux ? ui.getWidth() - WIDTH : 0, UIToolbar.HEIGHT, WIDTH,
        ui.getHeight() - UIToolbar.HEIGHT - (aux ? 124 : 180) - 20);
    setBackgroundColor(ui.theme.getPaneInsetColor());
    setLayout(Layout.VERTICAL);
    setChildSpacing(PADDING);
    setPadding(PADDING, 0);
    this.ui = ui;
    this.lx = lx;
    this.isAux = aux;

    // Added before any Channel, so it stays first in the vertical layout.
    new CueStrip(ui).addToContainer(this);

    // Keeps the set of Channel views in step with the mixer; moves need no handling because at
    // most one Channel is shown at a time and it is found by bus identity.
    lx.engine.mixer.addListener(new LXMixerEngine.Listener() {
      public void channelAdded(LXMixerEngine mixer, LXAbstractChannel channel) {
        addChannel(channel);
      }

      public void channelRemoved(LXMixerEngine mixer, LXAbstractChannel channel) {
        removeChannel(channel);
      }

      public void channelMoved(LXMixerEngine mixer, LXAbstractChannel channel) {
      }
    });

    // Every Channel is created hidden, so nothing shows until focusChannel runs.
    addChannel(lx.engine.mixer.masterBus);
    for (LXAbstractChannel bus : lx.engine.mixer.channels) {
      addChannel(bus);
    }

    // Assigned after all Channel views exist, so the listener below can find the one to show.
    this.focusedChannel = aux ? lx.engine.mixer.focusedChannelAux : lx.engine.mixer.focusedChannel;

    // The lambda ignores the parameter value and asks the mixer for the focused bus object on this
    // pane's side.
    this.focusedChannel.addListener(p -> {
      focusChannel(aux ? lx.engine.mixer.getFocusedChannelAux() : lx.engine.mixer.getFocusedChannel());
    }, true);
  }

  /**
   * Paints the margins and the top and bottom padding in the pane background colour, then draws
   * the inset colour back as tabs with 4px rounded corners, so the content looks like a rounded
   * inset panel 8px in from each side.
   */
  @Override
  protected void drawBorder(UI ui, PGraphics pg) {
    super.drawBorder(ui, pg);
    pg.noStroke();
    pg.fill(ui.theme.getPaneBackgroundColor());
    pg.rect(0, 0, MARGIN, this.height);
    pg.rect(this.width - MARGIN, 0, MARGIN, this.height);
    pg.rect(0, 0, this.width, PADDING);
    pg.rect(0, this.height - PADDING, this.width, PADDING);
    pg.fill(getBackgroundColor());
    pg.rect(MARGIN, 0, this.width - 2 * MARGIN, PADDING, 4, 4, 0, 0);
    pg.rect(MARGIN, this.height - PADDING, this.width - 2 * MARGIN, PADDING, 0, 0, 4, 4);
  }

  private void addChannel(LXBus bus) {
    new Channel(this.ui, bus).addToContainer(this);
  }

  /**
   * Linear scan comparing buses by identity; returns null when no Channel view holds the bus.
   */
  private Channel findChannel(LXBus bus) {
    for (UIObject child : this) {
      if (child instanceof Channel) {
        if (((Channel) child).bus == bus) {
          return (Channel) child;
        }
      }
    }
    return null;
  }

  /**
   * Expects a bus that was added through addChannel, because findChannel returns null otherwise.
   */
  private void removeChannel(LXBus bus) {
    findChannel(bus).removeFromContainer();
  }

  /**
   * Shows the one Channel whose bus matches and hides all the others; a null bus hides every
   * Channel. The CueStrip is not a Channel, so it always stays visible.
   */
  private void focusChannel(LXBus bus) {
    for (UIObject child : this) {
      if (child instanceof Channel) {
        child.setVisible(((Channel) child).bus == bus);
      }
    }
  }

  /**
   * Shared rounded box styling for sections, offset by MARGIN + PADDING = 14 so it sits inside the
   * inset. As a UIFocus it can take focus and draw the focus background.
   */
  private abstract class Section extends UI2dContainer implements UIFocus {
    protected static final int SECTION_BAR_HEIGHT = 20;

    protected Section(UI ui, float height) {
      super(MARGIN + PADDING, 0, DEVICE_WIDTH, height);
      setBorderRounding(4);
      setBackgroundColor(ui.theme.getDeviceBackgroundColor());
      setFocusBackgroundColor(ui.theme.getDeviceFocusedBackgroundColor());
      setFocusCorners(false);
    }
  }

  /**
   * Mirrors a BooleanParameter into the expanded field. Subclasses implement onExpanded to show or
   * hide their body and set their height when the parameter changes.
   */
  private abstract class ExpandableSection extends Section {
    private final BooleanParameter expandedParameter;

    protected boolean expanded = true;

    protected ExpandableSection(UI ui, float height, BooleanParameter expandedParameter) {
      super(ui, height);
      this.expandedParameter = expandedParameter;
      this.expanded = this.expandedParameter.isOn();
      // Reacts to changes of the parameter; subclasses that need the initial state applied call
      // onExpanded themselves after building their children.
      this.expandedParameter.addListener(p -> {
        this.expanded = this.expandedParameter.isOn();
        onExpanded(this.expanded);
        redraw();
      });
    }

    /**
     * Must hide or show the body and set the section height to match the given state.
     */
    protected abstract void onExpanded(boolean isExpanded);

    /**
     * Bottom edge of the triangle: y = 20 - 5 = 15, so the 10px triangle spans y 5 to 15.
     */
    private static final int OFFSET_Y = 20;

    /**
     * Expanded draws the corners (5,15), (15,5), (15,15); collapsed draws (5,15), (5,5), (15,5).
     * The two shapes are mirror triangles in the same 10px square.
     */
    private void drawExpansionTriangle(UI ui, PGraphics pg) {
      pg.noStroke();
      pg.fill(0xff333333);
      pg.beginShape();
      float x = 5;
      float y = OFFSET_Y - 5;
      if (this.expanded) {
        pg.vertex(x, y);
        pg.vertex(x + 10, y - 10);
        pg.vertex(x + 10, y);
      } else {
        pg.vertex(x, y);
        pg.vertex(x, y - 10);
        pg.vertex(x + 10, y - 10);
      }
      pg.endShape(PConstants.CLOSE);
    }

    @Override
    public void onDraw(UI ui, PGraphics pg) {
      super.onDraw(ui, pg);
      drawExpansionTriangle(ui, pg);
    }

    /**
     * Only clicks inside the 20px header bar toggle the state: a double-click anywhere on the bar,
     * or a single click in the left 24px where the triangle is.
     */
    @Override
    public void onMousePressed(MouseEvent mouseEvent, float mx, float my) {
      super.onMousePressed(mouseEvent, mx, my);
      if (my < SECTION_BAR_HEIGHT) {
        if ((mouseEvent.getCount() == 2) || (mx < 24)) {
          expandedParameter.toggle();
        }
      }
    }

    /**
     * Space or Enter toggles expansion. Device handles Enter first for effects and does not pass
     * that case to this method.
     */
    @Override
    public void onKeyPressed(KeyEvent keyEvent, char keyChar, int keyCode) {
      super.onKeyPressed(keyEvent, keyChar, keyCode);
      if (this.expandedParameter != null) {
        if (keyCode == java.awt.event.KeyEvent.VK_SPACE || keyCode == java.awt.event.KeyEvent.VK_ENTER) {
          consumeKeyEvent();
          this.expandedParameter.toggle();
        }
      }
    }
  }

  /**
   * Header row holding a side label, the A/B buttons bound to the mixer's cue or aux A/B
   * parameters, and two arrow buttons placed 56 and 28 px from the right edge that step the
   * focused channel.
   */
  private class CueStrip extends Section {
    CueStrip(UI ui) {
      super(ui, 20);
      new UILabel(4, 1, 24, 12, isAux ? "AUX" : "CUE").addToContainer(this);
      new UIButton(30, 2, 16, 16).setParameter(isAux ? lx.engine.mixer.auxA : lx.engine.mixer.cueA).setLabel("A")
          .setActiveColor(isAux ? ui.theme.getAuxColor() : ui.theme.getCueColor()).addToContainer(this);
      new UIButton(48, 2, 16, 16).setParameter(isAux ? lx.engine.mixer.auxB : lx.engine.mixer.cueB).setLabel("B")
          .setActiveColor(isAux ? ui.theme.getAuxColor() : ui.theme.getCueColor()).addToContainer(this);
      new UIButton.Action(getContentWidth() - 56, 2, 24, 16) {
        // Acts only on the "on" transition, so each click moves the focus by exactly one channel.
        public void onToggle(boolean on) {
          if (on) {
            focusedChannel.decrement();
          }
        }
      }.setLabel("←").addToContainer(this);
      new UIButton.Action(getContentWidth() - 28, 2, 24, 16) {
        public void onToggle(boolean on) {
          if (on) {
            focusedChannel.increment();
          }
        }
      }.setLabel("→").addToContainer(this);
    }
  }

  /**
   * Vertical stack for one bus. Index 0 is Controls, followed by the pattern Devices, then the
   * Spacer, then the effect Devices in effect order. Every effect's container index is
   * effectOffset + effect.getIndex().
   */
  private class Channel extends UI2dContainer {
    private final LXBus bus;
    private final LXChannel.Listener listener;

    /**
     * Count of children that come before the first effect; it starts at 2 for Controls plus Spacer
     * and moves up or down with each pattern.
     */
    private int effectOffset = 2;

    private Channel(UI ui, LXBus bus) {
      super(0, 0, DEVICE_WIDTH, 0);
      setLayout(Layout.VERTICAL);
      setChildSpacing(PADDING);
      setArrowKeyFocus(ArrowKeyFocus.VERTICAL);
      // Hidden until UIPerformancePane.focusChannel selects this bus.
      setVisible(false);

      this.bus = bus;

      final BooleanParameter expanded = isAux ? bus.controlsExpandedAux : bus.controlsExpandedCue;
      final Controls controls = (Controls) new Controls(ui, bus, expanded).addToContainer(this);
      new Spacer(getContentWidth()).addToContainer(this);

      this.listener = new LXChannel.Listener() {
        public void patternAdded(LXChannel channel, LXPattern pattern) {
          addPattern(pattern);
        }

        public void patternRemoved(LXChannel channel, LXPattern pattern) {
          removePattern(pattern);
        }

        public void effectAdded(LXBus channel, LXEffect effect) {
          addEffect(effect);
        }

        public void effectRemoved(LXBus channel, LXEffect effect) {
          removeEffect(effect);
        }

        public void effectMoved(LXBus channel, LXEffect effect) {
          moveEffect(effect);
        }

        public void indexChanged(LXAbstractChannel channel) {
          // Relabels the enable button with the 1-based position after the channel is reordered.
          controls.enabled.setLabel(Integer.toString(channel.getIndex() + 1));
        }
      };

      if (bus instanceof LXChannel) {
        ((LXChannel) bus).addListener(this.listener);
      } else if (bus instanceof LXAbstractChannel) {
        ((LXAbstractChannel) bus).addListener(this.listener);
      } else {
        bus.addListener(this.listener);
      }

      // Only an LXChannel has patterns. Each pattern is added hidden, and the focusedPattern
      // listener then shows the focused one.
      if (bus instanceof LXChannel) {
        LXChannel channel = (LXChannel) bus;
        for (LXPattern pattern : channel.patterns) {
          addPattern(pattern);
        }
        channel.focusedPattern.addListener(p -> {
          focusPattern(channel.getFocusedPattern());
        }, true);
      }

      // Added in index order, so each insertion at effectOffset + index lands directly after the
      // previous effect.
      for (LXEffect effect : bus.effects) {
        addEffect(effect);
      }
    }

    /**
     * Identity scan over children; returns null if no Device wraps the component.
     */
    private Device findDevice(LXDeviceComponent device) {
      for (UIObject child : this) {
        if (child instanceof Device) {
          if (((Device) child).device == device) {
            return (Device) child;
          }
        }
      }
      return null;
    }

    /**
     * Inserts hidden at index 1, just after Controls and ahead of the spacer, then shifts
     * effectOffset. With 3 patterns, effectOffset = 5, the spacer sits at index 4, and effect 0
     * goes to index 5.
     */
    private void addPattern(LXPattern pattern) {
      new Device(ui, pattern).setVisible(false).addToContainer(this, 1);
      ++this.effectOffset;
    }

    /**
     * Keeps effectOffset equal to 2 plus the number of patterns, so effect positions stay correct.
     */
    private void removePattern(LXPattern pattern) {
      findDevice(pattern).removeFromContainer();
      --this.effectOffset;
    }

    /**
     * Toggles visibility only for pattern Devices; effect Devices keep their own state.
     */
    private void focusPattern(LXPattern pattern) {
      for (UIObject child : this) {
        if (child instanceof Device) {
          Device device = (Device) child;
          if (device.device instanceof LXPattern) {
            device.setVisible(device.device == pattern);
          }
        }
      }
    }

    private void addEffect(LXEffect effect) {
      new Device(ui, effect).addToContainer(this, effectOffset + effect.getIndex());
    }

    private void removeEffect(LXEffect effect) {
      findDevice(effect).removeFromContainer();
    }

    /**
     * Recomputes the container slot from the effect's new index after a reorder.
     */
    private void moveEffect(LXEffect effect) {
      findDevice(effect).setContainerIndex(effectOffset + effect.getIndex());
    }

    /**
     * Separator between the pattern area and the effects, drawn as three 4px dots whose centres
     * are 8px apart: at width/2 - 8, width/2, and width/2 + 8.
     */
    private class Spacer extends UI2dComponent {

      private Spacer(float w) {
        super(0, 0, w, 4);
      }

      @Override
      public void onDraw(UI ui, PGraphics pg) {
        pg.ellipseMode(PConstants.CENTER);
        pg.noStroke();
        pg.fill(ui.theme.getControlDisabledColor());
        for (int i = 0; i < 3; ++i) {
          pg.ellipse(this.width / 2f + (i - 1) * (this.height + 4), this.height / 2f, this.height, this.height);
        }
      }

    }

    /**
     * Bus header section. A 160px body holds a pattern list, a vertical fader and transition
     * controls for an LXChannel; other buses get a 52px body with a horizontal fader.
     */
    private class Controls extends ExpandableSection {
      private final UIButton enabled;
      private final float controlHeight;

      private Controls(UI ui, LXBus bus, BooleanParameter expanded) {
        super(ui, (bus instanceof LXChannel) ? 160 : 52,
            expanded);
        // Full height remembered so a collapse followed by an expand can restore it.
        this.controlHeight = this.height;
        this.enabled = (UIButton) new UIButton(20, 2, 16, 16).addToContainer(this);
        // On the master bus the left button and the LIVE button are both bound to the output
        // enabled parameter, and the slider controls output brightness.
        final boolean isMaster = bus instanceof LXMasterBus;
        // Null for master; it is only dereferenced in the branches reached when isMaster is false.
        final LXAbstractChannel abstractChannel = isMaster ? null : (LXAbstractChannel) bus;
        if (isMaster) {
          this.enabled.setParameter(lx.engine.output.enabled);
          new UILabel(40, 2, getContentWidth() - 78, 16).setLabel("Master").setTextAlignment(PConstants.LEFT, PConstants.CENTER)
              .addToContainer(this);
        } else {
          this.enabled.setParameter(abstractChannel.enabled);
          this.enabled.setLabel(Integer.toString(bus.getIndex() + 1));
          new UITextBox(40, 2, getContentWidth() - 78, 16).setParameter(abstractChannel.label)
              .setEnableContextActions(false).setBorder(false).setBackground(false).setTextAlignment(PConstants.LEFT, PConstants.CENTER)
              .setFont(ui.theme.getLabelFont()).setFontColor(ui.theme.getControlTextColor()).addToContainer(this);
        }
        new UIButton(getContentWidth() - 32, 2, 28, 16)
            .setParameter(isMaster ? lx.engine.output.enabled : isAux ? abstractChannel.auxActive : abstractChannel.cueActive)
            .setLabel(isMaster ? "LIVE" : isAux ? "AUX" : "CUE")
            .setActiveColor(isMaster ? ui.theme.getPrimaryColor() : isAux ? ui.theme.getAuxColor() : ui.theme.getCueColor())
            .addToContainer(this);
        if (bus instanceof LXChannel) {
          LXChannel channel = (LXChannel) bus;
          // Pattern list width leaves 40px on the right for the 28px fader placed at contentWidth
          // - 32.
          new UIPatternList(ui, 4, 24, (int) getContentWidth() - 40, 92, channel)
              .setControlSurfaceFocusColor(isAux ? ui.theme.getAuxColor() : ui.theme.getCueColor()).addToContainer(this);
          new UISlider(UISlider.Direction.VERTICAL, getContentWidth() - 32, 24, 28, getContentHeight() - 28)
              .setParameter(channel.fader).setShowLabel(false).addToContainer(this);
          // Transition controls sit 40px above the bottom, below the 92px-high pattern list.
          UIChannelDevice.addTransitionControls(ui, this, channel, 4, getContentHeight() - 40, getContentWidth() - 40);
        } else {
          new UISlider(4, 24, getContentWidth() - 8, 24).setParameter(isMaster ? lx.engine.output.brightness : abstractChannel.fader)
              .setShowLabel(false).addToContainer(this);
        }
      }

      /**
       * When collapsed, only children whose top is inside the 20px header stay visible: the enable
       * button, the name and the cue/aux/live button. Everything else is hidden and the height
       * shrinks to the header.
       */
      @Override
      protected void onExpanded(boolean isExpanded) {
        for (UIObject child : this) {
          child.setVisible(isExpanded || child.getY() < SECTION_BAR_HEIGHT);
        }
        setHeight(isExpanded ? this.controlHeight : SECTION_BAR_HEIGHT);
      }

    }

    /**
     * Section for one pattern or effect. The header holds its name, an enable toggle (effects) or
     * a go trigger (patterns), and an edit button. The body is a grid of remote controls, four per
     * row, each 40px wide, with 46px rows starting at y 26.
     */
    private class Device extends ExpandableSection {

      private static final int CONTROL_PADDING = 4;
      private static final int CONTROLS_Y = 26;
      /**
       * Knob height 42 plus 4px padding gives 46px per row.
       */
      private static final int CONTROLS_ROW_HEIGHT = 42 + CONTROL_PADDING;
      private static final int CONTROLS_PER_ROW = 4;

      private final LXDeviceComponent device;
      /**
       * Height of the expanded body as computed by buildControls.
       */
      private int controlHeight;

      /**
       * Only the remote-control widgets, so clearControls can remove them without touching the
       * header widgets.
       */
      private final List<UI2dComponent> controls = new ArrayList<UI2dComponent>();

      // Remote control editor
      private UI2dContainer editor = null;
      /**
       * Lazily built overlay listing the device's parameters. Its selection goes to activePicker,
       * the slot whose click or key press opened it.
       */
      private UI2dContainer parameterPicker = null;
      private ControlPicker activePicker = null;
      /**
       * Slots in grid order. A picker's index always equals its position here because its
       * constructor appends it.
       */
      private final List<ControlPicker> pickers = new ArrayList<ControlPicker>();
      /**
       * True while saveEdits runs, so the remoteControlsChanged listener does not rebuild the
       * editor that caused the change.
       */
      private boolean directControlEdit = false;

      private Device(UI ui, LXDeviceComponent device) {
        // Starts at header height; the real height is set after buildControls.
        super(ui, SECTION_BAR_HEIGHT, isAux ? device.controlsExpandedAux : device.controlsExpandedCue);

        this.device = device;

        new UIComponentLabel(20, 5, getContentWidth() - 40, 12).setCanonical(false).setComponent(device)
            .setTextAlignment(PConstants.LEFT, PConstants.TOP).addToContainer(this);

        // With no enable or trigger button, the edit button ends at contentWidth - 18. An effect
        // moves it to contentWidth - 38, and a pattern moves it to contentWidth - 44.
        float configureX = getContentWidth() + 4;

        if (device instanceof LXEffect) {
          new UIButton(configureX = getContentWidth() - 16, 4, 12, 12).setParameter(((LXEffect) device).enabled)
              .setBorderRounding(4).addToContainer(this);
        } else if (device instanceof LXPattern) {
          final LXPattern pattern = (LXPattern) device;
          // Pressing performs a GoPattern command on the pattern's channel. recall is set as the
          // control target and also supplies the tooltip text.
          new UIButton.Trigger(ui, configureX = getContentWidth() - 22, 4) {
            public void onToggle(boolean on) {
              if (on) {
                getLX().command.perform(new LXCommand.Channel.GoPattern(pattern.getChannel(), pattern));
              }
            }

            @Override
            public String getDescription() {
              return UIParameterControl.getDescription(pattern.recall);
            }
          }.setControlTarget(pattern.recall).setMomentary(true).setLabel("→").setTriggerable(true)
              .addToContainer(this);
        }

        new UIButton.Trigger(ui, configureX - 22, 4) {
          public void onToggle(boolean active) {
            if (active) {
              toggleEditor();
            }
          }
        }.setIcon(null).setLabel(Character.toString(0x21BA))
            .setActiveColor(ui.theme.getControlBackgroundColor())
            .setDescription("Edit the remote controls")
            .addToContainer(this);

        // Order matters: controls must exist before their height is known and before onExpanded
        // applies the collapsed state.
        buildControls();
        setHeight(this.controlHeight);
        onExpanded(expanded);

        // With no editor open, the widgets are rebuilt from the new controls. With the editor
        // open, it is rebuilt unless saveEdits caused the change, in which case the pickers
        // already show it.
        addListener(device.remoteControlsChanged, p -> {
          if (this.editor == null) {
            buildControls();
            onExpanded(expanded);
          } else if (!this.directControlEdit) {
            rebuildEditor();
          }
        });
        // Redraws so the outlines for control surfaces drawn in onDraw follow changes to surface
        // mappings.
        addListener(device.controlSurfaceSemaphore, p -> {
          redraw();
        });
      }

      private void toggleEditor() {
        if (this.editor != null) {
          clearEditor();
        } else {
          buildEditor();
        }
      }

      /**
       * Collects picker assignments in slot order and drops only trailing empty slots; empty slots
       * in the middle stay as gaps. For example, [a, null, b, null] is saved as [a, null, b].
       */
      private void saveEdits() {
        List<LXListenableNormalizedParameter> customControls = new ArrayList<LXListenableNormalizedParameter>();
        for (ControlPicker picker : this.pickers) {
          customControls.add(picker.control);
        }
        for (int i = customControls.size() - 1; i >= 0; --i) {
          if (customControls.get(i) != null) {
            break;
          }
          customControls.remove(i);
        }
        this.directControlEdit = true;
        lx.command.perform(new LXCommand.Device.SetRemoteControls(this.device,
            customControls.toArray(new LXListenableNormalizedParameter[0])));
        this.directControlEdit = false;
      }

      /**
       * Removes the overlay and the editor but does not rebuild the normal widgets; expects the
       * editor to be open. Clearing pickers lets a new editor number its slots from 0 again.
       */
      private void _clearEditor() {
        this.pickers.clear();
        if (this.parameterPicker != null) {
          ui.clearContextOverlay(this.parameterPicker);
          this.parameterPicker = null;
        }
        this.editor.removeFromContainer();
        this.editor = null;
      }

      /**
       * Returns to the normal view. The widgets are rebuilt because buildEditor removed them, and
       * onExpanded restores visibility and height.
       */
      private void clearEditor() {
        _clearEditor();
        buildControls();
        onExpanded(this.expanded);
      }

      private void rebuildEditor() {
        _clearEditor();
        buildEditor();
      }

      /**
       * Sets the expanded field (not the parameter) to true so onDraw draws the body; onExpanded
       * does nothing while the editor is open. The editor lays out one picker per remote control,
       * pads the last row, and then places Reset and Add Row buttons under the grid.
       */
      private void buildEditor() {
        this.expanded = true;
        clearControls();
        this.editor = new UI2dContainer(0, CONTROLS_Y, this.width, 0);
        int controlIndex = 0;
        int controlY = 0;
        for (LXListenableNormalizedParameter control : this.device.getRemoteControls()) {
          final int controlX = CONTROL_PADDING
              + (controlIndex % CONTROLS_PER_ROW) * (40 + CONTROL_PADDING);
          // Ends holding the y of the last row used.
          controlY = (controlIndex / CONTROLS_PER_ROW) * CONTROLS_ROW_HEIGHT;
          new ControlPicker(control, controlIndex, controlX, controlY).addToContainer(this.editor);
          ++controlIndex;
        }
        // Fills the last row with empty slots: with 6 controls, empty pickers 6 and 7 are added
        // for a total of 8.
        padControlEditor(controlIndex, false);
        // Moves the buttons under the last row. With 6 controls the last row is at 46 and the
        // buttons go to 92; with no controls they stay at 0.
        if (controlIndex > 0) {
          controlY += CONTROLS_ROW_HEIGHT;
        }

        // Render reset controls
        final UIButton reset = (UIButton) new UIButton(6, controlY, 40, 16) {
          // Clears only when custom controls are set, so pressing Reset on defaults performs no
          // command.
          public void onToggle(boolean on) {
            if (on) {
              if (device.getCustomRemoteControls() != null) {
                lx.command.perform(new LXCommand.Device.ClearRemoteControls(device));
              }
            }
          }
        }
            .setLabel("Reset")
            .setActiveColor(ui.theme.getControlBackgroundColor())
            .setMomentary(true)
            .setDescription("Resets the device remote controls to the defaults")
            .setBorderRounding(4)
            .addToContainer(this.editor);
        // Fills the width to the right of Reset: x = 6 + 6 + 40 = 52, and width = width - 12 - 6 -
        // 40.
        new UIButton(6 + 6 + reset.getWidth(), controlY, this.width - 12 - 6 - reset.getWidth(),
            16) {
          // Forces one full row of four empty slots starting at the current count (a multiple of
          // 4), then moves both buttons down one row and regrows the section.
          public void onToggle(boolean on) {
            if (on) {
              padControlEditor(Device.this.pickers.size(), true);
              reset.setY(this.y + CONTROLS_ROW_HEIGHT);
              this.setY(this.y + CONTROLS_ROW_HEIGHT);
              updateEditorSize();
            }
          }
        }
            .setLabel("+ Add Control Row")
            .setActiveColor(ui.theme.getControlBackgroundColor())
            .setMomentary(true)
            .setDescription("Adds another row of custom remote controls to the device")
            .setBorderRounding(4)
            .addToContainer(this.editor);

        updateEditorSize();
        this.editor.addToContainer(this);
      }

      private static final Comparator<UIItemList.Item> COMPARE_ITEMS = new Comparator<UIItemList.Item>() {
        public int compare(UIItemList.Item o1, UIItemList.Item o2) {
          return o1.getLabel().compareToIgnoreCase(o2.getLabel());
        }
      };

      /**
       * Offers only the device's LXListenableNormalizedParameters, labelled "/path - label" and
       * sorted case-insensitively. Focusing an item shows its help text, and activating it assigns
       * it to activePicker. The frame adds 6px around the 240px list.
       */
      private UI2dContainer buildParameterPicker() {
        final UIItemList.ScrollList options = new UIItemList.ScrollList(ui, 6, 6, 240, 240);
        final List<UIItemList.Item> items = new ArrayList<UIItemList.Item>();
        for (final LXParameter parameter : this.device.getParameters()) {
          if (!(parameter instanceof LXListenableNormalizedParameter)) {
            continue;
          }
          final LXListenableNormalizedParameter p = (LXListenableNormalizedParameter) parameter;
          items.add(new UIItemList.Item() {
            public String getLabel() {
              return "/" + p.getPath() + " - " + p.getLabel();
            }

            public void onFocus() {
              ui.contextualHelpText.setValue(UIParameterControl.getDescription(p));
            }

            public void onActivate() {
              selectParameterPicker(p);
            }
          });
        }
        items.sort(COMPARE_ITEMS);
        options.setItems(items);

        // Passes focus to the list so keyboard navigation works as soon as the overlay opens.
        final UI2dContainer frame = (UI2dContainer) new UI2dContainer(0, 0, options.getWidth() + 12, options.getHeight() + 12) {
          @Override
          protected void onFocus(Event event) {
            options.focus(event);
          }
        }
            .setBackgroundColor(ui.theme.getDeviceFocusedBackgroundColor())
            .setBorderColor(LXColor.BLACK)
            .setBorderRounding(4);
        options.addToContainer(frame);
        return frame;
      }

      /**
       * Rows = pickers / 4 (always whole after padding), plus 16px for the button row. For 8
       * pickers the editor is 2*46 + 16 = 108 and the section is 26 + 108 + 4 = 138.
       */
      private void updateEditorSize() {
        this.editor.setHeight(((this.pickers.size() / CONTROLS_PER_ROW) * CONTROLS_ROW_HEIGHT) + 16);
        this.setHeight(CONTROLS_Y + this.editor.getHeight() + CONTROL_PADDING);
      }

      /**
       * Adds empty slots from i until i reaches a multiple of 4. force guarantees at least one
       * slot, so i = 8 with force adds slots 8 to 11.
       */
      private void padControlEditor(int i, boolean force) {
        while (force || ((i % CONTROLS_PER_ROW) != 0)) {
          force = false;
          final int controlX = CONTROL_PADDING
              + (i % CONTROLS_PER_ROW) * (40 + CONTROL_PADDING);
          final int controlY = (i / CONTROLS_PER_ROW) * CONTROLS_ROW_HEIGHT;
          new ControlPicker(null, i++, controlX, controlY).addToContainer(this.editor);
        }
      }

      /**
       * Reuses the cached overlay and positions it from the picker's centre. On the aux pane it is
       * shifted left by its own width so it opens toward the inside of the screen.
       */
      private void showParameterPicker(Event event, ControlPicker picker) {
        this.activePicker = picker;
        if (this.parameterPicker == null) {
          this.parameterPicker = buildParameterPicker();
        }
        this.parameterPicker.setPosition(picker,
            picker.getWidth() / 2 - (isAux ? this.parameterPicker.getWidth() : 0),
            picker.getHeight() / 2);
        ui.showContextOverlay(this.parameterPicker);
        this.parameterPicker.focus(event);
      }

      /**
       * setControl saves the whole set through saveEdits. Focus then returns to the slot so
       * keyboard editing can continue.
       */
      private void selectParameterPicker(LXListenableNormalizedParameter parameter) {
        this.activePicker.setControl(parameter);
        ui.hideContextOverlay();
        this.activePicker.focus(null);
      }

      /**
       * One editable slot in the remote-control grid; a null control means an empty slot.
       */
      private class ControlPicker extends UI2dComponent implements UIFocus {

        private final int index;
        private LXListenableNormalizedParameter control;

        private ControlPicker(LXListenableNormalizedParameter control, int index, float x, float y) {
          super(x, y, 40, 42);
          setBorderRounding(4);
          this.index = index;
          setBackgroundColor(control == null ? ui.theme.getControlDisabledColor() : ui.theme.getControlBackgroundColor());
          this.control = control;
          Device.this.pickers.add(this);
          setDescription("Remote Picker: Select a parameter for this remote control slot");
        }

        /**
         * Does nothing when the same parameter is chosen again, so no redundant command is
         * performed.
         */
        private void setControl(LXListenableNormalizedParameter control) {
          if (this.control != control) {
            this.control = control;
            setBackgroundColor(control == null ? ui.theme.getControlDisabledColor() : ui.theme.getControlBackgroundColor());
            Device.this.saveEdits();
            redraw();
          }
        }

        /**
         * A filled slot shows its label clipped to the slot width and bottom-aligned; an empty
         * slot shows a centred "+".
         */
        @Override
        protected void onDraw(UI ui, PGraphics pg) {
          pg.fill(ui.theme.getControlTextColor());
          if (this.control != null) {
            pg.textFont(ui.theme.getControlFont());
            pg.textAlign(PConstants.CENTER, PConstants.BOTTOM);
            pg.text(clipTextToWidth(pg, this.control.getLabel(), this.width - 1), this.width / 2f, this.height - 1f);
          } else {
            pg.textFont(ui.theme.getLabelFont());
            pg.textSize(14);
            pg.fill(ui.theme.getControlTextColor());
            pg.textAlign(PConstants.CENTER, PConstants.CENTER);
            pg.text("+", this.width / 2f, this.height / 2f);
          }
        }

        /**
         * Delete empties the slot; Enter or Space opens the picker. Arrow keys move within the
         * 4-column grid and stop at the edges: from slot 5, Left goes to 4, Right to 6, Up to 1,
         * and Down to 9 only if more than 9 slots exist.
         */
        @Override
        protected void onKeyPressed(KeyEvent keyEvent, char keyChar, int keyCode) {
          if (UIKeyEvent.isDelete(keyEvent, keyCode)) {
            consumeKeyEvent();
            setControl(null);
          } else if ((keyCode == java.awt.event.KeyEvent.VK_ENTER) || (keyCode == java.awt.event.KeyEvent.VK_SPACE)) {
            consumeKeyEvent();
            showParameterPicker(keyEvent, this);
          } else if (keyCode == java.awt.event.KeyEvent.VK_LEFT) {
            if ((this.index % CONTROLS_PER_ROW) > 0) {
              consumeKeyEvent();
              Device.this.pickers.get(this.index - 1).focus(keyEvent);
            }
          } else if (keyCode == java.awt.event.KeyEvent.VK_RIGHT) {
            if ((this.index % CONTROLS_PER_ROW) < (CONTROLS_PER_ROW - 1)) {
              consumeKeyEvent();
              Device.this.pickers.get(this.index + 1).focus(keyEvent);
            }
          } else if (keyCode == java.awt.event.KeyEvent.VK_UP) {
            if ((this.index / CONTROLS_PER_ROW) > 0) {
              consumeKeyEvent();
              Device.this.pickers.get(this.index - CONTROLS_PER_ROW).focus(keyEvent);
            }
          } else if (keyCode == java.awt.event.KeyEvent.VK_DOWN) {
            if ((this.index + CONTROLS_PER_ROW) < Device.this.pickers.size()) {
              consumeKeyEvent();
              Device.this.pickers.get(this.index + CONTROLS_PER_ROW).focus(keyEvent);
            }
          }
        }

        /**
         * An empty slot opens the picker on a single click; a filled slot needs a double-click.
         */
        protected void onMousePressed(MouseEvent mouseEvent, float mx, float my) {
          if (this.control == null || mouseEvent.getCount() == 2) {
            consumeMousePress();
            showParameterPicker(mouseEvent, this);
          }
        }

      }

      /**
       * Removes only the widgets tracked in controls; the header widgets stay.
       */
      private void clearControls() {
        for (UI2dComponent control : this.controls) {
          control.removeFromContainer();
        }
        this.controls.clear();
      }

      /**
       * Places each non-null control in its grid cell. A null entry leaves its cell empty but
       * still advances the index. y ends at the top of the last placed control, and height = y +
       * 46. For 5 controls the last one sits at 26 + 46 = 72, giving 118; with none placed the
       * height is 46.
       */
      private void buildControls() {
        clearControls();
        int controlIndex = 0;
        int y = 0;
        for (LXListenableNormalizedParameter control : this.device.getRemoteControls()) {
          final int controlX = CONTROL_PADDING
              + (controlIndex % CONTROLS_PER_ROW) * (40 + CONTROL_PADDING);
          final int controlY = CONTROLS_Y + (controlIndex / CONTROLS_PER_ROW) * CONTROLS_ROW_HEIGHT;

          if (control != null) {
            y = controlY;
            final AggregateParameter parent = control.getParentParameter();
            // A control that belongs to a ColorParameter is shown as one colour control for the
            // parent; its picker opens toward the top-left on the aux side and toward the
            // top-right on the cue side.
            if (parent instanceof ColorParameter) {
              this.controls
                  .add(new UIColorControl(controlX, controlY, (ColorParameter) parent)
                      .setCorner(isAux ? UIColorPicker.Corner.TOP_LEFT : UIColorPicker.Corner.TOP_RIGHT)
                      .addToContainer(this));
            } else if (control instanceof BooleanParameter) {
              this.controls.add(new UISwitch(controlX, controlY).setParameter(control).addToContainer(this));
            } else {
              this.controls.add(new UIKnob(controlX, controlY, control).addToContainer(this));
            }
          }
          ++controlIndex;
        }
        this.controlHeight = y + 42 + CONTROL_PADDING;
      }

      @Override
      protected void onExpanded(boolean isExpanded) {
        if (this.editor == null) {
          for (UI2dComponent control : this.controls) {
            control.setVisible(isExpanded);
          }
          setHeight(isExpanded ? this.controlHeight : SECTION_BAR_HEIGHT);
        }
      }

      /**
       * When expanded, draws a line under the header and outlines the rows mapped by each MIDI
       * surface assigned to this side. For start 4 and length 8: y = 24 + 1*46 = 70, and h =
       * ceil(8/4)*46 = 92, limited to the space left below y.
       */
      @Override
      public void onDraw(UI ui, PGraphics pg) {
        super.onDraw(ui, pg);
        if (this.expanded) {
          // Draw the separation line
          pg.stroke(0xff333333);
          pg.line(1, SECTION_BAR_HEIGHT, this.width - 2, SECTION_BAR_HEIGHT);

          // Draw the control surface areas
          for (LXMidiSurface surface : this.device.getControlSurfaces()) {
            int length = surface.getRemoteControlLength();
            if ((length > 0) && (isAux == surface.isRemoteControlAux())) {
              int start = surface.getRemoteControlStart();
              // controls counts only placed widgets, so surfaces starting beyond that count get no
              // outline.
              if (start < this.controls.size()) {
                final int surfaceColor = isAux ? ui.theme.getAuxColor() : ui.theme.getSurfaceColor();
                final float y = (CONTROLS_Y - 2) + (start / CONTROLS_PER_ROW) * CONTROLS_ROW_HEIGHT;
                final float h = Math.min(this.height - y - 1, (float) Math.ceil(length / (float) CONTROLS_PER_ROW)
                    * CONTROLS_ROW_HEIGHT);
                pg.stroke(surfaceColor);
                pg.noFill();
                pg.rect(0, y, this.width - 1, h - 1, 4);
              }
            }
          }
        }
      }

      /**
       * Enter on an effect toggles its enabled state through a command instead of toggling
       * expansion. Escape closes an open editor. All other keys go to the expand/collapse
       * handling.
       */
      @Override
      public void onKeyPressed(KeyEvent keyEvent, char keyChar, int keyCode) {
        if ((keyCode == java.awt.event.KeyEvent.VK_ENTER) && (device instanceof LXEffect)) {
          consumeKeyEvent();
          getLX().command.perform(new LXCommand.Parameter.Toggle(((LXEffect) device).enabled));
        } else if ((keyCode == java.awt.event.KeyEvent.VK_ESCAPE) && (this.editor != null)) {
          consumeKeyEvent();
          toggleEditor();
        } else {
          super.onKeyPressed(keyEvent, keyChar, keyCode);
        }
      }
    }
  }

}
