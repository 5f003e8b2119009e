/*
 * Plays StageGame through reflection on its private fields and methods, run on the game thread
 * through Desktop.on, with one desktop shared by the whole class. board lays a chosen board of
 * Star actors on the 20-column ring, removing every star and the selection first. The tests then
 * call selectGroup, calculationElimination and setScore as a second tap would, and isOver. They
 * check the score label, saved data, level, high score and the stars left. ready enters the game
 * if needed and waits until it accepts moves.
 */
package net.lanvivik.stars3d;

import static net.lanvivik.stars3d.Desktop.call;
import static net.lanvivik.stars3d.Desktop.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import var3d.net.scene3d.Actor3d;
import var3d.net.scene3d.Stage3d;

public class PlayTest {
	private static Desktop desktop;

	@BeforeClass
	public static void start() throws Exception {
		desktop = Desktop.start();
	}

	@AfterClass
	public static void exit() throws Exception {
		desktop.exit();
	}

	@Test
	public void playsWithTheRealPointerAfterBackAndPause() throws Exception {
		StageGame first = ready();
		// gamedata is emptied, so the next entry finds no saved board; a different StageGame is
		// then expected.
		desktop.on(() -> desktop.game.save.putString("gamedata", ""));
		pause(240, 305);
		desktop.key(Keys.ESCAPE);
		desktop.waitFor(() -> desktop.game.getStage() instanceof StageHead);
		StageGame game = ready();
		assertNotSame(first, game);
		pause(240, 305);
		// After Resume at y 305, isStop must be false again.
		assertEquals(false, desktop.on(() -> get(game, "isStop")));

		float[] at = desktop.on(() -> {
			// Columns 0, 1 and 19 are searched for a star with a same-coloured neighbour. The
			// camera projects it to window pixels, and y is taken from 800 because the real
			// pointer counts down from the top.
			for (int x : new int[] { 0, 1, 19 })
				for (int y = 0; y < 8; y++) {
					Star star = star(game, x + "_" + y);
					if (star != null && ((Array<?>) call(game, "findSameNeighbours", star)).size > 0) {
						Vector3 screen = ((Stage3d) get(game, "stage3d")).getCamera().project(new Vector3(star.getX(), star.getY(), star.getZ()));
						return new float[] { screen.x, 800 - screen.y };
					}
				}
			return null;
		});
		desktop.pointerClick(at[0], at[1]);
		// The first real click selects the group; a copy is kept because clearing it on the second
		// click changes clicArray.
		Array<Star> group = desktop.on(() -> new Array<>((Array<Star>) get(game, "clicArray")));
		assertTrue(group.size >= 2);
		desktop.pointerClick(at[0], at[1]);
		// A group of n scores n·n·4, so 3 stars give 36.
		int points = group.size * group.size * 4;
		desktop.waitFor(() -> ((Label) get(game, "scoreLab")).getText().toString().equals("" + points));
		for (Star star : group)
			assertTrue(desktop.on(() -> !((Stage3d) get(game, "stage3d")).getActors3d().contains(star, true)));

		Image roter = desktop.on(() -> get(game, "roter"));
		float before = desktop.on(roter::getRotation);
		// Dragging 100 px right with the button held must turn the "roter" image by more than 0.1
		// degrees.
		new ProcessBuilder("xdotool", "mousedown", "1", "mousemove_relative", "--sync", "40", "0", "mousemove_relative", "--sync", "60", "0",
				"mouseup", "1").start().waitFor();
		Thread.sleep(300);
		assertNotEquals(before, desktop.on(roter::getRotation), 0.1f);
	}

