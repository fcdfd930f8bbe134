/*
 * Builds a popup with two scrolling lists of the registered pattern and effect classes, grouped
 * into sections by category, plus a filter box that narrows both lists as the user types.
 * Activating an item turns its class into an add-pattern or add-effect command on whichever
 * channel the mixer has in focus. A registry listener rebuilds both lists whenever the registered
 * content changes. setBus hides the pattern column and shrinks the popup for buses that are not
 * channels, and focus and the left and right arrow keys move keyboard focus between the visible
 * lists.
 */
package zenmedor.lx.studio.ui;

import zenmedor.lx.LX;
import zenmedor.lx.LXComponent;
import zenmedor.lx.LXDeviceComponent;
import zenmedor.lx.LXRegistry;
import zenmedor.lx.color.LXColor;
import zenmedor.lx.command.LXCommand;
import zenmedor.lx.effect.LXEffect;
import zenmedor.lx.mixer.LXBus;
import zenmedor.lx.mixer.LXChannel;
import zenmedor.lx.pattern.LXPattern;
import zenmedor.lx.studio.LXStudio;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.UIObject;
import zenmedor.p4lx.ui.component.UIItemList;
import zenmedor.p4lx.ui.component.UILabel;
import zenmedor.p4lx.ui.component.UITextBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import processing.core.PConstants;
import processing.event.Event;
import processing.event.KeyEvent;

public class UIContentPicker extends UI2dContainer {

  private static final int PADDING = 6;
  private static final int LIST_WIDTH = 200;
  private static final int LIST_HEIGHT = 300;
  private static final int TITLE_HEIGHT = 16;
  private static final int FILTER_HEIGHT = 16;
  /**
   * 6 + 16 + 300 + 6 + 16 + 6 = 350 pixels: the title row, the list, then the filter row, each set
   * off by padding.
   */
  private static final int HEIGHT = PADDING + TITLE_HEIGHT + LIST_HEIGHT + PADDING + FILTER_HEIGHT + PADDING;

  /**
   * Two columns: 6 + 200 + 6 + 200 + 6 = 418 pixels, against 6 + 200 + 6 = 212 for the single
   * effects column.
   */
  private static final int FULL_WIDTH = PADDING + LIST_WIDTH + PADDING + LIST_WIDTH + PADDING;
  private static final int SINGLE_WIDTH = PADDING + LIST_WIDTH + PADDING;

  public final UILabel patternLabel;
  public final UILabel effectLabel;
  public final UIContentList patternList;
  public final UIContentList effectList;

  private final UITextBox filterBox;

  public class UIContentList extends UIItemList.ScrollList {

    /**
     * Maps category name to its section so that every class in a category lands in the same
     * section.
     */
    private final Map<String, Section> sections = new HashMap<String, Section>();

    private UIContentList(LXStudio.UI ui, int x, int y) {
      super(ui, x, y, LIST_WIDTH, LIST_HEIGHT);
      setDescription("Double-click or hit enter on a selected item to add the device to this channel");
    }

    /**
     * Must run after clearItems on each rebuild, so sections are made fresh for the new items
     * rather than looked up from the previous build.
     */
    private void initCategories() {
      this.sections.clear();
    }

    private Section addCategory(String category) {
      Section section = new Section(category);
      this.sections.put(category, section);
      addSection(section);
      return section;
    }

    private void addComponent(Class<? extends LXDeviceComponent> cls) {
      addItem(new ComponentItem(cls));
    }

    private class ComponentItem extends Item {

      private final Class<? extends LXComponent> cls;
      private final Section section;
      private final String label;

      private ComponentItem(Class<? extends LXDeviceComponent> cls) {
        this.cls = cls;
        this.label = LXComponent.getComponentName(cls);
        String category = LXDeviceComponent.getCategory(cls);
        // The first class seen in a category creates its section, so sections appear in the order
        // the loaded classes were sorted.
        Section section = sections.get(category);
        if (section == null) {
          section = addCategory(category);
        }
        this.section = section;
      }

      @Override
      public Section getSection() {
        return this.section;
      }

      @Override
      public String getLabel() {
        return this.label;
      }

      @Override
      public void onActivate() {
        LX lx = getLX();
        // With no focused channel, activation does nothing. Effects go on any bus; patterns are
        // added only when the bus is an LXChannel and are otherwise ignored.
        LXBus bus = lx.engine.mixer.getFocusedChannel();
        if (bus != null) {
          if (LXEffect.class.isAssignableFrom(this.cls)) {
            lx.command.perform(new LXCommand.Channel.AddEffect(bus, this.cls.asSubclass(LXEffect.class)));
          } else if (LXPattern.class.isAssignableFrom(this.cls)) {
            if (bus instanceof LXChannel) {
              lx.command.perform(new LXCommand.Channel.AddPattern((LXChannel) bus, this.cls.asSubclass(LXPattern.class)));
            }
          } else {
            // Only pattern or effect classes are expected, since loadContent fills the lists only
            // from the registry's pattern and effect collections.
            throw new IllegalStateException("Unknown component class type in content picker: " + this.cls);
          }
        }
      }
    }
  }

