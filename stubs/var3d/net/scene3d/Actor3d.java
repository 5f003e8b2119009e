/* Stand-in for the var3d framework's 3D scene, written from its callers: one node of a model, placed and moved
 * like a scene2d actor. */
package var3d.net.scene3d;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.SnapshotArray;

import var3d.net.scene3d.actions.Action3d;

public class Actor3d extends ModelInstance {
	/** Centre and radius of the sphere round the node's bounds, in the actor's own space. */
	public final Vector3 center = new Vector3();
	public final float radius;
	private final SnapshotArray<Action3d> actions = new SnapshotArray<>(Action3d.class);
	private String name;
	private float x, y, z, yaw, pitch;
	Stage3d stage3d;

	public Actor3d(Model model, String nodeId) {
		super(model, nodeId);
		BoundingBox bounds = calculateBoundingBox(new BoundingBox());
		bounds.getCenter(center);
		radius = bounds.getDimensions(new Vector3()).len() / 2f;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	public float getYaw() {
		return yaw;
	}

	public float getPitch() {
		return pitch;
	}

	public void setPosition(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		transform.setToTranslation(x, y, z).rotate(Vector3.Y, yaw).rotate(Vector3.X, pitch);
	}

	public void translate(float x, float y, float z) {
		setPosition(this.x + x, this.y + y, this.z + z);
	}

	/** Degrees round the vertical axis, then round the actor's own x axis. */
	public void setRotation(float yaw, float pitch) {
		this.yaw = yaw;
		this.pitch = pitch;
		setPosition(x, y, z);
	}

	public void setYaw(float yaw) {
		setRotation(yaw, pitch);
	}

	public void rotateYaw(float degrees) {
		setYaw(yaw + degrees);
	}

	public void addAction3d(Action3d action) {
		action.setActor(this);
		actions.add(action);
	}

	public void act(float delta) {
		Action3d[] running = actions.begin();
		for (int i = 0, n = actions.size; i < n; i++)
			if (running[i].act(delta))
				actions.removeValue(running[i], true);
		actions.end();
	}

	public void draw(ModelBatch modelBatch, Environment environment) {
		modelBatch.render(this, environment);
	}

	public void remove() {
		if (stage3d != null)
			stage3d.removeActor3d(this);
	}
}
