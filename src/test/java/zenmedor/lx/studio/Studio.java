package zenmedor.lx.studio;

import processing.awt.PGraphicsJava2D;
import processing.core.PApplet;
import processing.core.PConstants;
import processing.event.KeyEvent;
import processing.event.MouseEvent;
import zenmedor.p4lx.ui.UI2dComponent;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.UIObject;

import java.util.function.Predicate;

/**
 * Builds the studio against a PApplet that is never started, and sends events to its UI the way
 * the window would.
 */
public class Studio {

  /**
   * The applet is never started, so its size is set by hand.
   */
  public final PApplet applet = new PApplet();
  public final LXStudio lx;
  public final LXStudio.UI ui;

  public Studio() {
    this(new LXStudio.Flags());
  }

  public Studio(LXStudio.Flags flags) {
    // Set before LXStudio is built, so the UI lays itself out at 1280 x 800.
    this.applet.width = 1280;
    this.applet.height = 800;
    this.lx = new LXStudio(this.applet, flags);
    this.ui = this.lx.ui;
  }

  public Studio frames(int count) {
    for (int i = 0; i < count; ++i) {
      // Each step advances the engine by 1000 / 60, about 16.67 ms.
      this.lx.engine.run(1000 / 60.);
    }
    return this;
  }

  public Studio mouse(int action, float x, float y, int button, int count, int modifiers) {
    // The events carry no native event and a time of 0.
    this.ui.mouseEvent(new MouseEvent(null, 0, action, modifiers, (int) x, (int) y, button, count));
    return this;
  }

  public Studio click(float x, float y, int button, int count, int modifiers) {
    mouse(MouseEvent.PRESS, x, y, button, count, modifiers);
    return mouse(MouseEvent.RELEASE, x, y, button, count, modifiers);
  }

  /** A left click just inside the component's top-left corner */
  public Studio click(UI2dComponent c) {
    return click(c, 0, 1);
  }

  public Studio click(UI2dComponent c, int modifiers, int count) {
    // 3 pixels in from the corner, so the press lands inside the component and not on its border.
    return click(c.getAbsoluteX() + 3, c.getAbsoluteY() + 3, PConstants.LEFT, count, modifiers);
  }

  public Studio key(int keyCode, int modifiers) {
    // Enter becomes '\n'; codes below 128 become their own character, except the arrows (37 to
    // 40), which are CODED along with all codes of 128 and above.
    char key = (keyCode == PConstants.ENTER) ? '\n' : (keyCode < 128 && (keyCode < 37 || keyCode > 40)) ? (char) keyCode : PConstants.CODED;
    // The P3D window sends Delete with its own key code
    keyCode = (keyCode == PConstants.DELETE) ? 147 : keyCode;
    this.ui.keyEvent(new KeyEvent(null, 0, KeyEvent.PRESS, modifiers, key, keyCode, false));
    this.ui.keyEvent(new KeyEvent(null, 0, KeyEvent.RELEASE, modifiers, key, keyCode, false));
    return this;
  }

  public Studio type(String text) {
    for (char c : text.toCharArray()) {
      // An uppercase letter gets a Shift press first; only presses are sent, never releases.
      int shift = Character.isUpperCase(c) ? KeyEvent.SHIFT : 0;
      if (shift != 0) {
        this.ui.keyEvent(new KeyEvent(null, 0, KeyEvent.PRESS, shift, (char) PConstants.CODED, PConstants.SHIFT, false));
      }
      // The key code is the uppercase letter, as key codes are for letters.
      this.ui.keyEvent(new KeyEvent(null, 0, KeyEvent.PRESS, shift, c, Character.toUpperCase(c), false));
    }
    return this;
  }

  /** The child at each index in turn, from c down */
  public static UI2dComponent at(UI2dComponent c, int... path) {
    for (int i : path) {
      // Each index must name a container child; otherwise the cast or the list lookup throws.
      c = ((UI2dContainer) c).getChildren().get(i);
    }
    return c;
  }

  /** The first visible component of the class within c (c included) that passes the test, or null */
  public static <T> T find(UI2dComponent c, Class<T> cls, Predicate<T> test) {
    // A hidden component hides its whole subtree from the search.
    if (!c.isVisible()) {
      return null;
    } else if (cls.isInstance(c) && test.test(cls.cast(c))) {
      return cls.cast(c);
    }
    T found = null;
    if (c instanceof UI2dContainer) {
      for (UIObject child : (UI2dContainer) c) {
        // Depth first in child order; the first match is kept and later ones do not replace it.
        found = (found == null) ? find((UI2dComponent) child, cls, test) : found;
      }
    }
    return found;
  }

  /** Draws the 2d layers and any overlay, as the window does each frame */
  public PGraphicsJava2D draw() {
    PGraphicsJava2D pg = new PGraphicsJava2D();
    pg.setParent(this.applet);
    // Not primary, so drawing goes to an offscreen image that can be read back by pixel.
    pg.setPrimary(false);
    pg.setSize(this.applet.width, this.applet.height);
    pg.beginDraw();
    this.ui.draw(pg);
    pg.endDraw();
    return pg;
  }
}
