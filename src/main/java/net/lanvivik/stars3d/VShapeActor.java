/*
 * Lets a scene2d actor draw filled shapes. draw ends the stage's batch, turns on alpha blending,
 * copies the batch's projection and transform into the shared ShapeRenderer and calls drawShape
 * inside one begin/end pair. After that it begins the batch again. SunLight is one such actor, a
 * fan of translucent rays that turns with its rotation.
 */
package net.lanvivik.stars3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor drawn with the ShapeRenderer it is given, between the batch's own draws.
 */
public abstract class VShapeActor extends Actor {
	protected final ShapeRenderer shapeRenderer;

	public VShapeActor(ShapeRenderer shapeRenderer) {
		this.shapeRenderer = shapeRenderer;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The batch has to be ended before the ShapeRenderer begins, and begun again after, or the
		// two would draw at once; drawShape must not call begin or end itself.
		batch.end();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		drawShape(parentAlpha);
		shapeRenderer.end();
		batch.begin();
	}

	protected abstract void drawShape(float parentAlpha);

	/**
	 * Light rays round the actor's centre, turning slowly.
	 */
	public static class SunLight extends VShapeActor {
		private static final int RAYS = 12;

		public SunLight(ShapeRenderer shapeRenderer) {
			super(shapeRenderer);
			setSize(520, 520);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// 10 degrees per second, so a full turn takes 36 seconds.
			rotateBy(delta * 10);
		}

		@Override
		protected void drawShape(float parentAlpha) {
			float cx = getX() + getWidth() / 2, cy = getY() + getHeight() / 2, length = getWidth() / 2;
			// Alpha 0.25 is scaled by the actor's and the parent's alpha, so fades on either reach
			// the rays.
			shapeRenderer.setColor(1, 0.95f, 0.6f, 0.25f * getColor().a * parentAlpha);
			for (int i = 0; i < RAYS; i++) {
				// 12 rays 30 degrees apart, each a triangle 12 degrees wide (angle ±6) reaching
				// half the width, 260 px, from the centre.
				float angle = getRotation() + i * 360f / RAYS;
				shapeRenderer.triangle(cx, cy, cx + length * MathUtils.cosDeg(angle - 6), cy + length * MathUtils.sinDeg(angle - 6),
						cx + length * MathUtils.cosDeg(angle + 6), cy + length * MathUtils.sinDeg(angle + 6));
			}
		}
	}
}
