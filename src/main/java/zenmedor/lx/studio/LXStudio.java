/*
 * Builds the studio application on top of P4LX. The constructor registers the Randomizer and Timer
 * modulators and the Grid and Arc fixtures, then builds the nested UI, which splits the window
 * below the toolbar into panes and previews. The UI swaps between the side panes and the
 * performance panes when performanceMode changes, and resizes its panes when the help bar is shown
 * or hidden. saveUI and loadUI keep the UI's state under the "ui" key, after the superclass's own
 * part, and the UI stores only the preview under "preview". main starts a 1280 by 800 P3D sketch
 * whose setup builds the studio and, given a path argument, opens that path as a project.
 */
package zenmedor.lx.studio;

import com.google.gson.JsonObject;

import zenmedor.lx.LX;
import zenmedor.lx.LXSerializable;
import zenmedor.lx.modulator.LXModulator;
import zenmedor.lx.modulator.Randomizer;
import zenmedor.lx.modulator.Timer;
import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.lx.structure.ArcFixture;
import zenmedor.lx.structure.GridFixture;
import zenmedor.lx.structure.LXFixture;
import zenmedor.lx.structure.LXProtocolFixture;
import zenmedor.lx.studio.ui.UIContentPicker;
import zenmedor.lx.studio.ui.UILeftPane;
import zenmedor.lx.studio.ui.UIPreferences;
import zenmedor.lx.studio.ui.UIPreviewWindow;
import zenmedor.lx.studio.ui.UIRightPane;
import zenmedor.lx.studio.ui.fixture.UIArcFixture;
import zenmedor.lx.studio.ui.fixture.UIFixtureControls;
import zenmedor.lx.studio.ui.fixture.UIGridFixture;
import zenmedor.lx.studio.ui.modulation.UIModulatorControls;
import zenmedor.lx.studio.ui.modulation.UIRandomizer;
import zenmedor.lx.studio.ui.modulation.UITimer;
import zenmedor.lx.studio.ui.performance.UIPerformancePane;
import zenmedor.lx.studio.ui.toolbar.UIToolbar;
import zenmedor.p4lx.P4LX;
import zenmedor.p4lx.ui.UI2dContext;
import zenmedor.p4lx.ui.component.UILabel;

import java.io.File;

import processing.core.PApplet;
import processing.core.PConstants;

public class LXStudio extends P4LX {

  public static class Flags extends P4LX.Flags {
    public boolean useGLPointCloud = false;
  }

  /**
   * Window layout and mode switching, saved with the project as its own JSON object.
   */
  public static class UI extends zenmedor.p4lx.ui.UI implements LXSerializable {

    /**
     * Pixel height of the help bar at the bottom. UIPane also subtracts this value when it sets
     * its starting height, so the two must agree.
     */
    public static final int HELP_HEIGHT = 20;

    /**
     * The listener in the constructor reads this flag. On shows the performance preview and both
     * performance panes; off shows the normal preview and the left and right panes.
     */
    public final BooleanParameter performanceMode =
      new BooleanParameter("Performance", false)
      .setDescription("Shows the performance panes in place of the side panes");

    public final UIToolbar toolbar;
    public final UIPreviewWindow preview;
    public final UILeftPane leftPane;
    public final UIRightPane rightPane;
    public final UIPerformancePane performanceMain, performanceAux;
    public final UIPreviewWindow performancePreview;
    public final UI2dContext helpBar;
    public final UIContentPicker contentPicker;
    public final UIPreferences preferences;

    public UI(LXStudio lx) {
      super(lx);
      // h is the height between the toolbar and the help bar; an 800 pixel window gives 800 -
      // UIToolbar.HEIGHT - 20. The preview sits between the side panes, so its width is w minus
      // both pane widths.
      int w = (int) getWidth(), h = (int) getHeight() - UIToolbar.HEIGHT - HELP_HEIGHT;
      // The left pane reads the preview for its camera section, so the preview comes first.
      this.preview = new UIPreviewWindow(this, lx, UILeftPane.WIDTH, UIToolbar.HEIGHT, w - UILeftPane.WIDTH - UIRightPane.WIDTH, h);
      this.leftPane = new UILeftPane(this, lx);
      this.rightPane = new UIRightPane(this, lx);
      this.toolbar = new UIToolbar(this, lx);
      this.performanceMain = new UIPerformancePane(this, lx, false);
      this.performanceAux = new UIPerformancePane(this, lx, true);
      // Fills the space between the two performance panes (w minus twice their width) and is given
      // the main preview as its delegate.
      this.performancePreview = new UIPreviewWindow(this, lx, UIPerformancePane.WIDTH, UIToolbar.HEIGHT, w - 2*UIPerformancePane.WIDTH, h)
        .setDelegate(this.preview);
      // Full-width strip whose top edge is HELP_HEIGHT above the bottom of the window.
      this.helpBar = new UI2dContext(this, 0, getHeight() - HELP_HEIGHT, w, HELP_HEIGHT);
      this.helpBar.setBackgroundColor(this.theme.getPaneBackgroundColor());
      // Inset 8 pixels on each side, hence the width of w - 16.
      UILabel helpText = (UILabel) new UILabel(8, 0, w - 16, HELP_HEIGHT)
        .setTextAlignment(PConstants.LEFT, PConstants.CENTER)
        .setFont(this.theme.getControlFont())
        .addToContainer(this.helpBar);
      // Each change of the UI's contextual help text is copied into the label.
      this.contextualHelpText.addListener(p -> { helpText.setLabel(this.contextualHelpText.getString()); });
      this.contentPicker = new UIContentPicker(this, lx);
      this.preferences = new UIPreferences(this, lx);

      // Every pane is added as a layer, including those the current mode hides; switching modes
      // changes visibility, not membership.
      addLayer(this.preview);
      addLayer(this.performancePreview);
      addLayer(this.leftPane);
      addLayer(this.rightPane);
      addLayer(this.performanceMain);
      addLayer(this.performanceAux);
      addLayer(this.toolbar);
      addLayer(this.helpBar);

      // Each element gets either on or its negation, so after any change only one of the two
      // layouts is visible.
      this.performanceMode.addListener(p -> {
        boolean on = this.performanceMode.isOn();
        this.preview.setVisible(!on);
        this.leftPane.setVisible(!on);
        this.rightPane.setVisible(!on);
        this.performancePreview.setVisible(on);
        this.performanceMain.setVisible(on);
        this.performanceAux.setVisible(on);
      }, true);

      // Without the help bar, the panes and previews take its line too.
      lx.preferences.showHelpBar.addListener(p -> {
        // The same flag decides both whether the bar is visible and whether the panes get its
        // height back.
        boolean show = lx.preferences.showHelpBar.isOn();
        // With an 800 pixel window this gives 800 - UIToolbar.HEIGHT - 20 when the bar is shown,
        // and 800 - UIToolbar.HEIGHT when it is hidden.
        float height = getHeight() - UIToolbar.HEIGHT - (show ? HELP_HEIGHT : 0);
        this.helpBar.setVisible(show);
        this.preview.setHeight(height);
        this.performancePreview.setHeight(height);
        this.leftPane.setHeight(height);
        this.rightPane.setHeight(height);
      }, true);
    }

