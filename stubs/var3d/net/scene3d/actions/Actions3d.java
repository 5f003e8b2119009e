/* Stand-in for the var3d framework's 3D actions, written from their callers: makes the actions of an Actor3d. */
package var3d.net.scene3d.actions;

import com.badlogic.gdx.math.Interpolation;

import var3d.net.scene3d.Actor3d;

public class Actions3d {
	public static RunnableAction run(Runnable runnable) {
		return new RunnableAction(runnable);
	}

	/** Each action in turn. */
	public static Action3d sequence(final Action3d... actions) {
		return new Action3d() {
			private int index;

			@Override
			public void setActor(Actor3d actor) {
				super.setActor(actor);
				for (Action3d action : actions)
					action.setActor(actor);
			}

			@Override
			public boolean act(float delta) {
				if (index < actions.length && actions[index].act(delta))
					index++;
				return index >= actions.length;
			}
		};
	}

	public static Action3d moveTo(float x, float y, float z, float duration) {
		return moveTo(x, y, z, duration, null);
	}

	public static Action3d moveTo(final float x, final float y, final float z, float duration, Interpolation interpolation) {
		return new Temporal(duration, interpolation) {
			private float startX, startY, startZ;

			@Override
			void begin() {
				startX = actor.getX();
				startY = actor.getY();
				startZ = actor.getZ();
			}

			@Override
			void update(float percent) {
				actor.setPosition(startX + (x - startX) * percent, startY + (y - startY) * percent, startZ + (z - startZ) * percent);
			}
		};
	}

	public static Action3d moveBy(float x, float y, float z, float duration) {
		return moveBy(x, y, z, duration, null);
	}

	public static Action3d moveBy(final float x, final float y, final float z, float duration, Interpolation interpolation) {
		return new Temporal(duration, interpolation) {
			private float done;

			@Override
			void update(float percent) {
				float step = percent - done;
				done = percent;
				actor.translate(x * step, y * step, z * step);
			}
		};
	}

	/** To yaw and pitch in degrees. */
	public static Action3d rotateTo(final float yaw, final float pitch, float duration) {
		return new Temporal(duration, null) {
			private float startYaw, startPitch;

			@Override
			void begin() {
				startYaw = actor.getYaw();
				startPitch = actor.getPitch();
			}

			@Override
			void update(float percent) {
				actor.setRotation(startYaw + (yaw - startYaw) * percent, startPitch + (pitch - startPitch) * percent);
			}
		};
	}

	private abstract static class Temporal extends Action3d {
		private final float duration;
		private final Interpolation interpolation;
		private float time;
		private boolean began;

		Temporal(float duration, Interpolation interpolation) {
			this.duration = duration;
			this.interpolation = interpolation;
		}

		void begin() {
		}

		abstract void update(float percent);

		@Override
		public boolean act(float delta) {
			if (!began) {
				began = true;
				begin();
			}
			time += delta;
			float percent = Math.min(1, time / duration);
			update(interpolation == null ? percent : interpolation.apply(percent));
			return percent >= 1;
		}
	}
}
