// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui;

import java.util.*;
import processing.core.*;
import processing.event.*;
import zenmedor.lx.clipboard.LXClipboardItem;
import zenmedor.lx.command.LXCommand;
import zenmedor.lx.parameter.*;
import zenmedor.p4lx.P4LX;
import zenmedor.p4lx.ui.component.*;

public class UI implements PConstants {

  private static UI instance;

  public static UI get() { return instance; }

  public final P4LX lx;
  public final PApplet applet;
  public final UITheme theme = new UITheme();
  public final StringParameter contextualHelpText = new StringParameter("Help", "");
  public final BooleanParameter triggerMapping = new BooleanParameter("Trigger Mapping");
  public final BooleanParameter modulationMapping = new BooleanParameter("Modulation Mapping");

  private final List<UI2dComponent> layers = new ArrayList<>();
  private final ArrayDeque<float[]> clips = new ArrayDeque<>();
  private UI2dComponent overlay, pressed;
  private BooleanParameter triggerSource;
  private LXNormalizedParameter modulationSource;
  private LXClipboardItem clipboard;
  private float mouseX, mouseY;
  private long lastFrame;
  UIObject focused;
  boolean consumed;

  public UI(P4LX lx) {
    instance = this;
    this.lx = lx;
    this.applet = lx.applet;
    for (String method : new String[] { "draw", "mouseEvent", "keyEvent" }) { this.applet.registerMethod(method, this); }
    this.triggerMapping.addListener(p -> this.triggerSource = null);
    this.modulationMapping.addListener(p -> this.modulationSource = null);
  }

  public float getWidth() { return this.applet.width; }
  public float getHeight() { return this.applet.height; }
  public UI addLayer(UI2dComponent layer) { this.layers.add(layer); return this; }

  public void showContextOverlay(UI2dComponent overlay) {
    hideContextOverlay();
    this.overlay = overlay.setPosition(Math.max(0, Math.min(overlay.x, getWidth() - overlay.width)),
      Math.max(0, Math.min(overlay.y, getHeight() - overlay.height)));
  }

  public void hideContextOverlay() {
    if (this.overlay != null && this.overlay.contains(this.focused)) { this.focused = null; }
    this.overlay = null;
  }

  public void clearContextOverlay(UI2dComponent overlay) { if (this.overlay == overlay) { hideContextOverlay(); } }

  public void mapTriggerSource(UITriggerSource source) { this.triggerMapping.setValue(true); this.triggerSource = source.getTriggerSource(); }

  public void draw() {
    long now = System.nanoTime();
    double deltaMs = (this.lastFrame == 0) ? 0 : (now - this.lastFrame) / 1e6;
    this.lastFrame = now;
    this.lx.engine.run();
    PGraphics g = this.applet.g;
    g.background(this.theme.getDarkBackgroundColor());
    for (UI2dComponent layer : this.layers) {
      if (layer.isVisible()) { layer.loop(deltaMs); }
      if (layer.isVisible() && layer instanceof UI3dContext context) { context.draw3d(this, this.applet); }
    }
    if (this.overlay != null) { this.overlay.loop(deltaMs); }
    // The whole 2d UI, over the 3d images, every frame
    g.hint(DISABLE_DEPTH_TEST);
    draw(g);
    g.hint(ENABLE_DEPTH_TEST);
  }

  public void draw(PGraphics pg) {
    for (UI2dComponent layer : this.layers) { layer.draw(this, pg); }
    if (this.overlay != null) { this.overlay.draw(this, pg); }
  }

  void pushClip(PGraphics pg, float x, float y, float w, float h) {
    float[] o = this.clips.isEmpty() ? new float[] { x, y, x + w, y + h } : this.clips.peek();
    this.clips.push(new float[] { Math.max(x, o[0]), Math.max(y, o[1]), Math.min(x + w, o[2]), Math.min(y + h, o[3]) });
    clip(pg);
  }

  void popClip(PGraphics pg) { this.clips.pop(); clip(pg); }

  private void clip(PGraphics pg) {
    float[] c = this.clips.peek();
    pg.pushMatrix();
    pg.resetMatrix();
    if (c == null) {
      pg.noClip();
    } else {
      pg.clip(c[0], c[1], Math.max(0, c[2] - c[0]), Math.max(0, c[3] - c[1]));
    }
    pg.popMatrix();
  }

  private UI2dComponent hit(float mx, float my) {
    UI2dComponent hit = (this.overlay != null) ? this.overlay.hit(mx - this.overlay.x, my - this.overlay.y) : null;
    for (int i = this.layers.size() - 1; i >= 0 && hit == null; --i) {
      UI2dComponent layer = this.layers.get(i);
      hit = layer.isVisible() ? layer.hit(mx - layer.x, my - layer.y) : null;
    }
    return hit;
  }

