/*
 * Starts the game on the desktop and drives the head screen by touches at layout points: the
 * settings switches, the quit dialog opened by the escape key, and the share, shop and more-games
 * buttons. Results are read from saved values, dialog checkbox states, listener calls and the
 * addresses handed to Gdx.net.openURI, which the helper collects instead of opening.
 */
package net.lanvivik.stars3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;

import org.junit.Test;

public class HeadJobsTest {
	@Test
	public void aSwitchClickIsStoredAndShownWhenTheSettingsOpenAgain() throws Exception {
		Desktop desktop = Desktop.start();
		// The settings button is at (125, 45); the dialog is awaited until its pop-in actions end
		// before its switches are touched.
		desktop.click(125, 45);
		desktop.waitFor(() -> desktop.shown(DialogSet.class));
		desktop.click(305, 395);
		// One click on the sound switch must have written false at once, before the dialog is
		// closed.
		assertEquals(false, desktop.on(() -> desktop.game.save.getBoolean("sound", true)));
		desktop.click(398, 508);
		desktop.waitFor(() -> !desktop.shown(DialogSet.class));
		desktop.click(125, 45);
		desktop.waitFor(() -> desktop.shown(DialogSet.class));
		DialogSet set = Desktop.get(desktop.game, "dialogs", DialogSet.class);
		// Reopening builds the checkboxes from save: sound stays off, and music, untouched, stays
		// on.
		assertEquals(false, desktop.on(() -> ((CheckBox) Desktop.get(set, "sound")).isChecked()));
		assertEquals(true, desktop.on(() -> ((CheckBox) Desktop.get(set, "music")).isChecked()));
		desktop.exit();
	}

	@Test
	public void quitAsksThenCancelStaysAndYesEnds() throws Exception {
		Desktop desktop = Desktop.start();
		Object head = desktop.on(desktop.game::getStage);
		desktop.key(Keys.ESCAPE);
		desktop.waitFor(() -> desktop.shown(DialogQuit.class));
		// (340, 320) cancels: the dialog closes and the very same head stage remains.
		desktop.click(340, 320);
		assertFalse(desktop.on(() -> desktop.shown(DialogQuit.class)));
		assertSame(head, desktop.on(desktop.game::getStage));
		desktop.key(Keys.ESCAPE);
		desktop.waitFor(() -> desktop.shown(DialogQuit.class));
		// (140, 320) confirms; the listener records "esc" and the window thread ends within the
		// second waited.
		desktop.click(140, 320);
		Thread.sleep(1000);
		assertTrue(desktop.closed());
		assertTrue(desktop.calls.contains("esc"));
	}

	@Test
	public void shareShopAndMoreGamesOpenTheirAddresses() throws Exception {
		Desktop desktop = Desktop.start();
		desktop.click(205, 45);
		desktop.waitFor(() -> desktop.shown(GroupShare.class));
		desktop.click(240, 460);
		assertFalse(desktop.on(() -> desktop.shown(GroupShare.class)));
		desktop.click(240, 180);
		desktop.click(285, 45);
		// With nothing saved the share text carries a score of 2678; the shop and more-games
		// addresses follow in click order.
		assertEquals("[https://twitter.com/intent/tweet?text=I+scored+2678+in+Stars+3D+on+IPhone%21+Can+you+beat+it%3F"
				+ "https://itunes.apple.com/cn/app/idYOUR_APP_ID, https://itunes.apple.com/cn/app/idYOUR_APP_ID, "
				+ "https://itunes.apple.com/en/developer/example-studio/id0000000000]", desktop.uris.toString());
		desktop.exit();

		// A fresh start with highScore 1234 saved shows that the other share choice puts the saved
		// high score into its text.
		Desktop saved = Desktop.start("highScore", "1234");
		saved.click(205, 45);
		saved.waitFor(() -> saved.shown(GroupShare.class));
		saved.click(360, 460);
		assertEquals("[http://service.weibo.com/share/share.php?appkey=YOUR_WEIBO_APP_KEY&title=I+scored+1234+in+Stars+3D+on+IPhone"
				+ "%21+Can+you+beat+it%3F&url=https://itunes.apple.com/cn/app/idYOUR_APP_ID&pic=http%3A%2F%2Ffiles.example%2Fshare.png"
				+ "&searchPic=false&style=simple#_loginLayer_1449559557481]", saved.uris.toString());
		saved.exit();
	}
}
