/*
 * Holds a single colour control bound to the palette's color parameter, under a PALETTE title, at
 * the control's own default size.
 */
package zenmedor.lx.studio.ui.global;

import zenmedor.lx.color.LXPalette;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.component.UIColorControl;
import zenmedor.p4lx.ui.component.UICollapsibleSection;

/** The palette's colour, as a swatch edited by dragging */
public class UIPalette extends UICollapsibleSection {

  public UIPalette(UI ui, LXPalette palette, float x, float y, float w) {
    super(ui, x, y, w, 0);
    setTitle("PALETTE");
    setLayout(Layout.VERTICAL);
    new UIColorControl(0, 0, palette.color).addToContainer(this);
  }
}
