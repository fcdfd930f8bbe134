/*
 * Shows the model's points in a 3D view, with an optional reference grid and a right-click options
 * menu. The constructor picks a GL or plain point cloud from the studio flags, adds the grid and
 * the cloud as components, builds the menu and aims the camera at the model. Changes to grid
 * parameters only raise a flag, and the next draw rebuilds the grid shapes. Drags in the view
 * become moves and rotations of the selected fixtures, all recorded into one command object until
 * the gesture resets. save and load nest the point cloud and grid state under their own keys,
 * after the base view state.
 */
package zenmedor.lx.studio.ui;

import com.google.gson.JsonObject;

import zenmedor.lx.LX;
import zenmedor.lx.LXSerializable;
import zenmedor.lx.color.LXColor;
import zenmedor.lx.command.LXCommand;
import zenmedor.lx.model.LXModel;
import zenmedor.lx.parameter.BoundedParameter;
import zenmedor.lx.parameter.DiscreteParameter;
import zenmedor.lx.parameter.LXParameter;
import zenmedor.lx.studio.LXStudio;
import zenmedor.lx.utils.LXUtils;
import zenmedor.p4lx.P4LX;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.UI3dComponent;
import zenmedor.p4lx.ui.UI3dContext;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UIDoubleBox;
import zenmedor.p4lx.ui.component.UIGLPointCloud;
import zenmedor.p4lx.ui.component.UIIntegerBox;
import zenmedor.p4lx.ui.component.UILabel;
import zenmedor.p4lx.ui.component.UIPointCloud;
import zenmedor.p4lx.ui.component.UIToggleSet;

import processing.core.PConstants;
import processing.core.PGraphics;
import processing.core.PShape;
import processing.event.MouseEvent;

public class UIPreviewWindow extends UI3dContext {

  /**
   * Built once in the constructor and reused on every right-click; each opening only moves it to
   * the click point.
   */
  private final OptionsMenu optionsMenu;

  private class OptionsMenu extends UI2dContainer {

    private static final int PADDING = 6;

    /**
     * A horizontal row as wide as the menu's content area, so the three 60-wide boxes or labels in
     * it line up with the rows above and below.
     */
    private UI2dContainer row(float h) {
      return new UI2dContainer(0, 0, getContentWidth(), h)
        .setLayout(Layout.HORIZONTAL)
        .setPadding(PADDING)
        .setChildSpacing(4);
    }

