// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import java.util.*;
import processing.core.PGraphics;
import zenmedor.p4lx.ui.*;

public class UILabel extends UI2dComponent {

  private String label = "";
  private boolean breakLines, autoHeight;
  private float padding;

  public UILabel(float x, float y, float w, float h) {
    super(x, y, w, h);
    setFont(getUI().theme.getLabelFont()).setTextAlignment(LEFT, CENTER);
  }

  public UILabel(float x, float y, float w, float h, String label) { this(x, y, w, h); setLabel(label); }

  public UILabel(float w, float h, String label) { this(0, 0, w, h, label); }

  public UILabel setLabel(String label) { this.label = label; return this; }
  public UILabel setPadding(float padding) { this.padding = padding; return this; }

  public UILabel setBreakLines(boolean breakLines, boolean autoHeight) { this.breakLines = breakLines; this.autoHeight = autoHeight; return this; }

  @Override
  protected void onDraw(UI ui, PGraphics pg) {
    if (!this.breakLines) {
      drawText(ui, pg, this.label, ui.theme.getLabelColor(), this.padding);
      return;
    }
    pg.textFont(this.font);
    List<String> lines = new ArrayList<>(List.of(""));
    for (String word : this.label.split(" ")) {
      String line = lines.get(lines.size() - 1), joined = line.isEmpty() ? word : line + " " + word;
      if (!line.isEmpty() && pg.textWidth(joined) > this.width - 2 * this.padding) {
        lines.add(word);
      } else {
        lines.set(lines.size() - 1, joined);
      }
    }
    float lineHeight = pg.textAscent() + pg.textDescent() + 1, fit = lines.size() * lineHeight + 2 * this.padding;
    if (this.autoHeight && Math.abs(fit - this.height) >= 1) { setHeight(fit); }
    pg.fill(this.hasFontColor ? this.fontColor : ui.theme.getLabelColor());
    pg.textAlign(this.textAlignX, TOP);
    for (int i = 0; i < lines.size(); ++i) { pg.text(lines.get(i), textX(this.padding), this.padding + i * lineHeight); }
  }
}
