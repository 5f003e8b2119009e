/*
 * Robolectric tests of AndroidLauncher that build the activity and take its root FrameLayout,
 * which holds the GL surface at index 0 and the banner at index 1. They then check where openAd
 * puts the banner and whether it shows it, and how openFullAd uses the full-screen ad. The NoGL
 * shadow lets the libGDX Android backend start and stop without a real GL context.
 */
package net.lanvivik.stars3d.android;

import static android.os.Looper.getMainLooper;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * instrumentedPackages makes Robolectric instrument the libGDX Android backend, so that the NoGL
 * shadow takes effect on AndroidGraphics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.NoGL.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {
	/** No EGL here, and the GL thread never gets a surface: GL ES 2.0 is claimed, and destroy does not wait for it. */
	@Implements(AndroidGraphics.class)
	public static class NoGL {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}

		@Implementation
		protected void destroy() {
		}
	}

	AndroidLauncher a;
	FrameLayout father;
	AdView ad;

	@Before
	public void start() {
		// setup() runs the activity through create, start and resume and makes it visible, so the
		// views are attached and laid out before any test reads their sizes.
		a = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		father = (FrameLayout) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		ad = (AdView) father.getChildAt(1);
	}

	/**
	 * Runs every task queued on the main looper, so any work that openAd or openFullAd posts
	 * there, and the layout pass that follows, is done before the asserts.
	 */
	void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Every check reads the banner's own LayoutParams and its top edge inside the parent, after
	 * the looper has idled.
	 */
	void open(String key, int gravity, int visibility, int top) {
		a.openAd(key);
		idle();
		assertEquals(gravity, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
		assertEquals(visibility, ad.getVisibility());
		assertEquals(top, ad.getTop());
	}

	@Test
	public void bannerSitsOverTheGameAtTheTop() {
		assertEquals(2, father.getChildCount());
		assertTrue(father.getChildAt(0) instanceof GLSurfaceView20);
		assertTrue(father.getWidth() > 0);
		assertEquals(father.getWidth(), ad.getWidth());
		// The banner is 50 dp high, scaled to pixels by the screen density; for example, at
		// density 2 it would be 100 px.
		assertEquals(Math.round(50 * a.getResources().getDisplayMetrics().density), ad.getHeight());
		// An unknown key leaves the banner where it started: at the top and visible.
		open("bogus", Gravity.TOP, VISIBLE, 0);
	}

	@Test
	public void openAdMovesShowsAndHidesTheBanner() {
		// Both heights are read once. With h = 800 and b = 50, for example, the top at the bottom
		// is 750 and the centred top is (800 - 50) / 2 = 375.
		int h = father.getHeight(), b = ad.getHeight();
		open("down", Gravity.BOTTOM, VISIBLE, h - b);
		// "out" only hides the banner. INVISIBLE keeps its gravity and its place in the layout.
		open("out", Gravity.BOTTOM, INVISIBLE, h - b);
		open("center", Gravity.CENTER, VISIBLE, (h - b) / 2);
		open("out", Gravity.CENTER, INVISIBLE, (h - b) / 2);
		open("top", Gravity.TOP, VISIBLE, 0);
		// "left" gives the same result as "top".
		open("left", Gravity.TOP, VISIBLE, 0);
	}

	@Test
	public void openFullAdShowsAReadyOneAndLoadsWhenNoneIs() {
		// Reads the private field by reflection. After setup an interstitial is already loaded.
		InterstitialAd full = ReflectionHelpers.getField(a, "mInterstitialAd");
		assertTrue(full.isLoaded());
		a.openFullAd();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// Showing the ad uses up the loaded one.
		assertFalse(full.isLoaded());
		((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0).performClick();
		idle();
		assertFalse(d.isShowing());
		// Closing the dialog loads the next ad at once.
		assertTrue(full.isLoaded());
		a.openFullAd();
		idle();
		Dialog d2 = ShadowDialog.getLatestDialog();
		assertNotSame(d, d2);
		assertTrue(d2.isShowing());
		// d2 is still open and no ad is loaded, so this call only loads one and opens no new
		// dialog.
		a.openFullAd();
		idle();
		assertSame(d2, ShadowDialog.getLatestDialog());
		assertTrue(full.isLoaded());
	}
}