	@Test
	public void groupSearchWrapsRoundTheRingAndTheGameOverCheck() throws Exception {
		StageGame game = ready();
		String[] columns = new String[20];
		for (int x = 0; x < 20; x++) {
			columns[x] = "";
			for (int y = 0; y < 8; y++)
				columns[x] += (x + 2 * y) % 5;
		}
		assertEquals(true, desktop.on(() -> {
			board(game, columns);
			return call(game, "isOver");
		}));
		// 0_0 becomes 4, the colour of 19_0 (19 mod 5), but differs from 0_1 (2) and 1_0 (1).
		// selectGroup must find exactly 0_0 and 19_0 across the wrap.
		columns[0] = "4" + columns[0].substring(1);
		assertEquals("0_0 19_0", desktop.on(() -> {
			board(game, columns);
			call(game, "selectGroup", star(game, "0_0"));
			// The result reads "0_0 19_0false" and becomes "0_0 19_0" only when isOver gave false.
			return names(get(game, "clicArray")) + (boolean) call(game, "isOver");
		}).replace("false", ""));
	}

	@Test
	public void clearingAGroupClosesRowsAndColumns() throws Exception {
		StageGame game = ready();
		desktop.on(() -> {
			set(game, "scoreto", 0);
			// Columns 0, 1, 2 hold 0/1, 2/2 and 4/2/3, columns 3 to 9 are empty, and column 10
			// holds 0/0.
			board(game, "01", "22", "423", "", "", "", "", "", "", "", "00");
			// From 1_0 the group is 1_0, 1_1 and 2_1, which is 3 stars for 36 points.
			call(game, "selectGroup", star(game, "1_0"));
			call(game, "calculationElimination");
			return call(game, "setScore", ((Array<?>) get(game, "clicArray")).size);
		});
		desktop.waitFor(() -> ((Label) get(game, "scoreLab")).getText().toString().equals("36"));
		// Column 2's 3 drops onto its 4, the emptied columns close up, and column 10 moves to
		// column 2.
		desktop.waitFor(() -> cells(game).equals("0_0=0 0_1=1 1_0=4 1_1=3 2_0=0 2_1=0"));
		// Row 1 rests at height -3.5 + 1.
		assertEquals(-2.5f, desktop.on(() -> star(game, "1_1").getY()), 0.01f);
	}

	@Test
	public void levelEndsWithGameOverKeepingTheBestElseGoesOnAtTheTarget() throws Exception {
		// Over at 816 then at 516: the best stays 816.
		for (int scoreto : new int[] { 800, 500 }) {
			StageGame game = ready();
			desktop.on(() -> {
				set(game, "scoreto", scoreto);
				// A cleared pair adds 2·2·4 = 16, so the score ends at 816, then at 516, and both
				// end in game over.
				return endWith(game, "11");
			});
			desktop.waitFor(() -> desktop.shown(DialogOver.class));
			// Game over must leave no saved board behind.
			assertEquals("", desktop.on(() -> desktop.game.save.getString("gamedata")));
			desktop.click(240, 330);
			desktop.waitFor(() -> desktop.game.getStage() instanceof StageHead);
		}
		assertEquals(816, (int) desktop.on(() -> desktop.game.save.getInteger("highScore")));

		StageGame game = ready();
		desktop.on(() -> {
			set(game, "scoreto", 1100 - 16);
			return endWith(game, "11");
		});
		desktop.waitFor(() -> (int) get(game, "level") == 2);
		assertEquals(3300, (int) desktop.on(() -> get(game, "target")));
		// The new level lays 160 stars; the one other actor in stage3d is subtracted.
		assertEquals(160, (int) desktop.on(() -> ((Stage3d) get(game, "stage3d")).getActors3d().size - 1));
		// Passing a level also raises highScore to the current score.
		assertEquals(1100, (int) desktop.on(() -> desktop.game.save.getInteger("highScore")));
	}

	@Test
	public void homeSavesTheBoardAndPlayRestoresIt() throws Exception {
		StageGame game = ready();
		desktop.on(() -> set(game, "scoreto", 500));
		int level = desktop.on(() -> get(game, "level"));
		String board = desktop.on(() -> cells(game));
		// Home at y 395 saves the game; the live stage is then scrambled to one star and score 0,
		// so the restored values can only come from save.
		pause(240, 395);
		desktop.waitFor(() -> desktop.game.getStage() instanceof StageHead);
		desktop.on(() -> {
			board(game, "0");
			return set(game, "scoreto", 0);
		});
		// The same StageGame instance returns, with the board, score and level from save.
		assertEquals(game, ready());
		assertEquals(board, desktop.on(() -> cells(game)));
		assertEquals(500, (int) desktop.on(() -> get(game, "scoreto")));
		assertEquals(level, (int) desktop.on(() -> get(game, "level")));

		// A group selected on leaving is not counted again on the restored board.
		desktop.on(() -> {
			// A single pair, selected but not cleared before leaving.
			board(game, "00");
			return call(game, "selectGroup", star(game, "0_0"));
		});
		pause(240, 395);
		desktop.waitFor(() -> desktop.game.getStage() instanceof StageHead);
		assertEquals(game, ready());
		assertEquals(0, (int) desktop.on(() -> ((Array<?>) get(game, "clicArray")).size));
	}

