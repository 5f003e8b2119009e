// Stand-in for the ad SDK's banner view: a solid bar, full width and as high as its AdSize, placed by its LayoutParams.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdSize size = AdSize.SMART_BANNER;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(0xff3a4a8c);
	}

	public void setAdSize(AdSize size) {
		this.size = size;
		requestLayout();
	}

	public void setAdUnitId(String id) {
	}

	public void loadAd(AdRequest request) {
	}

	@Override
	protected void onMeasure(int w, int h) {
		int px = Math.round(size.heightDp * getResources().getDisplayMetrics().density);
		setMeasuredDimension(MeasureSpec.getSize(w), resolveSize(px, h));
	}
}
