/* Stand-in for the var3d framework's 3D actions, written from their callers: something an Actor3d does over time. */
package var3d.net.scene3d.actions;

import var3d.net.scene3d.Actor3d;

public abstract class Action3d {
	protected Actor3d actor;

	public void setActor(Actor3d actor) {
		this.actor = actor;
	}

	/** @return true once done. */
	public abstract boolean act(float delta);
}