  public UIContentPicker(LXStudio.UI ui, LX lx) {
    super(0, 0, FULL_WIDTH, HEIGHT);
    setBackgroundColor(ui.theme.getDeviceFocusedBackgroundColor());
    setBorderColor(LXColor.BLACK);
    setBorderRounding(4);

    this.patternList = new UIContentList(ui, PADDING, PADDING + TITLE_HEIGHT);
    this.effectList = new UIContentList(ui, PADDING + LIST_WIDTH + PADDING, PADDING + TITLE_HEIGHT);
    // The title takes its x from its list so the two stay aligned; setBus later moves the effects
    // title together with its list.
    this.patternLabel = (UILabel) new UILabel(this.patternList.getX(), PADDING, LIST_WIDTH, TITLE_HEIGHT)
      .setLabel("PATTERNS")
      .setTextAlignment(PConstants.LEFT, PConstants.TOP)
      .addToContainer(this);
    this.effectLabel = (UILabel) new UILabel(this.effectList.getX(), PADDING, LIST_WIDTH, TITLE_HEIGHT)
      .setLabel("EFFECTS")
      .setTextAlignment(PConstants.LEFT, PConstants.TOP)
      .addToContainer(this);

    // Starts at x 38, right after the 32-wide "Filter" label at x 6. It sits at y 350 - 16 - 6 =
    // 328 and is 418 - 38 - 6 = 374 wide.
    this.filterBox = (UITextBox) new UITextBox(
      38,
      this.height - FILTER_HEIGHT - PADDING,
      FULL_WIDTH - 38 - PADDING,
      FILTER_HEIGHT
    ) {
      @Override
      public void onValueChange(String value) {
        filter(value);
      }

      @Override
      public void onEditChange(String value) {
        filter(value);
      }

      private void filter(String value) {
        // Empty text is sent to both lists as null, and both lists always get the same filter.
        String filter = value.isEmpty() ? null : value;
        patternList.setFilter(filter);
        effectList.setFilter(filter);
      }
    }
    .setEmptyValueAllowed(true)
    .setValue("")
    .enableImmediateEdit(true)
    .setBorderRounding(4)
    .setTextAlignment(PConstants.LEFT);

    loadContent(lx);
    // Reloading both lists on each registry change keeps newly registered or removed classes in
    // step with the picker.
    lx.registry.addListener(new LXRegistry.Listener() {
      @Override
      public void contentChanged(LX lx) {
        loadContent(lx);
      }
    });

    addChildren(
      this.patternLabel,
      this.patternList,
      this.effectLabel,
      this.effectList,
      new UILabel(PADDING, this.height - FILTER_HEIGHT - PADDING, 32, FILTER_HEIGHT)
      .setLabel("Filter")
      .setTextAlignment(PConstants.LEFT, PConstants.CENTER),
      this.filterBox
    );
  }

  private void loadContent(LX lx) {
    this.patternList.clearItems();
    this.patternList.initCategories();
    // Copies the registry collection so that sorting does not reorder the registry's own list.
    List<Class<? extends LXPattern>> patternClasses = new ArrayList<Class<? extends LXPattern>>(lx.registry.patterns);
    Collections.sort(patternClasses, LXDeviceComponent.DEVICE_CATEGORY_NAME_SORT);
    for (Class<? extends LXPattern> patternClass : patternClasses) {
      this.patternList.addComponent(patternClass);
    }

    this.effectList.clearItems();
    this.effectList.initCategories();
    List<Class<? extends LXEffect>> effectClasses = new ArrayList<Class<? extends LXEffect>>(lx.registry.effects);
    Collections.sort(effectClasses, LXDeviceComponent.DEVICE_CATEGORY_NAME_SORT);
    for (Class<? extends LXEffect> effectClass : effectClasses) {
      this.effectList.addComponent(effectClass);
    }
  }

  /**
   * For a channel both columns show and the width is 418. For any other bus the effects column
   * moves to the left edge, the filter box shrinks to 212 - 38 - 6 = 168 and the popup narrows to
   * 212.
   */
  public UIContentPicker setBus(LXBus bus) {
    if (bus instanceof LXChannel) {
      this.patternList.setVisible(true);
      this.patternLabel.setVisible(true);
      this.effectList.setX(PADDING + LIST_WIDTH + PADDING);
      this.effectLabel.setX(PADDING + LIST_WIDTH + PADDING);
      this.filterBox.setWidth(FULL_WIDTH - this.filterBox.getX() - PADDING);
      setWidth(FULL_WIDTH);
    } else {
      this.patternList.setVisible(false);
      this.patternLabel.setVisible(false);
      this.effectList.setX(PADDING);
      this.effectLabel.setX(PADDING);
      this.filterBox.setWidth(SINGLE_WIDTH - this.filterBox.getX() - PADDING);
      setWidth(SINGLE_WIDTH);
    }
    return this;
  }

  @Override
  public UIObject focus(Event event) {
    if (this.patternList.isVisible()) {
      return this.patternList.focus(event);
    }
    return this.effectList.focus(event);
  }

  @Override
  public void onKeyPressed(KeyEvent keyEvent, char keyChar, int keyCode) {
    // Left moves to the pattern list, and consumes the key, only while that list is visible; right
    // always focuses the effects list and leaves the key unconsumed.
    if (keyCode == java.awt.event.KeyEvent.VK_LEFT) {
      if (this.patternList.isVisible()) {
        consumeKeyEvent();
        this.patternList.focus(keyEvent);
      }
    } else if (keyCode == java.awt.event.KeyEvent.VK_RIGHT) {
      this.effectList.focus(keyEvent);
    }
  }
}
