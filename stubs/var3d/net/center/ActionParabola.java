/* Stand-in for the var3d framework, written from its callers: throws its actor on a parabola. */
package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.Action;

public class ActionParabola extends Action {
	private final float vx, gravity, duration;
	private float vy, time;

	/** Speeds in units a second; gravity is the vertical speed lost each sixtieth of a second. */
	public ActionParabola(float vx, float vy, float gravity, float duration) {
		this.vx = vx;
		this.vy = vy;
		this.gravity = gravity;
		this.duration = duration;
	}

	@Override
	public boolean act(float delta) {
		time += delta;
		actor.moveBy(vx * delta, vy * delta);
		vy -= gravity * delta * 60;
		return time >= duration;
	}
}
