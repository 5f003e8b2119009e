// Stand-in for the var3d framework's Android base activity: a libGDX AndroidApplication that is the game's VListener.
package var3d.net.center.android;

import com.badlogic.gdx.backends.android.AndroidApplication;
import var3d.net.center.VListener;

public abstract class VAndroidLauncher extends AndroidApplication implements VListener {
	@Override
	public void esc() {
		exit();
	}
}
