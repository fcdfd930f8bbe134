// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui;

import zenmedor.lx.clipboard.LXClipboardItem;

public interface UIDuplicate {
  LXClipboardItem onCopy();
  void onPaste(LXClipboardItem item);
}
