/*
 * Drives the about page and the language page from the head screen. The first test enters
 * StageVar3D twice, leaving once by its close icon and once by escape. The second picks Chinese
 * and checks the head's texts and image files both at once and after a restart on the saved
 * preferences.
 */
package net.lanvivik.stars3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

public class PagesTest {
	@Test
	public void theVar3dIconReachesTheAboutPageAndBothBacksReturn() throws Exception {
		Desktop desktop = Desktop.start();
		for (boolean icon : new boolean[] { true, false }) {
			desktop.click(45, 45);
			// Waiting until the root has no actions lets the fade-in end before clicks reach the
			// new stage.
			desktop.waitFor(() -> desktop.game.getStage() instanceof StageVar3D && !desktop.game.getStage().getRoot().hasActions());
			assertTrue(texts(desktop).contains("Stars 3D"));
			if (icon)
				desktop.click(438, 758);
			else
				desktop.key(Keys.ESCAPE);
			desktop.waitFor(() -> desktop.game.getStage() instanceof StageHead);
		}
		desktop.exit();
	}

	@Test
	public void choosingChineseGivesAChineseHeadAlsoAfterARestart() throws Exception {
		Desktop desktop = Desktop.start();
		desktop.click(365, 45);
		desktop.waitFor(() -> desktop.game.getStage() instanceof StageLanguage);
		// (240, 390) hits the second language button, Chinese, whose bottom edge sits at y 350.
		desktop.click(240, 390);
		desktop.waitFor(() -> desktop.game.getStage() instanceof StageHead);
		assertChinese(desktop);
		Desktop again = desktop.restart();
		assertChinese(again);
		again.exit();
	}

	private static void assertChinese(Desktop desktop) throws Exception {
		String texts = texts(desktop);
		// The Chinese head must show a best score of 0, its start text and the logo read from
		// image/logo.png.
		assertTrue(texts, texts.contains("最高分：0") && texts.contains("开始游戏") && texts.contains("image/logo.png"));
	}

	/** The texts and the image files of the current stage. */
	private static String texts(Desktop desktop) throws Exception {
		AssetManager assets = Desktop.get(desktop.game, "assets");
		return desktop.on(() -> {
			String texts = "";
			for (Actor actor : desktop.game.getStage().getActors()) {
				// Labels are looked for in top-level actors and one level into groups; image files
				// are read from top-level images only.
				for (Actor inner : actor instanceof Group ? ((Group) actor).getChildren().toArray() : new Actor[] { actor })
					if (inner instanceof Label)
						texts += ((Label) inner).getText() + "|";
				if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable)
					texts += assets.getAssetFileName(((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture()) + "|";
			}
			return texts;
		});
	}
}
