// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.clipboard;

public interface LXClipboardItem {}
