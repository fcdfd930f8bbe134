// Plain stand-in for the engine.
package zenmedor.lx.command;

import java.util.*;

import zenmedor.lx.LX;

public class LXCommandEngine {

  private final LX lx;

  public final List<LXCommand> undoStack = new ArrayList<>();
  public final List<LXCommand> redoStack = new ArrayList<>();

  public LXCommandEngine(LX lx) {
    this.lx = lx;
  }

  public LXCommandEngine perform(LXCommand command) {
    command.perform(this.lx);
    this.undoStack.add(command);
    this.redoStack.clear();
    return this;
  }

  public LXCommandEngine undo() {
    if (!this.undoStack.isEmpty()) {
      LXCommand command = this.undoStack.remove(this.undoStack.size() - 1);
      command.undo(this.lx);
      this.redoStack.add(command);
    }
    return this;
  }

  public LXCommandEngine redo() {
    if (!this.redoStack.isEmpty()) {
      LXCommand command = this.redoStack.remove(this.redoStack.size() - 1);
      command.perform(this.lx);
      this.undoStack.add(command);
    }
    return this;
  }

  public LXCommandEngine clear() {
    this.undoStack.clear();
    this.redoStack.clear();
    return this;
  }
}
