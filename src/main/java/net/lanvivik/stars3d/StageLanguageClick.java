package net.lanvivik.stars3d;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Handles the language icon click: it plays the click sound and switches to the language stage
 * with no transition, using the StageHead's game.
 */
class StageLanguageClick extends ClickListener {
	final StageHead stageHead;

	StageLanguageClick(StageHead stageHead) {
		this.stageHead = stageHead;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		stageHead.game.playSound(R.music.button_down);
		stageHead.game.setStage("StageLanguage", stageHead.game.NOEFFECTE);
	}
}
