// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui;

/** A component that takes the keyboard focus when pressed */
public interface UIFocus {
}
