// Stand-in for the ad SDK's AdListener: told when a full-screen ad is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
