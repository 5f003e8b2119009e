/*
 * Starts the game in a fixed 480x800 window titled "Stars 3D", with a listener that logs ad
 * requests and exits the application on esc. config is public, so other starters can reuse the
 * same window settings, and DesktopListener can be subclassed to record calls.
 */
package net.lanvivik.stars3d.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import net.lanvivik.stars3d.Game;

import var3d.net.center.VListener;

/**
 * The desktop start: the phone's GL surface is replaced by a 480x800 window; ads are only logged.
 */
public class DesktopLauncher {
	public static void main(String[] arg) {
		new Lwjgl3Application(new Game(new DesktopListener()), config());
	}

	public static Lwjgl3ApplicationConfiguration config() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Stars 3D");
		config.setWindowedMode(480, 800);
		config.setResizable(false);
		return config;
	}

	public static class DesktopListener implements VListener {
		@Override
		public void openAd(String key) {
			Gdx.app.log("ad", "openAd " + key);
		}

		@Override
		public void openFullAd() {
			Gdx.app.log("ad", "openFullAd");
		}

		@Override
		public void esc() {
			// The listener's esc ends the whole application, which closes the window.
			Gdx.app.exit();
		}
	}
}
