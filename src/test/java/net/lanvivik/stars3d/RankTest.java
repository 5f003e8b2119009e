/*
 * Runs the ranking page against a RankServer started in the test, on a free or chosen port. The
 * server address and high score are saved before the desktop starts. The tests check that rows
 * come in score order with the player's row yellow, that a missing server gives the no-network
 * message whose ok asks again, and that a new avatar is saved and shown. After each test, the
 * desktop and the server are stopped.
 */
package net.lanvivik.stars3d;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.net.URL;

import org.junit.After;
import org.junit.Test;

import rankserver.RankServer;

public class RankTest {
	private HttpServer server;
	private Desktop desktop;

	@After
	public void stop() throws Exception {
		desktop.exit();
		if (server != null)
			server.stop(0);
	}

	@Test
	public void rowsComeInScoreOrderWithThePlayerAmongThem() throws Exception {
		server = RankServer.start(0);
		int port = server.getAddress().getPort();
		for (String player : new String[] { "a&icon=2&score=900", "b&icon=4&score=300" })
			new URL("http://localhost:" + port + "/rank?id=" + player).openStream().close();
		desktop = Desktop.start("rankServer", "http://localhost:" + port, "highScore", "500");
		// rows marks the player's yellow score with "+", so "500+" lands between the others.
		assertEquals("900 500+ 300", rows());
	}

	@Test
	public void withNoServerTheMessageShowsAndOkAsksAgain() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			// The port comes from a socket closed at once, so nothing listens there when the game
			// first asks.
			port = free.getLocalPort();
		}
		desktop = Desktop.start("rankServer", "http://localhost:" + port, "highScore", "70");
		// (240, 290) is the head's ranking button; the request fails, and the message dialog
		// replaces the loading one.
		desktop.click(240, 290);
		desktop.waitFor(() -> desktop.shown(GroupMessege.class));
		GroupMessege message = Desktop.get(desktop.game, "dialogs", GroupMessege.class);
		assertEquals(desktop.game.bundle.get("nonet"), desktop.on(() -> ((Label) Desktop.get(message, "msg")).getText().toString()));
		// The server is started on that same port before ok at (240, 325), so the retried request
		// succeeds with only the player's row.
		server = RankServer.start(port);
		desktop.click(240, 325);
		desktop.waitFor(() -> ((Group) desktop.game.getStage().getRoot().findActor("rows")).hasChildren());
		assertEquals("70+", rows());
	}

	@Test
	public void theAvatarIsSavedOnlyOnOkAndThenShown() throws Exception {
		server = RankServer.start(0);
		desktop = Desktop.start("rankServer", "http://localhost:" + server.getAddress().getPort());
		rows();
		desktop.click(60, 620);
		desktop.waitFor(() -> desktop.shown(GroupEditHead.class));
		desktop.click(247, 382);
		// After a choice at (247, 382), the click at (145, 270) must leave the saved icon at 1.
		desktop.click(145, 270);
		assertEquals(1, (int) desktop.on(() -> desktop.game.save.getInteger("icon", 1)));
		desktop.click(60, 620);
		desktop.waitFor(() -> desktop.shown(GroupEditHead.class));
		desktop.click(347, 382);
		// After a choice at (347, 382), the click at (335, 270) saves icon 5.
		desktop.click(335, 270);
		assertEquals(5, (int) desktop.on(() -> desktop.game.save.getInteger("icon", 1)));
		// Waiting for the loading dialog to go lets the page's refresh end before the head image's
		// file is read.
		desktop.waitFor(() -> !desktop.shown(GroupLoad.class));
		AssetManager assets = Desktop.get(desktop.game, "assets");
		assertEquals("rank/rank_head5.png", desktop.on(() -> assets.getAssetFileName(
				((TextureRegionDrawable) ((Image) Desktop.get(desktop.game.getStage(), "head")).getDrawable()).getRegion().getTexture())));
	}

	/** Opens the ranking and gives the scores of its rows, the player's marked with a +. */
	private String rows() throws Exception {
		// Opens the ranking from the head only when it is not already showing, then waits for the
		// loading dialog to close.
		if (!desktop.on(() -> desktop.game.getStage() instanceof StageRank))
			desktop.click(240, 290);
		desktop.waitFor(() -> desktop.game.getStage() instanceof StageRank && !desktop.shown(GroupLoad.class));
		return desktop.on(() -> {
			String scores = "";
			for (Actor actor : ((Group) desktop.game.getStage().getRoot().findActor("rows")).getChildren())
				if (actor instanceof Label)
					scores += " " + ((Label) actor).getText() + (actor.getColor().equals(Color.YELLOW) ? "+" : "");
			return scores.trim();
		});
	}
}
