/*
 * Pause dialog: a titled panel with sound and music check boxes, a home button and a resume
 * button. The close icon and the resume button share the listener stored under
 * DialogStopClickListener, and the home button uses DialogStopBackListener. What pausing and
 * leaving actually do is therefore decided by whatever code stores those objects in the game's
 * user data. Start and reStart set the POPUP entrance and copy the game's sound and music flags
 * into the boxes.
 */
package net.lanvivik.stars3d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;

public class DialogStop extends VDialog {
	private CheckBox music, sound;

	private VLabel lab_title;
	public DialogStop(VGame game) {
		super(game);
	}

	@SuppressWarnings("static-access")
	@Override
	public void init() {
		setBackground("image/bg_dialog.png", 400, 400, 60);

		// close/resume and home listeners are supplied by the game stage via user data
		Image close = (Image) game.getImage("image/btn_close.png")
				.addClicAction().setPosition(330, 330).show(this);
		// The listener is read from user data once, at init time, so it must be stored before this
		// dialog is first built. Replacing that entry later does not reach this button.
		close.addListener((EventListener) game.getUserData("DialogStopClickListener"));

		NinePatch nine = game.getNinePatch("image/bg_title_set.png",
				28);
		Image img = new Image(nine);
		img.setWidth(200);
		img.setPosition(getWidth() / 2, getHeight() - 20, Align.center);
		addActor(img);
		lab_title = (VLabel) game.getLabel(
				game.bundle.get("paused"))
				.setPosition(getWidth() / 2, img.getY(Align.center),
						Align.center).show(this);
		lab_title.setAlignment(Align.bottom);
		lab_title.setStroke(Color.BLACK, 1f);
		addActor(lab_title);

		sound = (CheckBox) game
				.getCheckBox("image/music02.png",
						"image/music01.png")
				.setPosition(getWidth() / 2 + 20, 250)
				.show(this);
		sound.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound("music/button_down.mp3");
				game.setIsSound(sound.isChecked());
			}
		});

		music = (CheckBox) game
				.getCheckBox("image/sound02.png",
						"image/sound01.png")
				.setPosition(getWidth() / 2 - 110, 250)
				.show(this);
		music.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound("music/button_down.mp3");
				game.setIsMusic(music.isChecked());
					// The in-game track is requested on every click, whether the box was checked
					// or cleared.
					game.playMusic("music/gamebg.mp3");
			}
		});

		Button home = (Button) game
				.getTextButton(
						game.bundle.get("home"), Color.RED,
						"image/btn_bg.png")
				.setSize(200, 70)
				.setPosition(getWidth() / 2, 160,Align.bottom).addClicAction()
				.show(this);
		home.addListener((EventListener) game.getUserData("DialogStopBackListener"));
		Button regame = (Button) game
				.getTextButton(
						game.bundle.get("resume"), Color.RED,
						"image/btn_bg.png")
				.setSize(200, 70)
				.setPosition(getWidth() / 2, 70, Align.bottom).addClicAction()
				.show(this);
		regame.addListener((EventListener) game.getUserData("DialogStopClickListener"));
	}

	@Override
	public void reStart() {
		setStartActions(game.POPUP);
		sound.setChecked(game.isSound());
		music.setChecked(game.isMusic());
	}

	@Override
	public void start() {
		setStartActions(game.POPUP);
		sound.setChecked(game.isSound());
		music.setChecked(game.isMusic());
	}
}
