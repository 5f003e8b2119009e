// Stand-in for the ad SDK's AdSize: a banner's height in dp (full width).
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize(50);
	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
