/*
 * Shows one button per entry of LANGUAGES on the cover background, stacked downward. A click plays
 * the button sound, passes the language code to game.setLanguage and fades into StageHead, so the
 * head screen is built again in that language. The back key returns to StageHead with no effect
 * and no language change.
 */
package net.lanvivik.stars3d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

/**
 * One button per language of values/strings; a choice is kept and the head screen is built again in it.
 */
public class StageLanguage extends VStage {
	/**
	 * Each pair is the code handed to setLanguage, then the label shown on its button.
	 */
	private static final String[][] LANGUAGES = { { "en", "English" }, { "zh", "中文" } };

	public StageLanguage(VGame game) {
		super(game);
		game.loadAll(Texture.class, R.image.fengmian, R.image.btn_bg);
	}

	@Override
	public void init() {
		setBackground(R.image.fengmian);
		for (int i = 0; i < LANGUAGES.length; i++) {
			final String language = LANGUAGES[i][0];
			TextButton button = (TextButton) game.getTextButton(LANGUAGES[i][1], R.image.btn_bg)
					.setPosition(game.getCenterX(), 460 - i * 110, Align.bottom).addClicAction().show();
			button.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.playSound(R.music.button_down);
					game.setLanguage(language);
					game.setStage("StageHead", game.FADEIN);
				}
			});
		}
	}

	@Override
	public void reStart() {
	}

	@Override
	public void back() {
		game.setStage("StageHead", game.NOEFFECTE);
	}
}
