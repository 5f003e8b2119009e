/* Stand-in for the var3d framework's 3D actions, written from their callers: runs code once. */
package var3d.net.scene3d.actions;

public class RunnableAction extends Action3d {
	private final Runnable runnable;

	public RunnableAction(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public boolean act(float delta) {
		runnable.run();
		return true;
	}
}
