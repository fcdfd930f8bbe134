// Plain stand-in for the UI toolkit (zenmedor.p4lx), written from its callers.
package zenmedor.p4lx.ui;

/** A component that takes the keyboard focus when pressed */
public interface UIFocus {
}
