/*
 * Game-over dialog: shows a localized loss message above a red back button that, when tapped,
 * plays a click sound, closes every open dialog and fades to the StageHead stage. Each reStart
 * pops the panel in by snapping its scale to zero and bouncing it back to full size over 0.2
 * seconds, while start adds no animation.
 */
package net.lanvivik.stars3d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;

public class DialogOver extends VDialog {
	private Label msg;
	public TextButton yes;

	public DialogOver(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		setBackground("image/bg_dialog.png", 430, 290,
				60);

		msg = (Label) game.getLabel(game.bundle.get("lost")).getActor();
		msg.setAlignment(Align.center);
		// Subtracting half the preferred width centers the label horizontally, and its bottom edge
		// sits at mid-height.
		msg.setPosition(getWidth() / 2 - msg.getPrefWidth() / 2, getHeight() / 2);
		addActor(msg);
		
		yes = (TextButton) game.getTextButton(game.bundle.get("back"),
				Color.RED,"image/btn_bg.png")
				.setSize(150, 70)
				.addClicAction().getActor();
		yes.setPosition(getWidth() / 2 - yes.getWidth() / 2,
				40);
		addActor(yes);

		yes.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound("music/button_down.mp3");
				game.removeAllDialog();
				game.setStage("StageHead",game.FADEIN);
			}
		});
	}

	@Override
	public void reStart() {
		addAction(Actions.sequence(Actions.scaleTo(0, 0),
				Actions.scaleTo(1, 1, 0.2f, Interpolation.bounce)));
	}

	@Override
	public void start() {
	}

}
