/* Stand-in for the var3d framework, written from its callers: a dialog, shown centred on a layer of its own. */
package var3d.net.center;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public abstract class VDialog extends Group {
	public final VGame game;

	/** Full screen until setBackground sizes it. */
	public VDialog(VGame game) {
		this.game = game;
		setSize(VGame.WIDTH, VGame.HEIGHT);
	}

	/** The first show builds the dialog, then calls start(). */
	public abstract void init();

	public abstract void start();

	/** Each later show. */
	public abstract void reStart();

	public void setBackground(String path, float width, float height, int split) {
		setSize(width, height);
		Image background = new Image(game.getNinePatch(path, split));
		background.setSize(width, height);
		addActorAt(0, background);
	}

	public void setStartActions(int effect) {
		if (effect != VGame.POPUP)
			return;
		setOrigin(Align.center);
		addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)));
	}
}
