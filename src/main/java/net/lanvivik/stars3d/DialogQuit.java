/*
 * Quit confirmation dialog with a stroked title and two buttons. The confirm button hands off to
 * the platform listener's esc handler, and the cancel button removes only this dialog. Both start
 * and reStart apply the game's POPUP entrance.
 */
package net.lanvivik.stars3d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;

public class DialogQuit extends VDialog {

	public TextButton ok ,close ;
	public DialogQuit(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		setBackground("image/bg_dialog.png", 450f, 300f,
				60);

		VLabel title=(VLabel) game.getLabel(
				game.bundle.get("quit"))
				.setPosition(getWidth() / 2, getHeight() / 1.7f,Align.center)
				.show(this);
		title.setStroke(Color.PURPLE,1f);
		ok = (TextButton) game.getTextButton(
				game.bundle.get("yes"),"image/btn_bg.png")
				.setSize(161, 60).addClicAction()
				.show(this);
		// Anchored at its bottom-right, so its right edge ends 20 units left of center. The cancel
		// button's left edge sits 20 right of center, so the pair leaves a 40-unit gap around the
		// middle.
		ok.setPosition(getWidth() / 2 - 20, 40,Align.bottomRight);
		ok.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
			game.var3dListener.esc();
			}
		});

		close = (TextButton) game.getTextButton(
				game.bundle.get("cancel"),"image/btn_bg.png")
				.setSize(161, 60)
				.addClicAction().show(this);
		close.setPosition(getWidth() / 2 + 20,40);
		close.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.removeDialog(DialogQuit.this);
			}
		});
	}

	@Override
	public void reStart() {
		setStartActions(game.POPUP);
	}

	@Override
	public void start() {
		setStartActions(game.POPUP);
	}
}
