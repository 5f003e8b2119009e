/*
 * Generic message dialog that is configured through the game's user data on each start. The text
 * comes from messege, an optional isRecharge flag picks the OK button's label, and an optional
 * okRun runnable runs after OK removes the dialog. The close icon clears all user data and removes
 * the dialog without running anything.
 */
package net.lanvivik.stars3d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;

public class GroupMessege extends VDialog {
	private Label msg;
	private TextButton ok;

	public GroupMessege(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		setBackground("image/bg_dialog.png", 430, 290,
				60);

		msg = (Label) game.getLabel("消息").setPosition(getWidth() / 2,
				getHeight() / 2 - 15, Align.bottom).show(this);
		msg.setWrap(true);
		msg.setAlignment(Align.center);

		ok = (TextButton) game
				.getTextButton(
						game.bundle.get("ok"),
						Color.RED, "image/btn_bg.png")
				.setSize(161, 60)
				.setPosition(getWidth() / 2, 40,
						Align.bottom).addClicAction().show(this);

		Image back =(Image)game.getImage("image/btn_close.png")
				.setPosition(getWidth() - 60, 
						getHeight()-60).addClicAction().show(this);
		back.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.clearUserData();
				game.playSound("music/button_down.mp3");
				game.removeDialog(GroupMessege.this);
			}});
	}

	@Override
	public void reStart() {
	}

	@Override
	public void start() {
		String msgs = (String) game.getUserData("messege");
		msg.setText(msgs);
		// Wrapping needs a fixed width, so the width is set after the text and before the label is
		// centered 35 units above mid-height.
		msg.setWidth(400);
		msg.setPosition(getWidth() / 2, getHeight() / 2 + 35,Align.center);
		Object obj = game.getUserData("isRecharge");
		if (obj != null) {
			boolean isRecharge = (Boolean) obj;
			ok.setText(game.bundle.get(isRecharge ? "recharge2" : "ok"));
			// Resetting the flag to false means the next message shows the plain OK label unless a
			// caller sets the flag to true again.
			game.setUserData("isRecharge",false);
		}

		final Runnable run = (Runnable) game.getUserData("okRun");
		ok.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound("music/button_down.mp3");
				game.removeDialog(GroupMessege.this);
				if (run != null){
					run.run();
					game.clearUserData();
				}
			}
		});
	}

}
