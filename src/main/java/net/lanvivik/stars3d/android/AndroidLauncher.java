/*
 * Hosts the game view in a FrameLayout with a smart banner laid over it and keeps one interstitial
 * ad loaded. onCreate must run first, since it creates the views, the shared layout params and the
 * interstitial that openAd and openFullAd use. Both methods post their work to the UI thread,
 * where Android views and ads are changed. openAd moves or hides the banner by key. openFullAd
 * shows the interstitial if it is loaded and otherwise starts a load, and closing a shown ad
 * reloads it through the listener.
 */
package net.lanvivik.stars3d.android;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import net.lanvivik.stars3d.Game;

import var3d.net.center.android.VAndroidLauncher;

public class AndroidLauncher extends VAndroidLauncher {
	private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
	private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	private FrameLayout father;
	private AdView adView;
	private FrameLayout.LayoutParams layout;
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Asks for 4x multisample antialiasing on the GL surface.
		config.numSamples = 4;

		father=new FrameLayout(this);
		View viewGame=initializeForView(new Game(this), config);
		// Added before the banner, so the banner is drawn above the game view.
		father.addView(viewGame);


		adView =new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		// This one params object starts at the top and is later changed and reapplied by openAd.
		layout =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
		father.addView(adView, layout);

		adView.setAdUnitId(BANNER_AD_UNIT_ID);
		adView.loadAd(new AdRequest.Builder().build());
		setContentView(father);


		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				//一次全屏广告被关闭之后，需要重新加载
				AdRequest adRequest = new AdRequest.Builder().build();
				// A shown interstitial is used up, so a fresh load is needed before the next show.
				mInterstitialAd .loadAd(adRequest);
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd .loadAd(adRequest);
	}

	@Override
	public void openAd(final String key) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null key would throw here, and a key other than the four below leaves the
				// banner unchanged.
				if (key.equals("top")) {
					layout.gravity =Gravity.TOP;
					father.updateViewLayout(adView, layout);
					adView.setVisibility(View.VISIBLE);
				}else if (key.equals("down")){
					layout.gravity =Gravity.BOTTOM;
					father.updateViewLayout(adView, layout);
					adView.setVisibility(View.VISIBLE);
				}else if (key.equals("out")) {
					// Hides the banner but keeps its view and its loaded ad for a later "top",
					// "down" or "center".
					adView.setVisibility(View.INVISIBLE);
				} else if (key.equals("center")) {
					layout.gravity = Gravity.CENTER;
					father.updateViewLayout(adView, layout);
					adView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void openFullAd() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					// If the ad is not loaded yet, this call shows nothing and only starts a load,
					// so a later call can show it.
					AdRequest adRequest = new AdRequest.Builder().build();
					mInterstitialAd .loadAd(adRequest);
				}
			}
		});
	}
}