    public OptionsMenu(LXStudio.UI ui) {
      super(0, 0, 200, 0);
      setBackgroundColor(ui.theme.getDeviceFocusedBackgroundColor());
      setBorderColor(LXColor.BLACK);
      setBorderRounding(4);
      setLayout(Layout.VERTICAL);
      setPadding(PADDING);
      setChildSpacing(4);

      // Full-width controls sit at x = PADDING, so padding is taken off both sides to keep their
      // right edge inside the menu.
      float w = getContentWidth() - 2*PADDING;

      new UILabel(PADDING, 0, w, 12)
      .setLabel("Mouse Interaction Mode")
      .setTextAlignment(PConstants.LEFT, PConstants.TOP)
      .addToContainer(this);
      new UIToggleSet(PADDING, 0, w, 16)
      .setParameter(mouseMode)
      .addToContainer(this);
      new UIButton.Action(PADDING, 0, w, 16) {
        @Override
        public void onClick() {
          // The model is read when the button is clicked, so this re-centers on whatever model is
          // loaded at that moment.
          centerModel(getUI().lx.getModel());
        }
      }
      .setLabel("Re-Center Model")
      .addToContainer(this);

      new UILabel(PADDING, 0, w, 12)
      .setLabel("Grid Overlay")
      .setTextAlignment(PConstants.LEFT, PConstants.TOP)
      .addToContainer(this);

      new UIButton(PADDING, 0, w, 16)
      .setActiveLabel("Enabled")
      .setInactiveLabel("Disabled")
      .setActiveColor(ui.theme.getSelectionColor())
      .setParameter(grid.visible)
      .addToContainer(this);

      // Each box row is followed by a label row in the same order and width, so every label sits
      // under its box.
      int w2 = 60;
      UI2dContainer row = row(16);

      new UIIntegerBox(0, 0, w2, 16)
      .setParameter(grid.size)
      .addToContainer(row);

      new UIIntegerBox(0, 0, w2, 16)
      .setParameter(grid.planes)
      .addToContainer(row);

      // Normalized mouse editing is off: over the wide spacing range (1 to 10000), normalized
      // dragging would be coarse.
      new UIDoubleBox(0, 0, w2, 16)
      .setParameter(grid.spacing)
      .setNormalizedMouseEditing(false)
      .addToContainer(row);

      row.addToContainer(this);

      row = row(16);

      for (String s : new String[] { "Size", "Planes", "Spacing" }) {
        new UILabel(0, 0, w2, 12)
          .setLabel(s)
          .setFont(ui.theme.getControlFont())
          .setTextAlignment(PConstants.CENTER, PConstants.TOP)
          .addToContainer(row);
      }
      row.addToContainer(this);

      row = row(16);

      new UIDoubleBox(0, 0, w2, 16)
      .setParameter(grid.x)
      .setNormalizedMouseEditing(false)
      .addToContainer(row);
      new UIDoubleBox(0, 0, w2, 16)
      .setParameter(grid.y)
      .setNormalizedMouseEditing(false)
      .addToContainer(row);
      new UIDoubleBox(0, 0, w2, 16)
      .setParameter(grid.z)
      .setNormalizedMouseEditing(false)
      .addToContainer(row);

      row.addToContainer(this);

      row = row(16);

      for (String s : new String[] { "X", "Y", "Z" }) {
        new UILabel(0, 0, w2, 12)
          .setLabel(s)
          .setFont(ui.theme.getControlFont())
          .setTextAlignment(PConstants.CENTER, PConstants.TOP)
          .addToContainer(row);
      }
      row.addToContainer(this);

      new UILabel(PADDING, 0, w, 12)
      .setLabel("Camera Projection")
      .setTextAlignment(PConstants.LEFT, PConstants.TOP)
      .addToContainer(this);

      row = row(16);

      // Projection mode, perspective amount and point size share this last row.
      new UIButton(0, 0, 96, 16)
      .setParameter(projection)
      .addToContainer(row);

      new UIDoubleBox(0, 0, 42, 16)
      .setParameter(perspective)
      .addToContainer(row);

      new UIDoubleBox(0, 0, 42, 16)
      .setParameter(pointCloud.pointSize)
      .setNormalizedMouseEditing(false)
      .addToContainer(row);


      row.addToContainer(this);
    }
  }

  /**
   * Draws grid lines parallel to the X and Z axes on one or more horizontal planes, plus a small
   * red square at the grid origin. It is hidden until its visible parameter is turned on.
   */
  public class Grid extends UI3dComponent implements LXSerializable {

    public final BoundedParameter x =
      new BoundedParameter("Grid X", 0, -1000000, 1000000)
      .setDescription("Starting X position of grid");

    public final BoundedParameter y =
      new BoundedParameter("Grid Y", 0, -1000000, 1000000)
      .setDescription("Starting Y position of grid");

    public final BoundedParameter z =
      new BoundedParameter("Grid Z", 0, -1000000, 1000000)
      .setDescription("Starting Z position of grid");

    public final BoundedParameter spacing =
      new BoundedParameter("Grid Spacing", 100, 1, 10000)
      .setDescription("Spacing of gridlines in 3D view");

    public final DiscreteParameter size =
      new DiscreteParameter("Grid Size", 10, 1, 1000)
      .setDescription("Number of gridlines");

    public final DiscreteParameter planes =
      new DiscreteParameter("Grid Planes", 1, 1, 100)
      .setDescription("Number of grid planes");

    /**
     * Starts true so the first draw builds both shapes; until then centerSquare and gridShape are
     * null.
     */
    private boolean rebuffer = true;
    private PShape gridShape;
    private PShape centerSquare;

    private static final String KEY_VISIBLE = "visible";
    private static final String KEY_SPACING = "spacing";
    private static final String KEY_PLANES = "planes";
    private static final String KEY_SIZE = "size";
    private static final String KEY_X = "x";
    private static final String KEY_Y = "y";
    private static final String KEY_Z = "z";

    /**
     * Each geometry parameter marks the shapes stale. Visibility is not watched, because showing
     * or hiding the grid leaves its geometry unchanged.
     */
    private Grid(LXStudio.UI ui) {
      setVisible(false);
      this.spacing.addListener(this::_rebuffer);
      this.size.addListener(this::_rebuffer);
      this.planes.addListener(this::_rebuffer);
      this.x.addListener(this::_rebuffer);
      this.y.addListener(this::_rebuffer);
      this.z.addListener(this::_rebuffer);
    }

