// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import processing.core.*;
import processing.opengl.*;
import zenmedor.lx.LX;
import zenmedor.p4lx.P4LX;
import zenmedor.p4lx.ui.UI;

public class UIGLPointCloud extends UIPointCloud {

  private static final String[] VERTEX = { "#define PROCESSING_POINT_SHADER",
    "uniform mat4 projectionMatrix, modelviewMatrix; uniform vec4 viewport;",
    "attribute vec4 position, color; attribute vec2 offset; varying vec4 vertColor;",
    "void main() {",
    "  vec4 clip = projectionMatrix * modelviewMatrix * position;",
    "  gl_Position = clip + vec4(2.0 * offset * clip.w / viewport.zw, 0.0, 0.0);",
    "  vertColor = color;",
    "}" };
  private static final String[] FRAGMENT = { "#ifdef GL_ES", "precision mediump float;", "#endif",
    "varying vec4 vertColor;", "void main() { gl_FragColor = vertColor; }" };

  private PShader shader;

  public UIGLPointCloud(LX lx) { super(lx); }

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
