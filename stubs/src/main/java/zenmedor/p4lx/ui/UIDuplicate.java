// Plain stand-in for the UI toolkit (zenmedor.p4lx), written from its callers.
package zenmedor.p4lx.ui;

import zenmedor.lx.clipboard.LXClipboardItem;

/** Copy and paste (command-C / command-V) on the focused component or an ancestor */
public interface UIDuplicate {
  public LXClipboardItem onCopy();
  public void onPaste(LXClipboardItem item);
}
