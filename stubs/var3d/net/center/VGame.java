/* Stand-in for the var3d framework, written from its callers: the game's core (stages, dialogs, widgets, assets,
 * sound, settings, texts), handing the work on to libGDX. */
package var3d.net.center;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Locale;

public abstract class VGame implements ApplicationListener {
	public static final int NOEFFECTE = 0, FADEIN = 1, MOVELEFT = 2, POPUP = 3;
	public static final int WIDTH = 480, HEIGHT = 800;
	public final VListener var3dListener;
	public I18NBundle bundle;
	public Preferences save;
	private AssetManager assets;
	private FreeTypeFontGenerator generator;
	private BitmapFont font;
	private Texture white;
	private Stage dialogStage, topStage;
	private Image dim;
	private final InputMultiplexer input = new InputMultiplexer();
	private final ObjectMap<String, VStage> stages = new ObjectMap<>();
	private final ObjectMap<Class<?>, VDialog> dialogs = new ObjectMap<>();
	private final ObjectMap<String, Object> userData = new ObjectMap<>();
	private VStage stage;
	private String nextStage;
	private int nextEffect;
	private Music music;
	private String musicPath;

	public VGame(VListener listener) {
		var3dListener = listener;
	}

	/** Called once at create, after the game's services exist. */
	public abstract void init();

