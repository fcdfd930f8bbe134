// Plain stand-in for the engine (zenmedor.lx), written from its callers.
package zenmedor.lx.command;

import java.util.ArrayList;
import java.util.List;

import zenmedor.lx.LX;

/** Runs commands and keeps the undo and redo stacks */
public class LXCommandEngine {

  private final LX lx;

  public final List<LXCommand> undoStack = new ArrayList<LXCommand>();
  public final List<LXCommand> redoStack = new ArrayList<LXCommand>();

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
