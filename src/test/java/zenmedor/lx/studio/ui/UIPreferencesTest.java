/*
 * One test that opens the preferences with the toolbar's Prefs button and clicks the toggle in
 * each of rows 1 to 5. It then checks the effects: the help bar is hidden, the preview is 36 short
 * of the full 800 height and the scheduler mark is shown. It also checks what the output shows
 * when a channel is cued, and how going to a pattern moves the focused pattern.
 */
package zenmedor.lx.studio.ui;

import static org.junit.jupiter.api.Assertions.*;
import static zenmedor.lx.studio.Studio.at;

import org.junit.jupiter.api.Test;

import zenmedor.lx.color.LXColor;
import zenmedor.lx.command.LXCommand;
import zenmedor.lx.mixer.*;
import zenmedor.lx.pattern.GradientPattern;
import zenmedor.lx.structure.GridFixture;
import zenmedor.lx.studio.Studio;

public class UIPreferencesTest {

  @Test
  public void togglesSetThePreferencesAndTheirEffects() {
    Studio s = new Studio();
    // A fixture is added first, so that a frame gives the first point a lit colour.
    s.lx.command.perform(new LXCommand.Structure.AddFixture(GridFixture.class));
    s.click(at(s.ui.toolbar.project, 5));
    for (int i = 1; i <= 5; ++i) {
      // The second child of each row is its toggle.
      s.click(at(s.ui.preferences, i, 1));
    }
    assertFalse(s.lx.preferences.showHelpBar.isOn() || s.ui.helpBar.isVisible());
    assertEquals(800 - 36, s.ui.preview.getHeight());
    assertTrue(at(s.ui.toolbar.project, 6).isVisible());
    LXMixerEngine mixer = s.lx.engine.mixer;
    // Before any cue, the first point shows the running pattern, not black.
    assertNotEquals(LXColor.BLACK, s.frames(1).lx.engine.getColors()[0]);
    // An empty channel, cued: focused, and its black goes to the output
    mixer.addChannel().cueActive.setValue(true);
    assertEquals(1, mixer.focusedChannel.getValuei());
    assertEquals(LXColor.BLACK, s.frames(1).lx.engine.getColors()[0]);
    LXChannel channel = (LXChannel) mixer.channels.get(0);
    // Pattern 0 is focused before going to pattern 1, so the focus moving to 1 comes from
    // goPattern.
    channel.addPattern(new GradientPattern(s.lx)).focusedPattern.setValue(0);
    channel.goPattern(channel.patterns.get(1));
    assertEquals(1, channel.focusedPattern.getValuei());
  }
}