    /**
     * Only sets the flag. The shapes need the PGraphics passed to onDraw, so the rebuild happens
     * there.
     */
    private void _rebuffer(LXParameter p) {
      this.rebuffer = true;
    }

    public void onDraw(UI ui, PGraphics pg) {
      final float xc = this.x.getValuef();
      final float yc = this.y.getValuef();
      final float zc = this.z.getValuef();

      if (this.rebuffer) {
        // A 4 by 4 quad lying flat in the plane y = yc, centred on the grid origin.
        this.centerSquare = pg.createShape();
        this.centerSquare.beginShape(PConstants.QUADS);
        this.centerSquare.noStroke();
        this.centerSquare.fill(0xffff0000);
        this.centerSquare.vertex(xc - 2, yc, zc - 2);
        this.centerSquare.vertex(xc - 2, yc, zc + 2);
        this.centerSquare.vertex(xc + 2, yc, zc + 2);
        this.centerSquare.vertex(xc + 2, yc, zc - 2);
        this.centerSquare.endShape();

        this.gridShape = pg.createShape();
        this.gridShape.beginShape(PConstants.LINES);
        this.gridShape.stroke(0x66ffffff);

        // Example: size 10, spacing 100, planes 1 gives i from -10 to 10, so 21 lines in each
        // direction spanning 1000 units either side of the origin, 42 lines per plane. Planes
        // stack upward only, at yc, yc + spacing, yc + 2*spacing and so on.
        int sz = this.size.getValuei();
        int planes = this.planes.getValuei();
        float spacing = this.spacing.getValuef();
        for (int y = 0; y < planes; ++y) {
          for (int i = -sz; i <= sz; ++i) {
            this.gridShape.vertex(xc + i*spacing, yc + y*spacing, zc - spacing*sz);
            this.gridShape.vertex(xc + i*spacing, yc + y*spacing, zc + spacing*sz);
          }
          for (int i = -sz; i <= sz; ++i) {
            this.gridShape.vertex(xc - spacing*sz, yc + y*spacing, zc + i*spacing);
            this.gridShape.vertex(xc + spacing*sz, yc + y*spacing, zc + i*spacing);
          }
        }

        this.gridShape.endShape();
        // Cleared after the rebuild, so later frames reuse the same shapes until a parameter
        // changes again.
        this.rebuffer = false;
      }
      pg.shape(this.centerSquare);
      pg.shape(this.gridShape);
    }

    /**
     * Spacing and position are written as doubles, size and planes as integers, matching how load
     * reads them back.
     */
    public void save(LX lx, JsonObject object) {
      object.addProperty(KEY_VISIBLE, this.visible.isOn());
      object.addProperty(KEY_SPACING, this.spacing.getValue());
      object.addProperty(KEY_PLANES, this.planes.getValuei());
      object.addProperty(KEY_SIZE, this.size.getValuei());
      object.addProperty(KEY_X, this.x.getValue());
      object.addProperty(KEY_Y, this.y.getValue());
      object.addProperty(KEY_Z, this.z.getValue());
    }

    public void load(LX lx, JsonObject object) {
      LXSerializable.Utils.loadBoolean(this.visible, object, KEY_VISIBLE);
      LXSerializable.Utils.loadDouble(this.spacing, object, KEY_SPACING);
      LXSerializable.Utils.loadInt(this.size, object, KEY_SIZE);
      LXSerializable.Utils.loadInt(this.planes, object, KEY_PLANES);
      LXSerializable.Utils.loadDouble(this.x, object, KEY_X);
      LXSerializable.Utils.loadDouble(this.y,object, KEY_Y);
      LXSerializable.Utils.loadDouble(this.z, object, KEY_Z);
    }
  }

  /**
   * Kept private; it is reached only through the options menu and through save and load.
   */
  private final Grid grid;
  public final UIPointCloud pointCloud;

  /**
   * True while the current model has no points, so a model change re-centers the camera only when
   * points first appear.
   */
  private boolean emptyModel = false;

