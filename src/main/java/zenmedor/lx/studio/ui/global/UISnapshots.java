/*
 * A collapsible panel that shows the global snapshots of an LXSnapshotEngine as one row per
 * snapshot, with engine-wide transition, auto-cycle and recall-scope controls below them. Rows are
 * built in the constructor for snapshots that already exist, and an engine listener then adds,
 * removes and reorders them. A map from snapshot to row is what makes those updates possible. Each
 * row edits the snapshot's own parameters directly, and sends recall, removal, moves, duplication,
 * paste and update through lx.command. The list container and an explanatory label swap visibility
 * depending on whether any rows exist.
 */
package zenmedor.lx.studio.ui.global;

import zenmedor.lx.clipboard.LXClipboardComponent;
import zenmedor.lx.clipboard.LXClipboardItem;
import zenmedor.lx.command.LXCommand;
import zenmedor.lx.parameter.LXParameterListener;
import zenmedor.lx.snapshot.LXGlobalSnapshot;
import zenmedor.lx.snapshot.LXSnapshotEngine;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.UI2dComponent;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.UIContextActions;
import zenmedor.p4lx.ui.UIDuplicate;
import zenmedor.p4lx.ui.UIFocus;
import zenmedor.p4lx.ui.UIKeyEvent;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UICheckbox;
import zenmedor.p4lx.ui.component.UICollapsibleSection;
import zenmedor.p4lx.ui.component.UIDoubleBox;
import zenmedor.p4lx.ui.component.UIDropMenu;
import zenmedor.p4lx.ui.component.UIInputBox;
import zenmedor.p4lx.ui.component.UILabel;
import zenmedor.p4lx.ui.component.UIParameterControl;
import zenmedor.p4lx.ui.component.UITextBox;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import processing.core.PConstants;
import processing.core.PGraphics;
import processing.event.KeyEvent;

public class UISnapshots extends UICollapsibleSection {

  /**
   * Initial height handed to the collapsible section. The vertical layout of the children
   * determines what actually fills it.
   */
  private static final float HEIGHT = 90f;

  /**
   * Holds the SnapshotItem rows in the same order as the engine's snapshot indices. It stays
   * hidden while there are no rows.
   */
  private final UI2dContainer snapshotList;
  /**
   * Shown in place of snapshotList whenever no rows exist. addSnapshot hides it and
   * snapshotRemoved shows it again.
   */
  private final UI2dComponent noSnapshots;
  private final UI2dComponent snapshotControls;
  private final LXSnapshotEngine snapshots;

  /**
   * Row for one snapshot, laid out horizontally: an auto-cycle checkbox, the editable label, two
   * optional time boxes, the cursor dot and the recall trigger. It is focusable, supports
   * copy/paste, and offers a context menu.
   */
  private class SnapshotItem extends UI2dContainer implements UIFocus, UIDuplicate, UIContextActions {

    private final LXGlobalSnapshot snapshot;
    private final UITextBox label;
    private final UIButton trigger;

