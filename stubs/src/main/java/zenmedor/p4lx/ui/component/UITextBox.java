// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import zenmedor.lx.parameter.StringParameter;

public class UITextBox extends UIInputBox {

  private String value = "";
  private boolean emptyValueAllowed;

  public UITextBox(float x, float y, float w, float h) { super(x, y, w, h); }

  public UITextBox setParameter(StringParameter parameter) { bind(parameter); return this; }
  public UITextBox setEditable(boolean editable) { this.editable = editable; return this; }
  public UITextBox setEmptyValueAllowed(boolean allowed) { this.emptyValueAllowed = allowed; return this; }
  public void onValueChange(String value) {}
  @Override
  public void onEditChange(String value) {}
  @Override
  protected String getValueString() { return this.value; }

  @Override
  protected void onParameterChanged() { this.value = (getParameter() != null) ? ((StringParameter) getParameter()).getString() : this.value; }

  public UITextBox setValue(String value) {
    this.value = value;
    if (getParameter() != null) { ((StringParameter) getParameter()).setValue(value); }
    return this;
  }

  @Override
  protected void saveEditBuffer(String text) {
    if (this.emptyValueAllowed || !text.isEmpty()) { setValue(text).onValueChange(text); }
  }
}