	/**
	 * Clicks the head's start button only when not already in the game; isCanMove means the board
	 * is ready for taps.
	 */
	private static StageGame ready() throws Exception {
		if (!desktop.on(() -> desktop.game.getStage() instanceof StageGame))
			desktop.click(240, 400);
		desktop.waitFor(() -> desktop.game.getStage() instanceof StageGame && (boolean) get(desktop.game.getStage(), "isCanMove"));
		return (StageGame) desktop.on(desktop.game::getStage);
	}

	/** The stop button, then a button of DialogStop: Resume at y 305, Home at 395. */
	private static void pause(float x, float y) throws Exception {
		// The stop button at (434, 732) opens DialogStop.
		desktop.click(434, 732);
		desktop.waitFor(() -> desktop.shown(DialogStop.class));
		desktop.click(x, y);
	}

	/** Clears the only pair of the board, as a second tap would. */
	private static Object endWith(StageGame game, String column) throws Exception {
		board(game, column);
		call(game, "selectGroup", star(game, "0_0"));
		call(game, "calculationElimination");
		// 2 is the size of the cleared pair, so 16 points.
		return call(game, "setScore", 2);
	}

	private static Object set(StageGame game, String name, Object value) throws Exception {
		Desktop.set(game, name, value);
		return null;
	}

	/** Lays a board: per column a string from row 0 up, a digit for each star's colour. */
	private static void board(StageGame game, String... columns) throws Exception {
		Stage3d stage3d = get(game, "stage3d");
		Model model = get(game, "model");
		((Array<?>) get(game, "clicArray")).clear();
		// A copy is iterated so that removing stars does not disturb the loop; other actors stay.
		for (Actor3d actor : new Array<>(stage3d.getActors3d()))
			if (actor instanceof Star)
				actor.remove();
		for (int x = 0; x < columns.length; x++)
			for (int y = 0; y < columns[x].length(); y++) {
				// The model ids carry the colour digit; cells reads it back from the id after its
				// first four characters.
				Star star = new Star(model, "star" + columns[x].charAt(y), "starup" + columns[x].charAt(y));
				star.setIdx(x);
				star.setIdy(y);
				// Column x stands at x·18 degrees round a ring of radius 2.91 (57.3 converts
				// degrees to radians) and is yawed by the same angle; row y is at height y − 3.5.
				star.translate((float) (2.91f * Math.sin(x * 18 / 57.3f)), -3.5f + y, (float) (2.91f * Math.cos(x * 18 / 57.3f)));
				star.rotateYaw(x * 18);
				stage3d.addActor3d(star);
			}
	}

	private static Star star(StageGame game, String name) throws Exception {
		// Stars are found by names of the form column_row, such as 0_0.
		return (Star) ((Stage3d) get(game, "stage3d")).getRoot().findActor(name);
	}

	private static String names(Array<Star> stars) {
		// A TreeSet sorts the names so the result does not depend on the selection's order.
		TreeSet<String> names = new TreeSet<>();
		for (Star star : stars)
			names.add(star.getName());
		return String.join(" ", names);
	}

	/** The board as name=colour. */
	private static String cells(StageGame game) throws Exception {
		TreeSet<String> cells = new TreeSet<>();
		for (Actor3d actor : ((Stage3d) get(game, "stage3d")).getActors3d())
			if (actor instanceof Star)
				cells.add(actor.getName() + "=" + ((Star) actor).getId().substring(4));
		return String.join(" ", cells);
	}
}
