/*
 * A toolbar section showing the current project's file name, with New, Open, Save, Save As and
 * Prefs buttons and a Sched label that is visible only while the scheduler preference is on. Open
 * and save go through the applet's file choosers. Their callbacks, onOpen and onSave, only store
 * the file work in pending. The applet calls pre before each frame, and pre runs and clears that
 * work, so loading and saving happen on the frame loop. The name label follows the LX project
 * through a listener.
 */
package zenmedor.lx.studio.ui.toolbar;

import zenmedor.lx.LX;
import zenmedor.lx.studio.LXStudio;
import zenmedor.p4lx.P4LX;
import zenmedor.p4lx.ui.component.UIButton;
import zenmedor.p4lx.ui.component.UILabel;

import java.io.File;
import java.io.IOException;

import processing.core.PApplet;
import processing.core.PConstants;

/**
 * The project file's name with New, Open, Save and Save As, the preferences button, and a mark
 * shown while the scheduler is enabled.
 */
public class UIProject extends UIToolbarSection {

  private final LX lx;
  private final PApplet applet;
  // File chooser callbacks come on another thread; the file work runs at the next frame.
  private volatile Runnable pending = null;

  public UIProject(LXStudio.UI ui, LX lx, float x) {
    super(ui, x);
    this.lx = lx;
    // The cast requires lx to be a P4LX; its applet supplies both the file choosers and the
    // pre-frame hook.
    this.applet = ((P4LX) lx).applet;
    // Makes the applet call pre() on this object before each frame; without this, a chosen file
    // would never be opened or saved.
    this.applet.registerMethod("pre", this);

    UILabel name = (UILabel) new UILabel(0, 2, 100, 18)
      .setTextAlignment(PConstants.LEFT, PConstants.CENTER)
      .setDescription("The project file")
      .addToContainer(this);
    // A project with no file shows as "New Project".
    name.setLabel(fileName(lx.getProject()));
    lx.addListener(new LX.Listener() {
      @Override
      public void projectChanged(LX lx, File file) {
        name.setLabel(fileName(file));
      }
    });

    button("New", "Start a new project", () -> lx.newProject());
    button("Open", "Open a project file", () -> this.applet.selectInput("Open project", "onOpen", lx.getProject(), this));
    // Save falls through to Save As when the project has no file yet, so the first save asks for a
    // name.
    button("Save", "Save the project", () -> {
      if (lx.getProject() != null) {
        save(lx.getProject());
      } else {
        saveAs();
      }
    });
    button("Save As", "Save the project in a new file", this::saveAs);
    button("Prefs", "Show the preferences", () -> ui.preferences.show(ui));

    UILabel scheduler = (UILabel) new UILabel(0, 2, 40, 18)
      .setLabel("Sched")
      .setTextAlignment(PConstants.CENTER, PConstants.CENTER)
      .setDescription("The project scheduler is enabled")
      .addToContainer(this);
    lx.preferences.schedulerEnabled.addListener(p -> {
      scheduler.setVisible(lx.preferences.schedulerEnabled.isOn());
    }, true);
  }

  private void button(String label, String description, Runnable action) {
    // The width grows with the label at 8 plus 6 per character: New gets 8 + 18 = 26, and Save As
    // gets 8 + 42 = 50.
    new UIButton.Action(0, 2, 8 + 6 * label.length(), 18) {
      @Override
      public void onClick() {
        action.run();
      }
    }.setLabel(label).setDescription(description).addToContainer(this);
  }

  private static String fileName(File file) {
    return (file == null) ? "New Project" : file.getName();
  }

  private void saveAs() {
    File file = this.lx.getProject();
    // The chooser starts at the current file, or at Project.lxp in the media path if the project
    // was never saved.
    this.applet.selectOutput("Save project", "onSave", (file != null) ? file : new File(this.lx.flags.mediaPath, "Project.lxp"), this);
  }

  private void save(File file) {
    try {
      this.lx.saveProject(file);
    } catch (IOException x) {
      // A failed save is only printed to standard error.
      System.err.println("Could not save project " + file + ": " + x);
    }
  }

  /** Callback of the open file chooser */
  public void onOpen(File file) {
    // The chooser passes null when it is cancelled, and then nothing is queued.
    if (file != null) {
      // Only the latest choice is kept: a second callback before the next frame replaces the
      // first.
      this.pending = () -> {
        try {
          this.lx.openProject(file);
        } catch (Exception x) {
          System.err.println("Could not open project " + file + ": " + x);
        }
      };
    }
  }

  /** Callback of the save file chooser */
  public void onSave(File file) {
    if (file != null) {
      this.pending = () -> save(file);
    }
  }

  /** Registered with the applet: runs before each frame */
  public void pre() {
    // The volatile field is copied to a local before it is cleared, so the run uses exactly the
    // action that was read.
    Runnable pending = this.pending;
    if (pending != null) {
      this.pending = null;
      pending.run();
    }
  }
}
