/* Stand-in for the var3d framework's 3D scene, written from its callers: the actors of a Stage3d. */
package var3d.net.scene3d;

import com.badlogic.gdx.utils.SnapshotArray;

public class Group3d {
	final SnapshotArray<Actor3d> children = new SnapshotArray<>(Actor3d.class);

	/** The first actor of that name, or null. */
	public Actor3d findActor(String name) {
		for (int i = 0; i < children.size; i++)
			if (name.equals(children.get(i).getName()))
				return children.get(i);
		return null;
	}
}
