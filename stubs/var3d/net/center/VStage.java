/* Stand-in for the var3d framework, written from its callers: a screen of the game, built once by VGame.setStage. */
package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public abstract class VStage extends Stage {
	public final VGame game;

	/** Assets queued here are loaded before init(). */
	public VStage(VGame game) {
		super(new StretchViewport(VGame.WIDTH, VGame.HEIGHT));
		this.game = game;
	}

	/** The first time the stage is shown. */
	public abstract void init();

	/** Each later time it is shown. */
	public abstract void reStart();

	/** The back key, while no dialog is open. */
	public abstract void back();

	public void pause() {
	}

	public void resume() {
	}

	public void changing(float width, float height) {
	}

	public void setBackground(String path) {
		Image background = game.getImage(path).setSize(VGame.WIDTH, VGame.HEIGHT).getActor();
		addActor(background);
		background.toBack();
	}
}
