// Plain stand-in for the engine.
package zenmedor.lx.structure;

import java.util.List;

import zenmedor.lx.LX;
import zenmedor.lx.parameter.*;

public class GridFixture extends LXProtocolFixture {

  /** The order the points are wired in; snake reverses every second line */
  public enum Wiring {
    ROWS, ROWS_SNAKE, COLUMNS, COLUMNS_SNAKE;

    @Override
    public String toString() {
      return name().charAt(0) + name().substring(1).toLowerCase().replace('_', ' ');
    }
  }

  public final StringParameter rowTags = add("rowTags", new StringParameter("Row Tags", ""));
  public final StringParameter columnTags = add("columnTags", new StringParameter("Column Tags", ""));
  public final EnumParameter<PositionMode> positionMode = geometry("positionMode", new EnumParameter<>("Position", PositionMode.ORIGIN));
  public final DiscreteParameter numRows = geometry("numRows", new DiscreteParameter("Rows", 10, 1, 1025));
  public final DiscreteParameter numColumns = geometry("numColumns", new DiscreteParameter("Columns", 10, 1, 1025));
  public final BoundedParameter rowSpacing = geometry("rowSpacing", new BoundedParameter("Row Spacing", 10, 0, 1e5));
  public final BoundedParameter columnSpacing = geometry("columnSpacing", new BoundedParameter("Column Spacing", 10, 0, 1e5));
  public final EnumParameter<Wiring> wiring = geometry("wiring", new EnumParameter<>("Wiring", Wiring.ROWS));

  public GridFixture(LX lx) {
    super(lx);
  }

  @Override
  protected void computePoints(List<float[]> points) {
    int rows = this.numRows.getValuei(), columns = this.numColumns.getValuei();
    float rs = this.rowSpacing.getValuef(), cs = this.columnSpacing.getValuef();
    boolean center = this.positionMode.getEnum() == PositionMode.CENTER;
    boolean byRows = this.wiring.getEnum().ordinal() < 2, snake = this.wiring.getEnum().ordinal() % 2 == 1;
    int outer = byRows ? rows : columns, inner = byRows ? columns : rows;
    for (int i = 0; i < outer; ++i) {
      for (int j = 0; j < inner; ++j) {
        int k = (snake && (i % 2 == 1)) ? inner - 1 - j : j;
        int r = byRows ? i : k, c = byRows ? k : i;
        points.add(new float[] { (c - (center ? (columns - 1) / 2f : 0)) * cs, (r - (center ? (rows - 1) / 2f : 0)) * rs, 0 });
      }
    }
  }
}
