/*
 * Avatar picker: lays out six head images in a three-by-two grid, marks the saved choice with a
 * tick image, and moves the tick to whichever head is clicked. selectedId holds the pending choice
 * until a button is pressed. OK saves it under the icon key, flushes, restarts the current stage
 * and closes the dialog. Cancel closes the dialog without saving.
 */
package net.lanvivik.stars3d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;

public class GroupEditHead extends VDialog {
	private Image tick;
	public GroupEditHead(VGame game) {
		super(game);
	}

	private int selectedId;

	@Override
	public void init() {
		setBackground("image/bg_dialog.png", 430, 400,
				60);
		game.getLabel(
				game.bundle.get("selectavatar"))
				.setPosition(getWidth() / 2, 320,Align.bottom).show(this);
		for (int i = 0; i < 6; i++) {
			final int id = i;
			// The column is i % 3 and the row is i / 3, spaced 100 and 80 units apart. For i = 4
			// this gives x = 100 and y = 80, so the head lands at (190, 150) in the lower row.
			float x = i % 3 * 100;
			float y = i / 3 * 80;
			Image head = (Image) game.getImage("rank/rank_head" + i + ".png")
					.addClicAction()
					.setPosition(90 + x, 230 - y)
					.setName("head" + i).show(this);
			head.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					tick.setPosition(GroupEditHead.this.findActor("head" + id).getRight(), 
							GroupEditHead.this.findActor("head" + id).getY(), Align.center);
					selectedId = id;
				}
			});
		}
		// The saved icon defaults to 1 and must be one of 0 to 5, because the matching head actor
		// is looked up by name and dereferenced below.
		int icon = game.save.getInteger("icon",1);
		selectedId = icon;
		// Created after the loop; the head listeners only touch tick on click, when it already
		// exists.
		tick = (Image) game.getImage("rank/gou.png").setPosition(findActor("head"+icon).getRight(), 
				findActor("head"+icon).getY(), Align.center).show(this);

		Button ok = (Button) game
				.getTextButton(
						game.bundle.get("ok"),Color.RED, "image/btn_bg.png")
				.setBounds(230, 40, 161,
						60).addClicAction().show(this);
		ok.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound("music/button_down.mp3");
				game.save.putInteger("icon", selectedId);
							game.save.flush();
					game.getStage().reStart();
				game.removeDialog(GroupEditHead.this);
			}
		});
		Button back = (Button) game.getTextButton(
				game.bundle.get("cancel"), Color.RED,
				"image/btn_bg.png")
				.setBounds(40, ok.getY(), 161, 60)
				.addClicAction().show(this);
		back.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound("music/button_down.mp3");
				game.removeDialog(GroupEditHead.this);
			}
		});
	}

	@Override
	public void reStart() {
	}

	@Override
	public void start() {
	}

}
