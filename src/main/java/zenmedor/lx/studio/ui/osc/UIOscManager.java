/*
 * A collapsible section titled OSC with a receive row and a transmit row stacked 4 apart. Each row
 * is bound to the engine's OSC parameters for its direction: an on/off button, a host text box and
 * a port box.
 */
package zenmedor.lx.studio.ui.osc;

import zenmedor.lx.LX;
import zenmedor.lx.osc.LXOscEngine;
import zenmedor.lx.parameter.BooleanParameter;
import zenmedor.lx.parameter.DiscreteParameter;
import zenmedor.lx.parameter.StringParameter;
import zenmedor.p4lx.ui.UI;
import zenmedor.p4lx.ui.UI2dContainer;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UICollapsibleSection;
import zenmedor.p4lx.ui.component.UIIntegerBox;
import zenmedor.p4lx.ui.component.UILabel;
import zenmedor.p4lx.ui.component.UITextBox;

import processing.core.PConstants;

/** OSC receive and transmit: on/off, host and port of each */
public class UIOscManager extends UICollapsibleSection {

  public UIOscManager(UI ui, LX lx, float x, float y, float w) {
    super(ui, x, y, w, 0);
    setTitle("OSC");
    setLayout(Layout.VERTICAL);
    setChildSpacing(4);
    LXOscEngine osc = lx.engine.osc;
    addRow(ui, "RX", osc.receiveActive, osc.receiveHost, osc.receivePort);
    addRow(ui, "TX", osc.transmitActive, osc.transmitHost, osc.transmitPort);
  }

  private void addRow(UI ui, String label, BooleanParameter active, StringParameter host, DiscreteParameter port) {
    // The fixed items take 18 + 16 + 48 = 82. With the host box at content width minus 98, 16 is
    // left over, enough for three gaps of 4 between the four items.
    UI2dContainer.newHorizontalContainer(16, 4,
      new UILabel(18, 16, label).setFont(ui.theme.getControlFont()).setTextAlignment(PConstants.LEFT, PConstants.CENTER),
      new UIButton(16, 16, active),
      new UITextBox(0, 0, getContentWidth() - 98, 16).setParameter(host).setTextAlignment(PConstants.LEFT),
      new UIIntegerBox(48, 16, port)
    ).addToContainer(this);
  }
}
