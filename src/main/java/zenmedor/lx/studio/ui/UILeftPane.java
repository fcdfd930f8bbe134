/*
 * Fills the three tabs of the left-hand side panel with their editors: content browsers for
 * packages, plugins, patterns and effects; model, fixture, output and camera controls; and global
 * audio, palette and snapshot controls. The fixture editors are shown or hidden to follow the
 * structure's static flag, both when the pane is built and whenever that flag changes. The camera,
 * audio, palette and snapshot panels are kept in public fields.
 */
package zenmedor.lx.studio.ui;

import zenmedor.lx.studio.LXStudio;
import zenmedor.lx.studio.ui.browser.UIEffectManager;
import zenmedor.lx.studio.ui.browser.UIPackageManager;
import zenmedor.lx.studio.ui.browser.UIPatternManager;
import zenmedor.lx.studio.ui.browser.UIPluginManager;
import zenmedor.lx.studio.ui.fixture.UIFixtureInspector;
import zenmedor.lx.studio.ui.fixture.UIFixtureManager;
import zenmedor.lx.studio.ui.global.UIAudio;
import zenmedor.lx.studio.ui.global.UICamera;
import zenmedor.lx.studio.ui.global.UIPalette;
import zenmedor.lx.studio.ui.global.UISnapshots;
import zenmedor.lx.studio.ui.model.UIModelManager;
import zenmedor.lx.studio.ui.model.UIOutputManager;
import zenmedor.p4lx.ui.UI2dScrollContext;

public class UILeftPane extends UIPane {

  /**
   * Indexes into the sections array, matching the order of the names passed to the superclass
   * constructor.
   */
  public static final int CONTENT = 0;
  public static final int MODEL = 1;
  public static final int GLOBAL = 2;

  /**
   * Field initializers run after the superclass constructor returns, so the sections array is
   * already filled here.
   */
  public final UI2dScrollContext content = this.sections[CONTENT];
  public final UI2dScrollContext model = this.sections[MODEL];
  public final UI2dScrollContext global = this.sections[GLOBAL];

  public final UICamera camera;
  public final UIAudio audio;
  public final UIPalette palette;
  public final UISnapshots snapshots;

  public final static int WIDTH = 208;

  public UILeftPane(LXStudio.UI ui, LXStudio lx) {
    super(ui, lx, new String[] { "CONTENT", "MODEL", "GLOBAL" }, 0, WIDTH);
    // The pane opens on its MODEL section.
    setActiveSection(MODEL);

    // Content section
    new UIPackageManager(ui, lx, 0, 0, this.content.getContentWidth()).addToContainer(this.content);
    new UIPluginManager(ui, lx, 0, 0, this.content.getContentWidth()).addToContainer(this.content);
    new UIPatternManager(ui, lx, 0, 0, this.content.getContentWidth()).addToContainer(this.content);
    new UIEffectManager(ui, lx, 0, 9, this.content.getContentWidth()).addToContainer(this.content);

    // Model section
    // With an immutable model, no model, fixture or output editors are built at all.
    if (!lx.flags.immutableModel) {
      new UIModelManager(ui, lx, model.getContentWidth()).addToContainer(this.model);
      UIFixtureInspector inspector = new UIFixtureInspector(ui, lx, model.getContentWidth());
      UIFixtureManager manager = new UIFixtureManager(ui, lx, inspector, model.getContentWidth());
      // Visibility starts from the static flag here, and the listener below keeps it in step with
      // later changes.
      manager.setVisible(!lx.structure.isStatic.isOn());
      inspector.setVisible(!lx.structure.isStatic.isOn());
      manager.addToContainer(this.model);
      inspector.addToContainer(this.model);
      new UIOutputManager(ui, lx, model.getContentWidth()).addToContainer(this.model);
      lx.structure.isStatic.addListener((p) -> {
        boolean isStatic = lx.structure.isStatic.isOn();
        manager.setVisible(!isStatic);
        inspector.setVisible(!isStatic);
      });
    }

    // The camera panel is added to the model section whether or not the model is immutable.
    this.camera = (UICamera) new UICamera(ui, ui.preview, 0, 0, model.getContentWidth()).addToContainer(this.model);

    // Global section
    this.audio = (UIAudio) new UIAudio(ui, lx.engine.audio, global.getContentWidth()).addToContainer(this.global);
    this.palette = (UIPalette) new UIPalette(ui, lx.engine.palette, 0, 0, global.getContentWidth()).addToContainer(this.global);
    this.snapshots = (UISnapshots) new UISnapshots(ui, lx.engine.snapshots, 0, 0, global.getContentWidth()).addToContainer(this.global);
  }
}
