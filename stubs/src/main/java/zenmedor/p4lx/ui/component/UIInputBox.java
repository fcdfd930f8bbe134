// Plain stand-in for the UI toolkit.
package zenmedor.p4lx.ui.component;

import processing.core.PGraphics;
import processing.event.*;
import zenmedor.p4lx.ui.*;

public abstract class UIInputBox extends UIParameterControl implements UIFocus {

  public interface ProgressIndicator {
    boolean hasProgress();
    double getProgress();
  }

  protected boolean editing, editable = true, immediateEdit;
  // replace: until the first key that edits, the edited text is all selected and typing replaces it
  private boolean replace, returnKeyEdit = true, mousePressEdit;
  private String editBuffer = "", validCharacters;
  private ProgressIndicator progress;

  protected UIInputBox(float x, float y, float w, float h) {
    super(x, y, w, h);
    setControlColors();
  }

  protected abstract String getValueString();
  protected abstract void saveEditBuffer(String text);
  protected void onEditChange(String text) {}
  public boolean isEditable() { return this.editable; }
  public UIInputBox enableReturnKeyEdit(boolean enabled) { this.returnKeyEdit = enabled; return this; }
  public UIInputBox enableMousePressEdit(boolean enabled) { this.mousePressEdit = enabled; return this; }
  public UIInputBox enableImmediateEdit(boolean enabled) { this.immediateEdit = enabled; return this; }
  public UIInputBox setValidCharacters(String validCharacters) { this.validCharacters = validCharacters; return this; }
  public UIInputBox setProgressIndicator(ProgressIndicator progress) { this.progress = progress; return this; }

  public void edit() {
    if (this.editable && isEnabled()) {
      this.editing = this.replace = true;
      this.editBuffer = getValueString();
    }
  }

  private void setEditBuffer(String text) { this.editBuffer = text; this.replace = false; onEditChange(text); }

  private boolean isValid(char c) {
    return (this.validCharacters != null) ? this.validCharacters.indexOf(c) >= 0 : c >= 32 && c != 127 && c != CODED;
  }

  @Override
  protected void onBlur() {
    if (this.editing) {
      this.editing = false;
      saveEditBuffer(this.editBuffer);
    }
  }

  @Override
  protected void onKeyPressed(KeyEvent keyEvent, char keyChar, int keyCode) {
    boolean enter = keyCode == ENTER, command = keyEvent.isControlDown() || keyEvent.isMetaDown();
    if (this.editing) {
      consumeKeyEvent();
      if (keyCode == ESC) {
        this.editing = false;
      } else if (enter) {
        onBlur();
      } else if (keyCode == BACKSPACE && !this.editBuffer.isEmpty()) {
        setEditBuffer(this.replace ? "" : this.editBuffer.substring(0, this.editBuffer.length() - 1));
      } else if (isValid(keyChar) && !command) {
        setEditBuffer((this.replace ? "" : this.editBuffer) + keyChar);
      }
    } else if (enter && this.returnKeyEdit) {
      consumeKeyEvent();
      edit();
    } else if (this.immediateEdit && this.editable && isEnabled() && isValid(keyChar) && !command) {
      edit();
      onKeyPressed(keyEvent, keyChar, keyCode);
    }
  }

  @Override
  protected void onMousePressed(MouseEvent mouseEvent, float mx, float my) {
    if (!this.editing && (this.mousePressEdit || mouseEvent.getCount() == 2)) { edit(); }
  }

  @Override
  protected void onDraw(UI ui, PGraphics pg) {
    pg.noStroke();
    if (this.editing) {
      pg.fill(this.replace ? ui.theme.getSelectionColor() : ui.theme.getDarkBackgroundColor());
      pg.rect(0, 0, this.width, this.height, this.borderRounding);
    } else if (this.progress != null && this.progress.hasProgress()) {
      pg.fill(ui.theme.getPrimaryColor());
      pg.rect(1, this.height - 3, (this.width - 2) * (float) this.progress.getProgress(), 2);
    }
    drawText(ui, pg, this.editing ? this.editBuffer + "_" : getValueString(), this.editing ? ui.theme.getPrimaryColor() : ui.theme.getControlTextColor(), 3);
  }
}