    public SnapshotItem(UI ui, LXGlobalSnapshot snapshot) {
      // Placed at x 2 with a width 4 less than the list's content width, which leaves a 2 pixel
      // margin on each side.
      super(2, 0, UISnapshots.this.snapshotList.getContentWidth() - 4, 16);
      this.snapshot = snapshot;

      setBorderRounding(4);
      setLayout(UI2dContainer.Layout.HORIZONTAL);
      setChildSpacing(2);
      setPadding(2, 2, 2, 2);
      setFocusCorners(false);
      setBackgroundColor(ui.theme.getControlBackgroundColor());
      setFocusBackgroundColor(ui.theme.getSelectionColor());

      new UICheckbox(0, 3, snapshot.autoCycleEligible).addToContainer(this);

      // The base width subtracts fixed amounts, 16 and 28, for the fixed-size widgets in the row.
      // The listener below recomputes the width from the same base whenever a time box appears or
      // disappears.
      this.label = (UITextBox)
        new UITextBox(0, 2, UISnapshots.this.snapshotList.getContentWidth() - 16 - 28, 12)
        .setParameter(snapshot.label)
        .enableReturnKeyEdit(false)
        .setEnableContextActions(false)
        .setBackground(false)
        .setBorder(false)
        .setTextAlignment(PConstants.LEFT)
        .setBorderRounding(4)
        .setFocusCorners(false)
        .addToContainer(this);

      // Per-snapshot cycle time, hidden at first. The listener makes it visible only while
      // hasCustomCycleTime is on.
      UIDoubleBox duration = (UIDoubleBox)
        new UIDoubleBox(0, 2, 30, 12)
        .setParameter(snapshot.cycleTimeSecs)
        .setNormalizedMouseEditing(false)
        .setShiftMultiplier(60f)
        .setVisible(false)
        .addToContainer(this);

      // Per-snapshot transition time, hidden at first. The listener makes it visible only while
      // hasCustomTransitionTime is on.
      UIDoubleBox transition = (UIDoubleBox)
        new UIDoubleBox(0, 2, 30, 12)
        .setParameter(snapshot.transitionTimeSecs)
        .setNormalizedMouseEditing(false)
        .setShiftMultiplier(60f)
        .setVisible(false)
        .addToContainer(this);

      // Dot marking the snapshot at the current auto-cycle position
      new UI2dComponent(0, 6, 4, 4) {
        @Override
        public void onDraw(UI ui, PGraphics pg) {
          // The dot is painted only when this snapshot's index equals the engine's
          // autoCycleCursor. The outer panel redraws whenever the cursor changes, which makes the
          // dot follow it.
          if (snapshot.getIndex() == snapshots.autoCycleCursor.getValue()) {
            pg.fill(ui.theme.getControlTextColor());
            pg.noStroke();
            pg.ellipseMode(PConstants.CORNER);
            pg.ellipse(0, 0, getWidth(), getHeight());
          }
        }
      }.addToContainer(this);

      this.trigger = (UIButton)
        new UIButton.Trigger(ui, 0, 2) {
          @Override
          public void onToggle(boolean on) {
            // The trigger is momentary, so only the press recalls the snapshot; the release does
            // nothing here.
            if (on) {
              getLX().command.perform(new LXCommand.Snapshots.Recall(snapshot));
            }
          }
          // Uses the same tooltip text as the snapshot's recall parameter.
          public String getDescription() {
            return UIParameterControl.getDescription(snapshot.recall);
          }
        }
        .setControlTarget(snapshot.recall)
        .setIcon(null)
        .setLabel("→")
        .setTriggerable(true)
        .setMomentary(true)
        .addToContainer(this);

      // Shared by both custom-time flags. Example: with a content width of 200 and both flags on,
      // the label width is 200-16-28 = 156, then minus 2+30 twice, giving 92.
      LXParameterListener listener = (p) -> {
        boolean hasDuration = snapshot.hasCustomCycleTime.isOn();
        boolean hasTransition = snapshot.hasCustomTransitionTime.isOn();
        duration.setVisible(hasDuration);
        transition.setVisible(hasTransition);
        this.label.setWidth(
          UISnapshots.this.snapshotList.getContentWidth() - 16 - 28 -
          (hasDuration ? 2 + duration.getWidth() : 0) -
          (hasTransition ? 2 + transition.getWidth() : 0)
        );
      };
      // Registered on both flags, so toggling either one recomputes visibility and label width.
      snapshot.hasCustomCycleTime.addListener(listener);
      snapshot.hasCustomTransitionTime.addListener(listener, true);
    }

