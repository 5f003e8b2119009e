/* Stand-in for the var3d framework, written from its callers: what the platform does for the game. */
package var3d.net.center;

public interface VListener {
	void openAd(String key);

	void openFullAd();

	void esc();
}
