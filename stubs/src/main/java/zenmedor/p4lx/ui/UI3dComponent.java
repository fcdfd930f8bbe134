// Plain stand-in for the UI toolkit (zenmedor.p4lx), written from its callers.
package zenmedor.p4lx.ui;

/** Drawn in model coordinates in a 3d context's scene while visible */
public abstract class UI3dComponent extends UIObject {
}