    @Override
    public void onKeyPressed(KeyEvent keyEvent, char keyChar, int keyCode) {
      // The base class handles the key first. The branches below then consume only the keys this
      // row acts on.
      super.onKeyPressed(keyEvent, keyChar, keyCode);
      // Delete removes the snapshot through a command. The row itself is detached later, by the
      // engine listener's snapshotRemoved.
      if (UIKeyEvent.isDelete(keyEvent, keyCode)) {
        consumeKeyEvent();
        getLX().command.perform(new LXCommand.Snapshots.RemoveSnapshot(this.snapshot));
      } else if (UIKeyEvent.isCommand(keyEvent)) {
        // Command+R starts renaming by focusing the label and opening it for editing, the same as
        // the Rename action.
        if (keyCode == java.awt.event.KeyEvent.VK_R) {
          consumeKeyEvent();
          label.focus(keyEvent);
          label.edit();
        } else if (keyCode == PConstants.UP) {
          // The key is consumed even at an end of the list. At index 0 Up does nothing, and at
          // index size-1 Down does nothing.
          consumeKeyEvent();
          int index = this.snapshot.getIndex();
          if (index > 0) {
            getLX().command.perform(new LXCommand.Snapshots.MoveSnapshot(this.snapshot, index - 1));
          }
        } else if (keyCode == PConstants.DOWN) {
          consumeKeyEvent();
          int index = this.snapshot.getIndex();
          if (index < getLX().engine.snapshots.snapshots.size() - 1) {
            getLX().command.perform(new LXCommand.Snapshots.MoveSnapshot(this.snapshot, index + 1));
          }
        }
      } else if (keyCode == java.awt.event.KeyEvent.VK_ENTER || keyCode == java.awt.event.KeyEvent.VK_SPACE) {
        consumeKeyEvent();
        this.trigger.setInactiveColor(getUI().theme.getPrimaryColor());
        getLX().command.perform(new LXCommand.Snapshots.Recall(this.snapshot));
      }
    }

    @Override
    public void onKeyReleased(KeyEvent keyEvent, char keyChar, int keyCode) {
      super.onKeyReleased(keyEvent, keyChar, keyCode);
      if (keyCode == java.awt.event.KeyEvent.VK_ENTER || keyCode == java.awt.event.KeyEvent.VK_SPACE) {
        this.trigger.setInactiveColor(getUI().theme.getControlBackgroundColor());
      }
    }

    @Override
    public LXClipboardItem onCopy() {
      // Copying wraps this row's snapshot as a clipboard item.
      return new LXClipboardComponent.Snapshot(this.snapshot);
    }

    @Override
    public void onPaste(LXClipboardItem clipboardItem) {
      // Only snapshot clipboard items are accepted. The new snapshot is inserted directly after
      // this row, at index+1. The pattern variable shadows the field, which is why the field is
      // reached through this.snapshot.
      if (clipboardItem instanceof LXClipboardComponent.Snapshot snapshot) {
        getLX().command.perform(
          new LXCommand.Snapshots.AddSnapshot(snapshot.getComponentObject(), this.snapshot.getIndex() + 1)
        );
      }
    }

    /**
     * Rename passes a null key event to focus, unlike the Command+R path, which passes its event.
     */
    private final UIContextActions.Action RENAME = new UIContextActions.Action("Rename") {
      public void onContextAction(UI ui) {
        label.focus(null);
        label.edit();
      }
    };

    /**
     * Duplicates by wrapping this row's snapshot as a clipboard item and inserting that item's
     * object at index+1, the same route a paste takes.
     */
    private final UIContextActions.Action DUPLICATE = new UIContextActions.Action("Duplicate") {
      public void onContextAction(UI ui) {
        getLX().command.perform(new LXCommand.Snapshots.AddSnapshot(
          new LXClipboardComponent.Snapshot(SnapshotItem.this.snapshot).getComponentObject(),
          SnapshotItem.this.snapshot.getIndex() + 1
        ));
      }
    };

    /**
     * Update goes through the command system, with the snapshot captured from the enclosing row.
     */
    private final UIContextActions.Action UPDATE = new UIContextActions.Action("Update") {
      public void onContextAction(UI ui) {
        getLX().command.perform(new LXCommand.Snapshots.Update(snapshot));
      }
    };

    /**
     * Toggles the flag through a command. The parameter listener then shows or hides the matching
     * time box and resizes the label.
     */
    private final UIContextActions.Action CYCLE_TIME = new UIContextActions.Action("Cycle Time") {
      public void onContextAction(UI ui) {
        getLX().command.perform(new LXCommand.Parameter.Toggle(snapshot.hasCustomCycleTime));
      }
    };

