/*
 * Base for the browser sections. Each subclass supplies getNames, and the constructor builds a
 * scroll list of the given height, fills it once and refills it on every registry content change.
 * load wraps each name in a list item labelled with that name and replaces all the items at once.
 * deviceNames sorts a copy of a class list, and addPickerButton puts an Add button in the title
 * bar.
 */
package zenmedor.lx.studio.ui.browser;

import zenmedor.lx.LX;
import zenmedor.lx.LXComponent;
import zenmedor.lx.LXDeviceComponent;
import zenmedor.lx.LXRegistry;
import zenmedor.lx.studio.LXStudio;
import zenmedor.lx.studio.ui.UIContentPicker;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UICollapsibleSection;
import zenmedor.p4lx.ui.component.UIItemList;

import java.util.ArrayList;
import java.util.List;

/** A titled list of names taken from the registry, reloaded when its content changes */
abstract class UIRegistrySection extends UICollapsibleSection {

  private final UIItemList.ScrollList list;

  protected UIRegistrySection(UI ui, LX lx, float x, float y, float w, String title, float listHeight) {
    super(ui, x, y, w, 0);
    setTitle(title);
    setLayout(Layout.VERTICAL);
    this.list = (UIItemList.ScrollList) new UIItemList.ScrollList(ui, 0, 0, getContentWidth(), listHeight).addToContainer(this);
    // Initial fill; the registry listener below handles later changes.
    load(lx);
    lx.registry.addListener(new LXRegistry.Listener() {
      @Override
      public void contentChanged(LX lx) {
        load(lx);
      }
    });
  }

  protected abstract List<String> getNames(LX lx);

  /** Component names of device classes, sorted by category then name */
  protected static List<String> deviceNames(List<? extends Class<? extends LXDeviceComponent>> registered) {
    // The list is copied before sorting so the registry's own list keeps its order.
    List<Class<? extends LXDeviceComponent>> classes = new ArrayList<Class<? extends LXDeviceComponent>>(registered);
    classes.sort(LXDeviceComponent.DEVICE_CATEGORY_NAME_SORT);
    List<String> names = new ArrayList<String>();
    for (Class<? extends LXDeviceComponent> cls : classes) {
      names.add(LXComponent.getComponentName(cls));
    }
    return names;
  }

  private void load(LX lx) {
    List<UIItemList.Item> items = new ArrayList<UIItemList.Item>();
    for (String name : getNames(lx)) {
      items.add(new UIItemList.Item() {
        @Override
        public String getLabel() {
          return name;
        }
      });
    }
    // Replaces the whole item list, so names that left the registry disappear on each reload.
    this.list.setItems(items);
  }

  /** An "Add" button in the title bar that opens the content picker for the focused channel */
  protected void addPickerButton(UI ui, LX lx) {
    // Placed 50 pixels in from the right edge and 4 pixels down, 30 by 12 pixels in size.
    addTopLevelComponent(new UIButton.Action(getWidth() - 50, 4, 30, 12) {
      @Override
      public void onToggle(boolean on) {
        if (on) {
          // Keeps the press from also toggling the section underneath.
          consumeMousePress();
          // The cast needs the studio UI; any other UI would throw a ClassCastException. The
          // picker targets whichever channel has focus at the moment of the click, and it is shown
          // just below the button.
          UIContentPicker picker = ((LXStudio.UI) ui).contentPicker.setBus(lx.engine.mixer.getFocusedChannel());
          ui.showContextOverlay(picker.setPosition(this, 0, getHeight()));
          picker.focus(null);
        }
      }
    }
    .setActiveColor(0xff333333)
    .setInactiveColor(0xff333333)
    .setLabel("Add")
    .setBorderRounding(4)
    .setDescription("Add a device to the focused channel")
    .setFont(ui.theme.getLabelFont())
    .setBorder(false));
  }
}
