/*
 * Builds the title screen: the constructor queues its textures, and init lays out a light effect
 * behind the logo, a best-score label, three centred text buttons and a row of icon buttons along
 * the bottom. Each click plays a sound, then switches stage, opens a dialog, or opens a store page
 * chosen by platform. reStart needs the label that init creates, so init must run first. It then
 * refreshes that label, the ad and the music when the screen is shown again.
 */
package net.lanvivik.stars3d;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import var3d.net.center.VGame;
import var3d.net.center.VLabel;
import var3d.net.center.VStage;

public class StageHead extends VStage {
	/**
	 * Kept as a field so reStart can rewrite the text that init created; calling reStart before
	 * init would dereference null.
	 */
	private VLabel best;

	public StageHead(VGame game) {
		super(game);
		// The logo path is looked up in the string bundle, so the current language decides which
		// logo texture is loaded.
		game.loadAll(Texture.class, R.image.fengmian, R.image.btn_bg, game.bundle.get("logo"),
				R.image.zuanshitiao, R.image.bg_indicator, R.image.btn_var3d, R.image.btn_set);
	}

	@Override
	public void init() {
		game.var3dListener.openAd("top");
		game.playMusic(R.music.head);

		setBackground(R.image.fengmian);
		ShapeRenderer shapeRenderer = new ShapeRenderer();
		// Added before the logo and placed at the same centre (centerX, 620), so the light is
		// drawn behind the logo.
		VShapeActor light = new VShapeActor.SunLight(shapeRenderer);
		light.setPosition(game.getCenterX(), 620, Align.center);
		light.setVisible(true);
		addActor(light);

		game.getImage(game.bundle.get("logo")).setPosition(game.getCenterX(), 620, Align.center).show();
		// Shows the bundle's "best" text followed by the saved highScore, which is 0 when nothing
		// is saved yet; its bottom edge sits at y 470, above the buttons.
		best = (VLabel) game.getLabel(game.bundle.get("best") + game.save.getInteger("highScore", 0))
				.setPosition(game.getCenterX(), 470, Align.bottom).show();
		best.setStroke(Color.MAGENTA, 0.6f);
		// Text buttons step 110 apart with their bottom edges at y 360 (play), 250 (rank) and 140
		// (shop).
		createButton("play", 360, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.button_down);
				game.setStage("StageGame", game.NOEFFECTE);
			}
		});
		createButton("rank", 250, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.button_down);
				game.setStage("StageRank", game.MOVELEFT);
			}
		});
		createButton("shop", 140, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.button_down);

				// Android opens a store listing; every other platform type opens the other store's
				// page.
				if (Gdx.app.getType() == Application.ApplicationType.Android) {
					Gdx.net.openURI("https://play.google.com/store/apps/details?id=net.lanvivik.stars3d.android");
				} else {
					Gdx.net.openURI("https://itunes.apple.com/cn/app/idYOUR_APP_ID");
				}
			}
		});

		// Bottom-row icons step 80 apart: x 10, 90, 170, 250, and the language icon at 330.
		Image img = (Image) game.getImage(R.image.btn_var3d).setPosition(10, 10).addClicAction().show();
		img.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.button_down);
				game.setStage("StageVar3D", game.MOVELEFT);
			}
		});
		img = (Image) game.getImage(R.image.btn_set).setPosition(90, 10).addClicAction().show();
		img.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.button_down);
				game.showDialog(DialogSet.class);
			}
		});

		// Unlike the images, this Button is taken with getActor, then positioned and added to the
		// stage by hand instead of through show().
		Button spo = (Button) game.getButton(R.image.suport).addClicAction().getActor();
		spo.setPosition(170, 10);
		addActor(spo);
		spo.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.selece);
				game.showDialog(GroupShare.class);
			}
		});

		// This icon and the language icon use literal paths, and neither path is among the
		// textures the constructor preloads.
		img = (Image) game.getImage("image/moregame.png").setPosition(250, 10).addClicAction().show();
		img.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.button_down);
				if (Gdx.app.getType() == Application.ApplicationType.Android) {
					Gdx.net.openURI("https://play.google.com/store/apps/developer?id=ExampleStudio");
				} else {
					Gdx.net.openURI("https://itunes.apple.com/en/developer/example-studio/id0000000000");
				}
			}
		});

		img = (Image) game.getImage("image/btn_language.png").setPosition(330, 10).addClicAction().show();
		img.addListener(new StageLanguageClick(this));
	}

	/**
	 * Centres the background button on x with its bottom edge at y, adds a cyan label from bundle
	 * key text at 1.2 scale with a blue stroke, and attaches the listener; show() puts it on the
	 * stage.
	 */
	private Button createButton(String text, float y, EventListener listener) {
		Button button = (Button) game.getButton(R.image.btn_bg).setPosition(game.getCenterX(), y, Align.bottom).addClicAction().show();
		VLabel label = (VLabel) game.getLabel(game.bundle.get(text)).setColor(Color.CYAN).getActor();
		label.setFontScale(1.2f);
		label.setStroke(Color.BLUE, 0.5f);
		button.add(label);
		button.addListener(listener);
		return button;
	}

	@Override
	public void reStart() {
		game.var3dListener.openAd("top");
		// Rewrites the label so a new high score saved during play shows when returning here.
		best.setText(game.bundle.get("best") + game.save.getInteger("highScore", 0));
		game.playMusic(R.music.head);
	}

	@Override
	public void back() {
		// The back action opens the quit dialog instead of leaving at once.
		game.showDialog(DialogQuit.class);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void changing(float width, float height) {

	}
}
