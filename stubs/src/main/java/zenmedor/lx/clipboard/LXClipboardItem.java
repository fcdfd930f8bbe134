// Plain stand-in for the engine.
package zenmedor.lx.clipboard;

public interface LXClipboardItem {}
