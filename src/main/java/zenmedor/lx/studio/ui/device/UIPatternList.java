/*
 * Keeps a scroll list in step with a channel's patterns. The list is rebuilt whenever a pattern is
 * added or removed, and only redrawn when the active pattern changes. Each item is tied to one
 * pattern: focusing it sets the channel's focusedPattern to that pattern's index, and activating
 * it performs a GoPattern command. An item counts as active when its pattern is the active one or
 * has any control surfaces.
 */
package zenmedor.lx.studio.ui.device;

import zenmedor.lx.command.LXCommand;
import zenmedor.lx.mixer.LXChannel;
import zenmedor.lx.pattern.LXPattern;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.component.UIItemList;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel's patterns. A click focuses a pattern, a double-click or Enter goes to it. The active
 * pattern is marked, and so is a pattern that a control surface has in focus.
 */
public class UIPatternList extends UIItemList.ScrollList {

  private final LXChannel channel;
  /**
   * Defaults to the theme's surface colour; setControlSurfaceFocusColor replaces it and redraws.
   */
  private int controlSurfaceFocusColor;

  public UIPatternList(UI ui, float x, float y, float w, float h, LXChannel channel) {
    super(ui, x, y, w, h);
    this.channel = channel;
    this.controlSurfaceFocusColor = ui.theme.getSurfaceColor();
    setDescription("Patterns of the channel: double-click or hit enter to go to one");
    loadPatterns();
    channel.addListener(new LXChannel.Listener() {
      @Override
      public void patternAdded(LXChannel channel, LXPattern pattern) {
        loadPatterns();
      }

      @Override
      public void patternRemoved(LXChannel channel, LXPattern pattern) {
        loadPatterns();
      }

      @Override
      public void patternDidChange(LXChannel channel, LXPattern pattern) {
        redraw();
      }
    });
  }

  /**
   * Each rebuild creates new items, and each new item adds another listener to its pattern's
   * semaphore.
   */
  private void loadPatterns() {
    List<Item> items = new ArrayList<Item>();
    for (LXPattern pattern : this.channel.patterns) {
      items.add(new PatternItem(pattern));
    }
    setItems(items);
  }

  public UIPatternList setControlSurfaceFocusColor(int color) {
    this.controlSurfaceFocusColor = color;
    redraw();
    return this;
  }

  private class PatternItem extends Item {

    private final LXPattern pattern;

    private PatternItem(LXPattern pattern) {
      this.pattern = pattern;
      // Redraws when the pattern's control-surface semaphore changes, so the surface marking
      // updates without a rebuild.
      pattern.controlSurfaceSemaphore.addListener(p -> { redraw(); });
    }

    @Override
    public String getLabel() {
      return this.pattern.getLabel();
    }

    @Override
    public boolean isActive() {
      return (this.pattern == channel.getActivePattern()) || !this.pattern.getControlSurfaces().isEmpty();
    }

    @Override
    public int getActiveColor(UI ui) {
      // The active pattern takes priority: if it also has a control surface, it is still drawn in
      // the primary colour.
      return (this.pattern == channel.getActivePattern()) ? ui.theme.getPrimaryColor() : controlSurfaceFocusColor;
    }

    @Override
    public void onFocus() {
      channel.focusedPattern.setValue(this.pattern.getIndex());
    }

    @Override
    public void onActivate() {
      // Goes through the command system rather than setting the pattern directly.
      getLX().command.perform(new LXCommand.Channel.GoPattern(channel, this.pattern));
    }
  }
}
