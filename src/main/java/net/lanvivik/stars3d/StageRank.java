/*
 * Builds the ranking page: a title, a refresh icon, the player's own row and an empty "rows" group
 * for the top list. reStart rebuilds the own row from save and calls request. request shows the
 * loading dialog and sends a GET with the player's id, icon and high score. The listener hands the
 * answer to the render thread, where showRows closes the top dialog and either fills rows or shows
 * a retry message. The refresh icon and the message's ok both run request again.
 */
package net.lanvivik.stars3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import var3d.net.center.VGame;
import var3d.net.center.VLabel;
import var3d.net.center.VStage;

/**
 * The ranking: the player's own row, then the top list that the ranking server answers. The server's address is
 * the setting "rankServer" in save.
 */
public class StageRank extends VStage {
	/**
	 * The group is named so it can be found by name; showRows clears it before each refill, so
	 * rows never pile up across requests.
	 */
	private Group rows;
	private Image head;
	private VLabel myScore;

	public StageRank(VGame game) {
		super(game);
		game.loadAll(Texture.class, R.image.fengmian, R.rank.rank_logo, R.rank.rank_di, R.rank.top1, R.rank.top2,
				R.rank.top3, R.rank.refush, R.image.load, R.image.bg_dialog, R.image.btn_bg, R.image.btn_close);
	}

	@Override
	public void init() {
		setBackground(R.image.fengmian);
		game.getImage(R.rank.rank_logo).setPosition(game.getCenterX(), 730, Align.center).show();
		VLabel title = (VLabel) game.getLabel(game.bundle.get("ranking")).setPosition(game.getCenterX(), 730, Align.center).show();
		title.setStroke(Color.BROWN, 1f);
		Image refresh = (Image) game.getImage(R.rank.refush).setPosition(410, 702).addClicAction().show();
		refresh.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.button_down);
				request();
			}
		});

		// The player's own row: avatar (a click changes it) and high score.
		game.getImage(R.rank.rank_di).setPosition(game.getCenterX(), 620, Align.center).show();
		// Only created here; its text and position are set in reStart, since the high score can
		// change between visits.
		myScore = (VLabel) game.getLabel("").setColor(Color.YELLOW).show();
		rows = new Group();
		rows.setName("rows");
		addActor(rows);
		reStart();
	}

	@Override
	public void reStart() {
		// The old avatar is removed first, or a rebuilt one after an icon change would sit over
		// it. The new image file comes from the saved icon number, default 1.
		if (head != null)
			head.remove();
		head = (Image) game.getImage("rank/rank_head" + game.save.getInteger("icon", 1) + ".png")
				.setPosition(60, 620, Align.center).addClicAction().show();
		head.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.button_down);
				game.showDialog(GroupEditHead.class);
			}
		});
		myScore.setText("" + game.save.getInteger("highScore", 0));
		// pack sizes the label to its text before the right-aligned setPosition, so the right edge
		// stays at x 420 whatever the digit count.
		myScore.pack();
		myScore.setPosition(420, 620, Align.right);
		request();
	}

	/** Sends the player's id (made once), avatar and high score; the answer is the top list. */
	private void request() {
		game.showDialog(GroupLoad.class);
		String id = game.save.getString("playerId", "");
		// The id is made once from a random long and flushed, so later requests reuse it and
		// showRows can mark the player's row by it.
		if (id.isEmpty()) {
			id = Long.toHexString(MathUtils.random.nextLong());
			game.save.putString("playerId", id).flush();
		}
		HttpRequest request = new HttpRequest(HttpMethods.GET);
		// With nothing saved this is the default server plus "/rank?id=<hex id>&icon=1&score=0".
		request.setUrl(game.save.getString("rankServer", "http://localhost:8765") + "/rank?id=" + id + "&icon="
				+ game.save.getInteger("icon", 1) + "&score=" + game.save.getInteger("highScore", 0));
		// With a 5000 ms timeout a silent server ends in failed, and so in the retry message,
		// instead of leaving the loading dialog up.
		request.setTimeOut(5000);
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse response) {
				// Any status other than 200 is handled like a failure, as null text.
				show(response.getStatus().getStatusCode() == 200 ? response.getResultAsString() : null);
			}

			@Override
			public void failed(Throwable t) {
				show(null);
			}

			@Override
			public void cancelled() {
				show(null);
			}

			private void show(final String text) {
				// The listener methods run off the render thread; postRunnable moves the scene
				// changes onto it.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						showRows(text);
					}
				});
			}
		});
	}

	/** Place, avatar and score on each row, medals on the first three; null text means no answer. */
	private void showRows(String text) {
		// Removes the loading dialog opened by request, whether or not there is an answer.
		game.removeTopDialog();
		if (text == null) {
			// The message text and a retry action reach GroupMessege through the game's user data;
			// its ok runs request, which opens a fresh loading dialog.
			game.setUserData("messege", game.bundle.get("nonet"));
			game.setUserData("okRun", new Runnable() {
				@Override
				public void run() {
					request();
				}
			});
			game.showDialog(GroupMessege.class);
			return;
		}
		rows.clearChildren();
		String id = game.save.getString("playerId");
		int place = 0;
		// The answer is read as a JSON array of objects with id, icon and score; at most 8 rows
		// are shown, in the server's order, and an empty array leaves rows empty.
		for (JsonValue entry = new JsonReader().parse(text).child; entry != null && place < 8; entry = entry.next, place++) {
			// Rows step down 62 px: place 0 at y 540, place 7 at y 106.
			float y = 540 - place * 62;
			game.getImage(R.rank.rank_di).setPosition(game.getCenterX(), y, Align.center).show(rows);
			// Places 0 to 2 get the top1 to top3 medal images; from place 3 on, the label shows
			// the place counted from 1, so 4 and up.
			if (place < 3)
				game.getImage("rank/top" + (place + 1) + ".png").setPosition(60, y, Align.center).show(rows);
			else
				game.getLabel("" + (place + 1)).setPosition(60, y, Align.center).show(rows);
			game.getImage("rank/rank_head" + entry.getInt("icon") + ".png").setSize(48, 48).setPosition(130, y, Align.center).show(rows);
			// The row whose id equals the saved playerId is yellow and the others white.
			game.getLabel("" + entry.getInt("score")).setColor(id.equals(entry.getString("id")) ? Color.YELLOW : Color.WHITE)
					.setPosition(420, y, Align.right).show(rows);
		}
	}

	@Override
	public void back() {
		game.playSound(R.music.button_down);
		game.setStage("StageHead", game.FADEIN);
	}
}