  public UIPreviewWindow(LXStudio.UI ui, P4LX lx, int x, int y, int w, int h) {
    super(ui, x, y, w, h);
    // Requires lx.flags to be an LXStudio.Flags, or the cast fails.
    if (((LXStudio.Flags) lx.flags).useGLPointCloud) {
      this.pointCloud = new UIGLPointCloud(lx);
    } else {
      this.pointCloud = new UIPointCloud(lx);
    }
    addComponent(this.grid = new Grid(ui));
    addComponent(this.pointCloud.setPointSize(3f));
    this.optionsMenu = new OptionsMenu(ui);
    final LXModel model = lx.getModel();
    this.emptyModel = model.size == 0;
    centerModel(model);

    setDescription("Preview Window: Displays the main output, or the channels/groups with CUE enabled");

    // Re-centers only on the change from an empty model to a non-empty one. Any other model change
    // keeps the user's camera where it is.
    lx.addListener(new LX.Listener() {
      @Override
      public void modelChanged(LX lx, LXModel model) {
        if (emptyModel && model.size != 0) {
          centerModel(model);
        }
        emptyModel = model.size == 0;
      }
    });
    this.mouseMode.addListener(p -> {
      // A reddish background marks object mode, the mode in which drags move fixtures.
      setBackgroundColor(this.mouseMode.getEnum() == MouseMode.OBJECT ? 0xff291010 : 0xff101010);
    });
    addMovementListener(new MovementListener() {

      // Collects every move of one drag gesture into a single command object. reset swaps in a
      // fresh one, so the next gesture is recorded separately.
      private LXCommand.Structure.ModifyFixturePositions action = new LXCommand.Structure.ModifyFixturePositions();

      @Override
      public void reset() {
        this.action = new LXCommand.Structure.ModifyFixturePositions();
      }

      @Override
      public void translate(float x, float y, float z) {
        // All three translation axes are passed to the structure with their signs flipped.
        lx.structure.translateSelectedFixtures(-x, -y, -z, this.action);
      }

      @Override
      public void rotate(float theta, float phi) {
        // Only phi has its sign flipped; theta is passed through as given.
        lx.structure.rotateSelectedFixtures(theta, -phi, this.action);
      }

    });
  }

  /**
   * Makes this window's point size follow the delegate's point size. Returns this for chaining.
   */
  public UIPreviewWindow setDelegate(UIPreviewWindow delegate) {
    delegate.pointCloud.pointSize.addListener(p -> {
      this.pointCloud.pointSize.setValue(delegate.pointCloud.pointSize.getValue());
    }, true);
    return this;
  }

  /**
   * Aims at the model's centre, with a radius of 1.5 times its largest extent. Example: ranges
   * 200, 50 and 100 give a radius of 1.5 * 200 = 300.
   */
  private void centerModel(LXModel model) {
    setCenter(model.cx, model.cy, model.cz);
    setRadius(1.5f * LXUtils.maxf(LXUtils.maxf(model.xRange, model.yRange), model.zRange));
  }

  @Override
  protected void onResize() {
    // Only the GL point cloud has a shader to reload after a resize.
    if (this.pointCloud instanceof UIGLPointCloud) {
      ((UIGLPointCloud) this.pointCloud).loadShader();
    }
  }

  @Override
  protected void onMousePressed(MouseEvent mouseEvent, float mx, float my) {
    // The base handling runs for every button first; a right press is then consumed and opens the
    // options menu at the click point.
    super.onMousePressed(mouseEvent, mx, my);
    if (mouseEvent.getButton() == PConstants.RIGHT) {
      consumeMousePress();
      getUI().showContextOverlay(this.optionsMenu.setPosition(this, (int) mx, (int) my));
    }
  }

  private static final String KEY_POINT_CLOUD = "pointCloud";
  private static final String KEY_GRID = "grid";

  @Override
  public void save(LX lx, JsonObject object) {
    // Base view state is written first, and the point cloud and grid go in as nested objects under
    // their own keys.
    super.save(lx, object);
    object.add(KEY_POINT_CLOUD, LXSerializable.Utils.toObject(lx, this.pointCloud));
    object.add(KEY_GRID, LXSerializable.Utils.toObject(lx, this.grid));
  }

  @Override
  public void load(LX lx, JsonObject object) {
    super.load(lx, object);
    LXSerializable.Utils.loadObject(lx, this.pointCloud, object, KEY_POINT_CLOUD);
    LXSerializable.Utils.loadObject(lx, this.grid, object, KEY_GRID);
  }

}