  public void mouseEvent(MouseEvent e) {
    float mx = e.getX(), my = e.getY(), dx = mx - this.mouseX, dy = my - this.mouseY;
    int action = e.getAction();
    this.mouseX = mx;
    this.mouseY = my;
    this.consumed = false;
    UI2dComponent target = (action == MouseEvent.DRAG || action == MouseEvent.RELEASE) ? this.pressed : hit(mx, my);
    if (action == MouseEvent.PRESS && (target == null || (this.overlay != null && !this.overlay.contains(target)))) {
      hideContextOverlay();
    } else if (action == MouseEvent.PRESS) {
      mousePressed(e, target);
    } else if (action == MouseEvent.RELEASE && target != null) {
      target.onMouseReleased(e, mx - target.getAbsoluteX(), my - target.getAbsoluteY());
      this.pressed = null;
    } else if (action == MouseEvent.DRAG && target != null) {
      target.onMouseDragged(e, mx - target.getAbsoluteX(), my - target.getAbsoluteY(), dx, dy);
    } else if (action == MouseEvent.WHEEL) {
      for (UI2dComponent c = target; c != null && !this.consumed; c = c.parent) {
        c.onMouseWheel(e, mx - c.getAbsoluteX(), my - c.getAbsoluteY(), e.getCount());
      }
    } else if (action == MouseEvent.MOVE) {
      UI2dComponent c = target;
      while (c != null && c.getDescription() == null) { c = c.parent; }
      this.contextualHelpText.setValue((c != null) ? c.getDescription() : "");
    }
  }

  private void mousePressed(MouseEvent e, UI2dComponent target) {
    for (UI2dComponent c = target; c != null; c = c.parent) {
      if (mapped(c)) { return; }
      List<UIContextActions.Action> actions = (c instanceof UIContextActions withActions && e.getButton() == RIGHT) ? withActions.getContextActions() : List.of();
      if (!actions.isEmpty()) {
        UIItemList.ScrollList menu = new UIItemList.ScrollList(this, 0, 0, 120, 0).setActions(actions);
        showContextOverlay(menu.setPosition(e.getX(), e.getY()));
        menu.focus(e);
        return;
      }
    }
    UI2dComponent focus = target;
    while (focus != null && !(focus instanceof UIFocus)) { focus = focus.parent; }
    if (focus != null) { focus.focus(e); }
    this.pressed = target;
    for (UI2dComponent c = target; c != null && !this.consumed; c = c.parent) {
      c.onMousePressed(e, e.getX() - c.getAbsoluteX(), e.getY() - c.getAbsoluteY());
    }
  }

  private boolean mapped(UI2dComponent c) {
    BooleanParameter trigger = (c instanceof UITriggerSource source && this.triggerMapping.isOn()) ? source.getTriggerSource() : null;
    Object target = (c instanceof UIParameterControl control) ? control.getParameter() : null;
    if (trigger != null && this.triggerSource != null && trigger != this.triggerSource) {
      this.lx.command.perform(new LXCommand.Modulation.AddTrigger(this.lx.engine.modulation, this.triggerSource, trigger));
      this.triggerMapping.setValue(false);
    } else if (trigger != null) {
      this.triggerSource = trigger;
    } else if (this.modulationMapping.isOn() && this.modulationSource != null && target instanceof CompoundParameter compound) {
      this.lx.command.perform(new LXCommand.Modulation.AddModulation(this.lx.engine.modulation, this.modulationSource, compound));
      this.modulationMapping.setValue(false);
    } else if (this.modulationMapping.isOn() && c instanceof UIModulationSource source) {
      this.modulationSource = source.getModulationSource();
    } else {
      return false;
    }
    return true;
  }

  public void keyEvent(KeyEvent e) {
    boolean press = e.getAction() == KeyEvent.PRESS;
    int keyCode = e.getKeyCode();
    this.consumed = false;
    for (UIObject o = this.focused, from = null; o != null && !this.consumed; from = o, o = o.parent) {
      if (press) {
        o.onKeyPressed(e, e.getKey(), keyCode);
        if (!this.consumed && o instanceof UI2dContainer container) { container.arrowKeyFocus(e, keyCode, from); }
      } else if (e.getAction() == KeyEvent.RELEASE) {
        o.onKeyReleased(e, e.getKey(), keyCode);
      }
    }
    if (e.getKey() == ESC) { this.applet.key = 0; }
    if (press && !this.consumed && keyCode == ESC) {
      this.triggerMapping.setValue(false);
      this.modulationMapping.setValue(false);
      hideContextOverlay();
    }
    boolean copy = keyCode == 'C', paste = keyCode == 'V';
    for (UIObject o = this.focused; o != null && press && !this.consumed && (copy || paste) && UIKeyEvent.isCommand(e); o = o.parent) {
      if (o instanceof UIDuplicate duplicate) {
        LXClipboardItem item = copy ? duplicate.onCopy() : null;
        this.clipboard = (item != null) ? item : this.clipboard;
        if (paste && this.clipboard != null) { duplicate.onPaste(this.clipboard); }
        break;
      }
    }
  }
}
