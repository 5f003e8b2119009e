/* Stand-in for the var3d framework, written from its callers: a builder that places one widget and shows it. */
package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public class UI<T extends Actor> {
	private final VGame game;
	private final T actor;

	UI(VGame game, T actor) {
		this.game = game;
		this.actor = actor;
	}

	public UI<T> setPosition(float x, float y) {
		actor.setPosition(x, y);
		return this;
	}

	public UI<T> setPosition(float x, float y, int align) {
		actor.setPosition(x, y, align);
		return this;
	}

	public UI<T> setY(float y) {
		actor.setY(y);
		return this;
	}

	public UI<T> setSize(float width, float height) {
		actor.setSize(width, height);
		return this;
	}

	public UI<T> setBounds(float x, float y, float width, float height) {
		actor.setBounds(x, y, width, height);
		return this;
	}

	public UI<T> setOrigin(int align) {
		actor.setOrigin(align);
		return this;
	}

	public UI<T> setColor(Color color) {
		actor.setColor(color);
		return this;
	}

	public UI<T> setName(String name) {
		actor.setName(name);
		return this;
	}

	/** Press feedback: the widget shrinks a little while it is held. */
	public UI<T> addClicAction() {
		if (actor instanceof Group)
			((Group) actor).setTransform(true);
		actor.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				actor.setOrigin(Align.center);
				actor.addAction(Actions.scaleTo(0.9f, 0.9f, 0.05f));
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				actor.addAction(Actions.scaleTo(1, 1, 0.05f));
			}
		});
		return this;
	}

	/** Adds the widget to the current stage. */
	public T show() {
		game.getStage().addActor(actor);
		return actor;
	}

	public T show(Group group) {
		group.addActor(actor);
		return actor;
	}

	public T getActor() {
		return actor;
	}
}
