/* Stand-in for the var3d framework's 3D scene, written from its callers: 3D actors seen by a perspective camera
 * under one directional light. */
package var3d.net.scene3d;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.utils.Array;

public class Stage3d {
	public final DirectionalLight light = new DirectionalLight().set(0.8f, 0.8f, 0.8f, -1f, -0.8f, -0.2f);
	private final Environment environment = new Environment();
	private final PerspectiveCamera camera;
	private final ModelBatch modelBatch = new ModelBatch();
	private final Group3d root = new Group3d();

	public Stage3d(float width, float height) {
		camera = new PerspectiveCamera(67, width, height);
		camera.position.set(0, 0, 12);
		camera.lookAt(0, 0, 0);
		camera.near = 0.1f;
		camera.far = 100;
		camera.update();
		environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.5f, 0.5f, 0.5f, 1f));
		environment.add(light);
	}

	public PerspectiveCamera getCamera() {
		return camera;
	}

	public Group3d getRoot() {
		return root;
	}

	public Array<Actor3d> getActors3d() {
		return root.children;
	}

	public void addActor3d(Actor3d actor) {
		actor.stage3d = this;
		root.children.add(actor);
	}

	public void removeActor3d(Actor3d actor) {
		actor.stage3d = null;
		root.children.removeValue(actor, true);
	}

	public void act(float delta) {
		Actor3d[] actors = root.children.begin();
		for (int i = 0, n = root.children.size; i < n; i++)
			actors[i].act(delta);
		root.children.end();
	}

	public void draw() {
		camera.update();
		modelBatch.begin(camera);
		for (int i = 0; i < root.children.size; i++)
			root.children.get(i).draw(modelBatch, environment);
		modelBatch.end();
	}
}