    private final UIContextActions.Action TRANSITION_TIME = new UIContextActions.Action("Transition Time") {
      public void onContextAction(UI ui) {
        getLX().command.perform(new LXCommand.Parameter.Toggle(snapshot.hasCustomTransitionTime));
      }
    };

    /**
     * Built once per row. The action fields above must be initialized before this list, which
     * field declaration order guarantees.
     */
    private final List<UIContextActions.Action> contextActions =
      Arrays.asList(RENAME, DUPLICATE, UPDATE, CYCLE_TIME, TRANSITION_TIME);

    @Override
    public List<UIContextActions.Action> getContextActions() {
      return this.contextActions;
    }

  }

  /**
   * Lets engine callbacks find the row for a snapshot so it can be detached or reordered. Entries
   * are added only in addSnapshot and removed in snapshotRemoved.
   */
  private final Map<LXGlobalSnapshot, SnapshotItem> snapshotMap = new HashMap<LXGlobalSnapshot, SnapshotItem>();

  public UISnapshots(UI ui, LXSnapshotEngine snapshots, float x, float y, float w) {
    super(ui, x, y, w, HEIGHT);
    this.snapshots = snapshots;

    setTitle("SNAPSHOTS");
    setLayout(UI2dContainer.Layout.VERTICAL);
    setChildSpacing(4);

    // The Add button sits in the section header, positioned from the section's right edge. After
    // the add command runs, the section is expanded so the new row is visible.
    addTopLevelComponent(new UIButton.Action(getWidth() - 50, 4, 30, 12) {
      @Override
      public void onToggle(boolean on) {
        if (on) {
          consumeMousePress();
          ui.lx.command.perform(new LXCommand.Snapshots.AddSnapshot());
          setExpanded(true);
        }
      }
    }
    .setActiveColor(0xff333333)
    .setInactiveColor(0xff333333)
    .setLabel("Add")
    .setBorderRounding(4)
    .setDescription("Click here to take a new snapshot")
    .setFont(ui.theme.getLabelFont())
    .setBorder(false));

    // Starts with zero height. Rows are stacked vertically, and arrow keys move focus between
    // them.
    this.snapshotList =
      (UI2dContainer) new UI2dContainer(0, 0, getContentWidth(), 0)
      .setLayout(UI2dContainer.Layout.VERTICAL)
      .setArrowKeyFocus(UI2dContainer.ArrowKeyFocus.VERTICAL)
      .setPadding(2, 2, 2, 2)
      .setChildSpacing(2)
      .setBorderRounding(4)
      .setBackgroundColor(ui.theme.getDarkBackgroundColor())
      .setVisible(false)
      .addToContainer(this);

    this.noSnapshots =
      new UILabel(0, 0, getContentWidth(), 24)
      .setLabel("Snapshots can be used to store and recall global state, use the Add button above to take a snapshot.")
      .setBreakLines(true, true)
      .setPadding(4)
      .setTextAlignment(PConstants.LEFT, PConstants.TOP)
      .setFont(ui.theme.getControlFont())
      .setBorderRounding(4)
      .setBackgroundColor(ui.theme.getControlBackgroundColor())
      .setVisible(true)
      .addToContainer(this);

    // Three rows of engine-wide controls: transition on/off, time and channel modes; auto-cycle
    // on/off, mode, time and manual advance; and which parts of the state a recall applies.
    this.snapshotControls = UI2dContainer.newVerticalContainer(getContentWidth(), 4,
      UI2dContainer.newHorizontalContainer(16, 2,
        new UIButton(0, 0, 16, 16).setLabel("↔").setParameter(snapshots.transitionEnabled),
        new UIDoubleBox(0, 0, 50, 16).setParameter(snapshots.transitionTimeSecs)
          .setNormalizedMouseEditing(false).setShiftMultiplier(.1f)
          .setProgressIndicator(new UIInputBox.ProgressIndicator() {
          // A progress bar is reported only while transitions are enabled, with the engine
          // supplying the current transition progress.
          public boolean hasProgress() {
            return snapshots.transitionEnabled.isOn();
          }
          public double getProgress() {
            return snapshots.getTransitionProgress();
          }
        }),
        new UIButton(50, 16, snapshots.channelMode),
        new UIButton(50, 16, snapshots.missingChannelMode)),
      UI2dContainer.newHorizontalContainer(16, 2,
        new UIButton(0, 0, 16, 16).setLabel("↺").setParameter(snapshots.autoCycleEnabled),
        new UIDropMenu(0, 0, 80, 16, snapshots.autoCycleMode),
        new UIDoubleBox(0, 0, 50, 16).setParameter(snapshots.autoCycleTimeSecs)
        .setNormalizedMouseEditing(false).setShiftMultiplier(.1f)
        .setProgressIndicator(new UIInputBox.ProgressIndicator() {
          // Same pattern for auto-cycle: progress shows only while auto-cycle is enabled.
          public boolean hasProgress() {
            return snapshots.autoCycleEnabled.isOn();
          }
          public double getProgress() {
            return snapshots.getAutoCycleProgress();
          }
        }),
        new UIButton(0, 0, 20, 16).setParameter(snapshots.triggerSnapshotCycle).setLabel("→")
      ),
      UI2dContainer.newHorizontalContainer(16, 2,
        new UIButton(32, 16, snapshots.recallMixer).setLabel("Mix"),
        new UIButton(33, 16, snapshots.recallPattern).setLabel("Ptn"),
        new UIButton(33, 16, snapshots.recallEffect).setLabel("FX"),
        new UIButton(33, 16, snapshots.recallModulation).setLabel("Mod"),
        new UIButton(33, 16, snapshots.recallOutput).setLabel("Out")
      )
    );
    this.snapshotControls.addToContainer(this);

    // Existing snapshots get rows before the listener is registered, so later additions are
    // handled only through snapshotAdded.
    for (LXGlobalSnapshot snapshot : snapshots.snapshots) {
      addSnapshot(ui, snapshot);
    }
    snapshots.addListener(new LXSnapshotEngine.Listener() {

      @Override
      public void snapshotAdded(LXSnapshotEngine engine, LXGlobalSnapshot snapshot) {
        addSnapshot(ui, snapshot);
      }

      @Override
      public void snapshotRemoved(LXSnapshotEngine engine, LXGlobalSnapshot snapshot) {
        // The map entry is removed and its row detached in one step. Once the map is empty, the
        // explanatory label replaces the hidden list.
        UISnapshots.this.snapshotMap.remove(snapshot).removeFromContainer();
        if (UISnapshots.this.snapshotMap.isEmpty()) {
          noSnapshots.setVisible(true);
          snapshotList.setVisible(false);
        }
      }

      @Override
      public void snapshotMoved(LXSnapshotEngine engine, LXGlobalSnapshot snapshot) {
        // Moves the existing row to the snapshot's new index, so the UI order stays matched to the
        // engine order without rebuilding rows.
        UISnapshots.this.snapshotMap.get(snapshot).setContainerIndex(snapshot.getIndex());
      }

    });

    // A repaint is requested so that each row's dot redraws against the new cursor value.
    snapshots.autoCycleCursor.addListener(p -> redraw());
  }

  /**
   * Used both for the initial snapshots and for engine additions. The row is inserted at the
   * snapshot's index rather than appended, so mid-list insertions such as paste or duplicate land
   * in place.
   */
  private void addSnapshot(UI ui, LXGlobalSnapshot snapshot) {
    SnapshotItem item = new SnapshotItem(ui, snapshot);
    this.snapshotMap.put(snapshot, item);
    item.addToContainer(this.snapshotList, snapshot.getIndex());

    // Any added row makes the list visible and hides the explanatory label.
    this.snapshotList.setVisible(true);
    this.noSnapshots.setVisible(false);
  }
}
