package net.lanvivik.stars3d;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Net;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ObjectMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import net.lanvivik.stars3d.desktop.DesktopLauncher;

/** Test helper: the game as DesktopLauncher starts it (on an X display such as Xvfb), driven from the test. */
class Desktop {
	static final File PREFS = new File("target/test-prefs");
	/** What reached the listener and, in place of a browser, Gdx.net.openURI. */
	final List<String> calls = new CopyOnWriteArrayList<>(), uris = new CopyOnWriteArrayList<>();
	Game game;
	private Thread thread;

	/** Starts with only the given values (key, value, ...) saved. */
	static Desktop start(String... saved) throws Exception {
		Properties values = new Properties();
		for (int i = 0; i < saved.length; i += 2)
			values.setProperty(saved[i], saved[i + 1]);
		PREFS.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(PREFS, Game.class.getName()))) {
			values.storeToXML(out, null);
		}
		return new Desktop().launch();
	}

	/** Closes the window and starts the game again on what it saved. */
	Desktop restart() throws Exception {
		exit();
		return new Desktop().launch();
	}

	private Desktop launch() throws Exception {
		game = new Game(new DesktopLauncher.DesktopListener() {
			@Override
			public void openAd(String key) {
				calls.add("openAd " + key);
			}

			@Override
			public void openFullAd() {
				calls.add("openFullAd");
			}

			@Override
			public void esc() {
				calls.add("esc");
				super.esc();
			}
		});
		Lwjgl3ApplicationConfiguration config = DesktopLauncher.config();
		config.setPreferencesConfig(PREFS.getAbsolutePath(), Files.FileType.Absolute);
		Gdx.app = null;
		thread = new Thread(() -> new Lwjgl3Application(game, config));
		thread.start();
		waitFor(() -> game.getStage() instanceof StageHead);
		on(() -> Gdx.net = new Lwjgl3Net(config) {
			@Override
			public boolean openURI(String uri) {
				return uris.add(uri);
			}
		});
		return this;
	}

	void exit() throws Exception {
		Gdx.app.exit();
		thread.join(10000);
	}

	boolean closed() {
		return !thread.isAlive();
	}

	/** Runs the task on the game's thread and gives its result. */
	<T> T on(Callable<T> task) throws Exception {
		while (Gdx.app == null)
			Thread.sleep(50);
		FutureTask<T> future = new FutureTask<>(task);
		Gdx.app.postRunnable(future);
		return future.get(20, TimeUnit.SECONDS);
	}

	void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; !on(condition); Thread.sleep(100))
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
	}

	/** A touch at a point of the 480x800 layout, through the game's input. */
	void click(float x, float y) throws Exception {
		on(() -> {
			Vector2 screen = game.getStage().stageToScreenCoordinates(new Vector2(x, y));
			Gdx.input.getInputProcessor().touchDown((int) screen.x, (int) screen.y, 0, 0);
			return Gdx.input.getInputProcessor().touchUp((int) screen.x, (int) screen.y, 0, 0);
		});
		Thread.sleep(500);
	}

	/** Whether a dialog of that class is showing, done popping in. */
	boolean shown(Class<?> cls) throws Exception {
		Actor dialog = get(game, "dialogs", cls);
		return dialog != null && dialog.getStage() != null && !dialog.hasActions();
	}

	void key(int keycode) throws Exception {
		on(() -> Gdx.input.getInputProcessor().keyDown(keycode));
		Thread.sleep(300);
	}

	/** A click of the real pointer (xdotool) at a point of the window, y down. */
	void pointerClick(float x, float y) throws Exception {
		int[] at = on(() -> new int[] { ((Lwjgl3Graphics) Gdx.graphics).getWindow().getPositionX(),
				((Lwjgl3Graphics) Gdx.graphics).getWindow().getPositionY() });
		new ProcessBuilder("xdotool", "mousemove", "" + (at[0] + Math.round(x)), "" + (at[1] + Math.round(y)), "click", "1")
				.inheritIO().start().waitFor();
		Thread.sleep(300);
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String name) throws Exception {
		return (T) field(owner, name).get(owner);
	}

	/** A value of a map field. */
	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String name, Object key) throws Exception {
		return ((ObjectMap<Object, T>) get(owner, name)).get(key);
	}

	static void set(Object owner, String name, Object value) throws Exception {
		field(owner, name).set(owner, value);
	}

	/** Calls the object's own method of that name, private ones too. */
	@SuppressWarnings("unchecked")
	static <T> T call(Object owner, String name, Object... args) throws Exception {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods())
				if (m.getName().equals(name)) {
					m.setAccessible(true);
					return (T) m.invoke(owner, args);
				}
		throw new NoSuchMethodException(name);
	}

	private static Field field(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f;
				}
		throw new NoSuchFieldException(name);
	}
}
