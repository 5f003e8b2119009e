/*
 * Settings dialog with sound and music check boxes bound to the game's flags. A click writes a
 * box's checked state back through setIsSound or setIsMusic. Start and reStart set the POPUP
 * entrance and then push the current flags into the boxes, so the boxes match the stored state
 * each time the dialog appears. The close icon removes the top dialog and switches to StageHead
 * without an effect.
 */
package net.lanvivik.stars3d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;

public class DialogSet extends VDialog {
	private CheckBox music, sound;
	
	public DialogSet(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		setBackground("image/bg_dialog.png", 400, 300,
				60);
		Image close=(Image)game.getImage("image/btn_close.png").addClicAction().setPosition(330,230).show(this);
		close.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound("music/button_down.mp3");
				game.removeTopDialog();
				game.setStage("StageHead", game.NOEFFECTE);
			}
		});

		NinePatch nine = game.getNinePatch("image/bg_title_set.png",
				28);
		Image img = new Image(nine);
		img.setWidth(200);
		// The title bar is centered horizontally, with its center 20 units below the dialog's top
		// edge; the title label then takes that center as its own.
		img.setPosition(getWidth() / 2, getHeight() - 20,Align.center);
		addActor(img);
		VLabel lab_title = (VLabel) game.getLabel(
				game.bundle.get("set"))
				.setPosition(getWidth() / 2, img.getY(Align.center),Align.center)
				.show(this);
		lab_title.setAlignment(Align.bottom);
		lab_title.setStroke(Color.BLACK, 1f);
		addActor(lab_title);

		sound = (CheckBox) game
				.getCheckBox("image/music02.png",
						"image/music01.png")
				.setPosition(getWidth() / 2 + 20,
						100).show(this);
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
				.setPosition(getWidth() / 2 - 110,
						100).show(this);
		music.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound("music/button_down.mp3");
				game.setIsMusic(music.isChecked());
					// playMusic is called on every click, whether the box was just checked or
					// cleared.
					game.playMusic("music/head.mp3");
			}
		});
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
