/*
 * Loading indicator: a spinner image centered on the screen with its origin at its own center, so
 * it turns in place, one full clockwise turn each second, forever.
 */
package net.lanvivik.stars3d;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;

public class GroupLoad extends VDialog {
	public GroupLoad(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		Image img=(Image)game.getImage("image/load.png").setOrigin(Align.center).setPosition(game.getCenterX(), game.getCenterY(),Align.center).show(this);
		img.addAction(Actions.forever(Actions.rotateBy(-360, 1f)));
	}

	@Override
	public void reStart() {
	}

	@Override
	public void start() {
	}

}
