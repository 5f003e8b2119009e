package net.lanvivik.stars3d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import var3d.net.center.VGame;
import var3d.net.center.VLabel;
import var3d.net.center.VStage;

/**
 * The about page: the studio's logo, the game's name and how to play.
 */
public class StageVar3D extends VStage {

	/**
	 * Loads the textures init uses before the stage is built.
	 */
	public StageVar3D(VGame game) {
		super(game);
		game.loadAll(Texture.class, R.image.fengmian, R.image.btn_var3d, R.image.btn_close);
	}

	@Override
	public void init() {
		setBackground(R.image.fengmian);
		game.getImage(R.image.btn_var3d).setPosition(game.getCenterX(), 660, Align.center).show();
		// The name is centred at y 580, under the logo at 660.
		VLabel name = (VLabel) game.getLabel(game.bundle.get("app_name")).setColor(Color.CYAN)
				.setPosition(game.getCenterX(), 580, Align.center).show();
		name.setStroke(Color.BLUE, 1f);
		VLabel explain = (VLabel) game.getLabel(game.bundle.get("explain")).show();
		explain.setWrap(true);
		explain.setFontScale(0.8f);
		explain.setAlignment(Align.top);
		// A 400 by 380 box from x 40, y 140: wrapping at 400 px width and top alignment keep a
		// long text starting under the name.
		explain.setBounds(40, 140, 400, 380);

		// The close icon and the back key share back, so both play the sound and fade to
		// StageHead.
		Image back = (Image) game.getImage(R.image.btn_close).setPosition(410, 730).addClicAction().show();
		back.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				back();
			}
		});
	}

	@Override
	public void reStart() {
	}

	@Override
	public void back() {
		game.playSound(R.music.button_down);
		game.setStage("StageHead", game.FADEIN);
	}
}
