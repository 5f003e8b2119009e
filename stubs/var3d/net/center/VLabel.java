/* Stand-in for the var3d framework, written from its callers: a label that can draw an outline round its text. */
package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class VLabel extends Label {
	private final Color stroke = new Color(), tint = new Color();
	private float strokeWidth;

	public VLabel(CharSequence text, LabelStyle style) {
		super(text, style);
	}

	public void setStroke(Color color, float width) {
		stroke.set(color);
		strokeWidth = width;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (strokeWidth > 0) {
			validate();
			BitmapFontCache cache = getBitmapFontCache();
			cache.tint(tint.set(stroke.r, stroke.g, stroke.b, stroke.a * getColor().a * parentAlpha));
			for (int angle = 0; angle < 360; angle += 45) {
				cache.setPosition(getX() + strokeWidth * MathUtils.cosDeg(angle), getY() + strokeWidth * MathUtils.sinDeg(angle));
				cache.draw(batch);
			}
		}
		super.draw(batch, parentAlpha);
	}
}
