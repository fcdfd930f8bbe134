// Plain stand-in for the UI toolkit (zenmedor.p4lx), written from its callers.
package zenmedor.p4lx.ui.component;

import processing.core.*;
import processing.opengl.*;
import zenmedor.lx.LX;
import zenmedor.p4lx.P4LX;
import zenmedor.p4lx.ui.UI;

/** The point cloud through a plain point shader, built when first drawn on the GL renderer */
public class UIGLPointCloud extends UIPointCloud {

  private static final String[] VERTEX = {
    "#define PROCESSING_POINT_SHADER",
    "uniform mat4 projectionMatrix;",
    "uniform mat4 modelviewMatrix;",
    "uniform vec4 viewport;",
    "attribute vec4 position;",
    "attribute vec4 color;",
    "attribute vec2 offset;",
    "varying vec4 vertColor;",
    "void main() {",
    "  vec4 clip = projectionMatrix * modelviewMatrix * position;",
    "  gl_Position = clip + vec4(2.0 * offset.x / viewport.z * clip.w, 2.0 * offset.y / viewport.w * clip.w, 0.0, 0.0);",
    "  vertColor = color;",
    "}"
  };

  private static final String[] FRAGMENT = {
    "#ifdef GL_ES",
    "precision mediump float;",
    "#endif",
    "varying vec4 vertColor;",
    "void main() {",
    "  gl_FragColor = vertColor;",
    "}"
  };

  private PShader shader = null;

  public UIGLPointCloud(LX lx) {
    super(lx);
  }

  public void loadShader() {
    PApplet applet = ((P4LX) this.lx).applet;
    this.shader = (applet.g instanceof PGraphicsOpenGL) ? new PShader(applet, VERTEX, FRAGMENT) : null;
  }

  @Override
  protected void onDraw(UI ui, PGraphics pg) {
    if (this.shader == null) { loadShader(); }
    if (this.shader != null) { pg.shader(this.shader, PConstants.POINTS); }
    super.onDraw(ui, pg);
    pg.resetShader(PConstants.POINTS);
  }
}