    /**
     * Grid and Arc fixtures get their own controls. Any other fixture gets tag and geometry
     * sections, plus a protocol section when it is an LXProtocolFixture. This method never returns
     * null.
     */
    public UIFixtureControls<?> instantiateFixtureControls(LXFixture fixture) {
      if (fixture instanceof GridFixture) {
        return new UIGridFixture();
      } else if (fixture instanceof ArcFixture) {
        return new UIArcFixture();
      }
      // The cast gives the lambda its target type, with LXFixture as the type argument.
      return (UIFixtureControls<LXFixture>) (ui, uiFixture, f) -> {
        uiFixture.addTagSection();
        uiFixture.addGeometrySection();
        if (f instanceof LXProtocolFixture) {
          uiFixture.addProtocolSection((LXProtocolFixture) f);
        }
      };
    }

    /** Null for a modulator that has no controls of its own */
    public UIModulatorControls<?> instantiateModulatorControls(LXModulator modulator) {
      // Only these two modulator classes have controls here, and callers must handle the null
      // returned for every other class.
      if (modulator instanceof Randomizer) {
        return new UIRandomizer();
      } else if (modulator instanceof Timer) {
        return new UITimer();
      }
      return null;
    }

    /**
     * Key of the preview's state inside the UI's JSON object.
     */
    private static final String KEY_PREVIEW = "preview";

    /**
     * Stores only the preview's state; the performanceMode flag and the pane choices are not
     * written here.
     */
    public void save(LX lx, JsonObject object) {
      object.add(KEY_PREVIEW, LXSerializable.Utils.toObject(lx, this.preview));
    }

    /**
     * Reads back what save wrote under the same key.
     */
    public void load(LX lx, JsonObject object) {
      LXSerializable.Utils.loadObject(lx, this.preview, object, KEY_PREVIEW);
    }
  }

  /**
   * Assigned last in the constructor, after the registry entries are added.
   */
  public final UI ui;

  /**
   * The modulators and fixtures are registered before the UI is built, so they are already in the
   * registry when the UI is created.
   */
  public LXStudio(PApplet applet, Flags flags) {
    super(applet, flags);
    this.registry.addModulator(Randomizer.class);
    this.registry.addModulator(Timer.class);
    this.registry.addFixture(GridFixture.class);
    this.registry.addFixture(ArcFixture.class);
    this.ui = new UI(this);
  }

  /**
   * Key of the studio UI's object inside the JSON that saveUI writes.
   */
  private static final String KEY_UI = "ui";

  @Override
  protected void saveUI(JsonObject object) {
    // The superclass writes its part first; the studio UI is then added beside it under KEY_UI.
    super.saveUI(object);
    object.add(KEY_UI, LXSerializable.Utils.toObject(this, this.ui));
  }

  @Override
  protected void loadUI(JsonObject object) {
    // Mirrors saveUI: the superclass part is loaded first, then the studio UI from KEY_UI.
    super.loadUI(object);
    LXSerializable.Utils.loadObject(this, this.ui, object, KEY_UI);
  }

  /**
   * argv[0], when given, is a project file to open at start-up.
   */
  public static void main(String[] argv) {
    // Inside the sketch, "args" names the applet's own (null) field, so the command line is "argv".
    PApplet.runSketch(new String[] { LXStudio.class.getName() }, new PApplet() {
      @Override
      public void settings() {
        // Processing requires size() with a renderer to be called in settings rather than in
        // setup.
        size(1280, 800, P3D);
      }

      @Override
      public void setup() {
        // The studio is built in setup, once the applet it wraps is running.
        LXStudio lx = new LXStudio(this, new Flags());
        if (argv.length > 0) {
          // If the project fails to open, the error is printed to stderr and the studio stays open
          // without it.
          try {
            lx.openProject(new File(argv[0]));
          } catch (Exception x) {
            System.err.println("Could not open project " + argv[0] + ": " + x);
          }
        }
      }

      @Override
      public void draw() {}
    });
  }
}
