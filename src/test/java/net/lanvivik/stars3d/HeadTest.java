/*
 * Starts with highScore 4321 saved and checks that the head stage's "best" label reads "Best:
 * 4321".
 */
package net.lanvivik.stars3d;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import var3d.net.center.VLabel;

public class HeadTest {
	@Test
	public void desktopStartShowsTheHeadWithTheSavedHighScore() throws Exception {
		Desktop desktop = Desktop.start("highScore", "4321");
		VLabel best = Desktop.get(desktop.game.getStage(), "best");
		assertEquals("Best: 4321", desktop.on(() -> best.getText().toString()));
		desktop.exit();
	}
}
