/*
 * Full-screen share panel with three icons. Each icon opens a share page through Gdx.net.openURI,
 * choosing the Android or iOS store link and message by the running platform. The message comes
 * from the bundle's share template, filled with a platform name and the saved high score. The
 * texts and links are URL-encoded once in init so they can sit in query strings. A tap anywhere on
 * the panel plays the click sound and closes every dialog.
 */
package net.lanvivik.stars3d;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;

public class GroupShare extends VDialog {
	private String textAndroid, textIos;
	private String urlAndroid, urlIos;
	private String urlImg;

	public GroupShare(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		// Sizing the dialog to the whole screen lets the panel-wide listener at the end catch taps
		// outside the icons.
		setSize(game.WIDTH, game.HEIGHT);

		urlAndroid = "https://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE";
		urlIos = "https://itunes.apple.com/cn/app/idYOUR_APP_ID";
		urlImg = "http://files.example/share.png";

		textAndroid = game.bundle.format("share", "Android",
				game.save.getInteger("highScore", 2678));
		textIos = game.bundle.format("share", "IPhone",
				game.save.getInteger("highScore", 2678));

		// URLEncoder with utf-8 cannot actually throw here, since every Java platform must support
		// UTF-8; the checked exception only has to be caught.
		try {
			textAndroid = URLEncoder.encode(textAndroid, "utf-8");
			textIos = URLEncoder.encode(textIos, "utf-8");
			urlAndroid = URLEncoder.encode(urlAndroid, "utf-8");
			urlImg = URLEncoder.encode(urlImg, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}

		Image facebook = (Image) game.getImage("share/facebook.png")
				.setPosition(60, 400).addClicAction()
				.show(this);
		game.getLabel("Facebook")
				.setPosition(facebook.getX(Align.center),
						facebook.getY() - 10, Align.top)
				.show(this);
		facebook.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Any platform other than Android, desktop included, gets the iOS link.
				if (Gdx.app.getType() == Application.ApplicationType.Android)
					Gdx.net.openURI("http://www.facebook.com/share.php?u="
							+ urlAndroid);
				else
					Gdx.net.openURI("http://www.facebook.com/share.php?u="
							+ urlIos);
			}
		});

		Image twitter = (Image) game.getImage("share/twitter.png")
				.setPosition(game.getCenterX(), 400, Align.bottom)
				.addClicAction().show(this);
		game.getLabel("Twitter")
				.setPosition(twitter.getX(Align.center),
						twitter.getY() - 10, Align.top).show(this);
		twitter.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (Gdx.app.getType() == Application.ApplicationType.Android)
					Gdx.net.openURI("https://twitter.com/intent/tweet?text="
							+ textAndroid + urlAndroid);
				else
					Gdx.net.openURI("https://twitter.com/intent/tweet?text="
							+ textIos + urlIos);
			}
		});

		Image sina = (Image) game.getImage("share/sina.png")
				.setPosition(420, 400, Align.bottomRight)
				.addClicAction().show(this);
		game.getLabel("新浪微博")
				.setPosition(sina.getX(Align.center),
						sina.getY() - 10, Align.top).show(this);
		sina.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (Gdx.app.getType() == Application.ApplicationType.Android)
					Gdx.net.openURI("http://service.weibo.com/share/share.php?"
							+ "appkey=YOUR_WEIBO_APP_KEY&title=" + textAndroid + "&url="
							+ urlAndroid + "&pic=" + urlImg
							+ "&searchPic=false&style=simple"
							+ "#_loginLayer_1449559557481");
				else
					Gdx.net.openURI("http://service.weibo.com/share/share.php?"
							+ "appkey=YOUR_WEIBO_APP_KEY&title=" + textIos + "&url="
							+ urlIos + "&pic=" + urlImg
							+ "&searchPic=false&style=simple"
							+ "#_loginLayer_1449559557481");
			}
		});


		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound("music/button_down.mp3");
				game.removeAllDialog();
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
