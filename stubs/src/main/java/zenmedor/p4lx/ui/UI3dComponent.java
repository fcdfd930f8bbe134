// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui;

public abstract class UI3dComponent extends UIObject {
}