	@Override
	public void create() {
		assets = new AssetManager();
		save = Gdx.app.getPreferences(getClass().getName());
		loadBundle();
		// One font for every label: the CJK font draws both languages; glyphs are made as texts ask for them.
		generator = new FreeTypeFontGenerator(Gdx.files.internal("font/wqy-microhei.ttc"));
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = 30;
		parameter.incremental = true;
		parameter.minFilter = parameter.magFilter = TextureFilter.Linear;
		font = generator.generateFont(parameter);
		Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		white = new Texture(pixmap);
		pixmap.dispose();
		dialogStage = new Stage(new StretchViewport(WIDTH, HEIGHT));
		topStage = new Stage(new StretchViewport(WIDTH, HEIGHT));
		// The dim layer under the top dialog takes the touches that miss it, so they never reach the stage.
		dim = getImage(WIDTH, HEIGHT, new Color(0, 0, 0, 0.6f)).getActor();
		dim.addListener(new ClickListener());
		input.addProcessor(new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				if ((keycode != Keys.BACK && keycode != Keys.ESCAPE) || stage == null || dialogStage.getActors().size > 0)
					return false;
				stage.back();
				return true;
			}
		});
		input.addProcessor(dialogStage);
		Gdx.input.setInputProcessor(input);
		Gdx.input.setCatchKey(Keys.BACK, true);
		init();
	}

	/** Reads values/strings for the language kept in save, or else for the device's. */
	public void loadBundle() {
		String language = save.getString("language", "");
		I18NBundle.setSimpleFormatter(true);
		bundle = I18NBundle.createBundle(Gdx.files.internal("values/strings"),
				language.isEmpty() ? Locale.getDefault() : new Locale(language));
	}

	/** Keeps the language, reloads the texts and forgets every other stage and dialog, so they are built again in it. */
	public void setLanguage(String language) {
		save.putString("language", language).flush();
		loadBundle();
		for (String name : stages.keys().toArray())
			if (stages.get(name) != stage)
				stages.remove(name);
		dialogs.clear();
	}

	@Override
	public void render() {
		if (nextStage != null)
			switchStage();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		float delta = Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f);
		if (stage != null) {
			stage.act();
			stage.draw();
		}
		dialogStage.act(delta);
		dialogStage.draw();
		topStage.act(delta);
		topStage.draw();
	}

	/** The stage named (a class of the game's package) is shown from the next frame on. */
	public void setStage(String name, int effect) {
		nextStage = name;
		nextEffect = effect;
	}

	private void switchStage() {
		String name = nextStage;
		nextStage = null;
		VStage next = stages.get(name);
		boolean fresh = next == null;
		if (fresh) {
			next = build(getClass().getPackage().getName() + "." + name);
			stages.put(name, next);
			assets.finishLoading();
		}
		if (stage != null)
			input.removeProcessor(stage);
		input.addProcessor(2, next);
		stage = next;
		next.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		if (fresh)
			next.init();
		else
			next.reStart();
		if (nextEffect == FADEIN)
			next.getRoot().addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.3f)));
		else if (nextEffect == MOVELEFT)
			next.getRoot().addAction(Actions.sequence(Actions.moveTo(WIDTH, 0), Actions.moveTo(0, 0, 0.3f)));
	}

	@SuppressWarnings("unchecked")
	private <T> T build(String className) {
		try {
			return (T) Class.forName(className).getConstructor(VGame.class).newInstance(this);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public VStage getStage() {
		return stage;
	}

	public Stage getTopStage() {
		return topStage;
	}

	/** Empties the stage and the top stage and forgets the stage and the dialogs, so they are built afresh. */
	public void clearAllUI(VStage old) {
		old.clear();
		topStage.clear();
		dialogs.clear();
		for (String name : stages.keys().toArray())
			if (stages.get(name) == old)
				stages.remove(name);
	}

	public void showDialog(Class<? extends VDialog> cls) {
		VDialog dialog = dialogs.get(cls);
		boolean fresh = dialog == null;
		if (fresh) {
			dialog = build(cls.getName());
			dialogs.put(cls, dialog);
		}
		dialogStage.addActor(dim);
		dialogStage.addActor(dialog);
		if (fresh)
			dialog.init();
		dialog.setPosition((WIDTH - dialog.getWidth()) / 2, (HEIGHT - dialog.getHeight()) / 2);
		if (fresh)
			dialog.start();
		else
			dialog.reStart();
	}

	public void removeDialog(VDialog dialog) {
		dialog.remove();
		dim.remove();
		int size = dialogStage.getActors().size;
		if (size > 0)
			dialogStage.getRoot().addActorAt(size - 1, dim);
	}

	public void removeTopDialog() {
		if (dialogStage.getActors().size > 0)
			removeDialog((VDialog) dialogStage.getActors().peek());
	}

	public void removeAllDialog() {
		dialogStage.getRoot().clearChildren();
	}

	@Override
	public void resize(int width, int height) {
		for (Stage s : new Stage[] { dialogStage, topStage })
			s.getViewport().update(width, height, true);
		for (VStage s : stages.values())
			s.getViewport().update(width, height, true);
		if (stage != null)
			stage.changing(width, height);
	}

	@Override
	public void pause() {
		if (stage != null)
			stage.pause();
	}

	@Override
	public void resume() {
		if (stage != null)
			stage.resume();
	}

	@Override
	public void dispose() {
		assets.dispose();
		font.dispose();
		generator.dispose();
		white.dispose();
	}

	public float getCenterX() {
		return WIDTH / 2f;
	}

	public float getCenterY() {
		return HEIGHT / 2f;
	}

	public BitmapFont getFont() {
		return font;
	}

	// Assets: queued ones are loaded before the stage that queued them starts; others when first asked for.
	public void loadAll(Class<?> type, String... paths) {
		for (String path : paths)
			assets.load(path, type);
	}

	public void loadToPackAll(String... paths) {
		loadAll(Texture.class, paths);
	}

	private <T> T get(String path, Class<T> type) {
		if (!assets.isLoaded(path, type)) {
			assets.load(path, type);
			assets.finishLoadingAsset(path);
		}
		return assets.get(path, type);
	}

	public Model getModel(String path) {
		return get(path, Model.class);
	}

	public NinePatch getNinePatch(String path, int split) {
		return new NinePatch(get(path, Texture.class), split, split, split, split);
	}

	// Widgets, each in a builder that places it and shows it.
	public UI<Image> getImage(String path) {
		return new UI<>(this, new Image(get(path, Texture.class)));
	}

	public UI<Image> getImage(float width, float height, Color color) {
		return getImage(width, height).setColor(color);
	}

	public UI<Image> getImage(float width, float height) {
		return new UI<>(this, new Image(white)).setSize(width, height);
	}

	public UI<VLabel> getLabel(CharSequence text) {
		return new UI<>(this, new VLabel(text, new LabelStyle(font, Color.WHITE)));
	}

	public UI<Button> getButton(String image) {
		return new UI<>(this, new Button(drawable(image)));
	}

	public UI<TextButton> getTextButton(String text, String image) {
		return getTextButton(text, Color.BLACK, image);
	}

	public UI<TextButton> getTextButton(String text, Color fontColor, String image) {
		TextButtonStyle style = new TextButtonStyle(drawable(image), null, null, font);
		style.fontColor = fontColor;
		return new UI<>(this, new TextButton(text, style));
	}

	public UI<CheckBox> getCheckBox(String offImage, String onImage) {
		return new UI<>(this, new CheckBox("", new CheckBox.CheckBoxStyle(drawable(offImage), drawable(onImage), font, Color.WHITE)));
	}

	private TextureRegionDrawable drawable(String path) {
		return new TextureRegionDrawable(get(path, Texture.class));
	}

	// Sound and music, with their switches kept in save.
	public boolean isSound() {
		return save.getBoolean("sound", true);
	}

	public void setIsSound(boolean sound) {
		save.putBoolean("sound", sound).flush();
	}

	public boolean isMusic() {
		return save.getBoolean("music", true);
	}

	public void setIsMusic(boolean on) {
		save.putBoolean("music", on).flush();
		if (!on)
			stopMusic();
	}

	public void playSound(String path) {
		if (isSound())
			get(path, Sound.class).play();
	}

	/** Loops the track; one track at a time, and one already playing goes on. */
	public void playMusic(String path) {
		if (!isMusic() || (path.equals(musicPath) && music.isPlaying()))
			return;
		stopMusic();
		music = get(path, Music.class);
		musicPath = path;
		music.setLooping(true);
		music.play();
	}

	public void stopMusic() {
		if (music != null)
			music.stop();
	}

	public Object getUserData(String key) {
		return userData.get(key);
	}

	public void setUserData(String key, Object value) {
		userData.put(key, value);
	}

	public void clearUserData() {
		userData.clear();
	}

	public void addProcessor(InputProcessor processor) {
		input.addProcessor(processor);
	}

	public void removeProcessor(InputProcessor processor) {
		input.removeProcessor(processor);
	}

	/** From min up to max, max excluded. */
	public int RandomInt(int min, int max) {
		return MathUtils.random(min, max - 1);
	}

	public float RandomFloat(float min, float max) {
		return MathUtils.random(min, max);
	}

	public boolean RandomTF() {
		return MathUtils.randomBoolean();
	}
}
