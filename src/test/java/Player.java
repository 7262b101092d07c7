import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

/** Plays the game with the phone's keys, as a person would. */
public class Player {

	static LevelScreen level() {
		return SnowyAdventures.levelScreen;
	}

	static int score() {
		// Adding 0 reads the score without changing it.
		return LevelScreen.addToScore(level(), 0);
	}

	/** Play from a fresh main menu: new game, first world. */
	static void newGame() throws Exception {
		Phone.mainMenu();
		Phone.press(Phone.FIRE);
		// FIRE takes the first item of any selection screen in between.
		while (Phone.screen() instanceof SelectionScreen) {
			Phone.press(Phone.FIRE);
		}
		Phone.await(LevelScreen.class);
	}

	/** Wins the level being played, as its last enemy is cleared, and presses a key for the next. */
	static void nextLevelAfter(int won) {
		// The number is set first, so FIRE loads the level after won.
		level().levelNumber = won;
		level().levelWon = true;
		Phone.press(Phone.FIRE);
	}

	private static int held;

	/** Keeps one key down, as a player holds an arrow; 0 lets go. */
	static void hold(int key) {
		// Pressing a key already held would repeat the press.
		if (held == key) {
			return;
		}
		if (held != 0) {
			GameCanvas.instance.keyReleased(held);
		}
		held = key;
		if (key != 0) {
			GameCanvas.instance.keyPressed(key);
		}
	}

	static void play(String goal, Callable<Boolean> done, Runnable move) throws Exception {
		// Up to 400 seconds, with one move every 80 ms.
		long end = System.currentTimeMillis() + 400000;
		while (!done.call()) {
			assertTrue("timed out playing for " + goal, System.currentTimeMillis() < end);
			move.run();
			Thread.sleep(80);
		}
		// Lets go, so the next play does not start with a key down.
		hold(0);
	}

	private static int feet(Sprite s) {
		return s.y + s.height;
	}

	/** One move against an enemy: reach its tile row, throw until it is frozen, then kick the lump. */
	static void fight(Enemy e) {
		Hero p = level().player;
		boolean right = e.x > p.x;
		int distance = Math.abs(e.x - p.x);
		if (p.dead || e.dead) {
			hold(0);
		} else if (feet(e) > feet(p) + 5 && e.damage < 150) {
			// Enemy lower: heads into x 55 to 84 and waits there.
			hold(p.x < 55 ? Phone.RIGHT : p.x > 84 ? Phone.LEFT : 0);
		} else if (feet(e) < feet(p) - 5 && e.damage < 150) {
			// Enemy higher: goes out to x 40 or less, or 100 or more, and jumps there.
			hold(p.x > 40 && p.x < 100 ? (p.x < 70 ? Phone.LEFT : Phone.RIGHT) : 0);
			if (p.vy == 0 && (p.x <= 40 || p.x >= 100)) {
				Phone.press(Phone.UP);
			}
		} else if (e.damage >= 150 && p.x > e.x - 20 && p.x < e.x + 10 && p.facingRight == right) {
			hold(0);
			Phone.press(Phone.FIRE);
		} else if (e.damage >= 150) {
			hold(e.x - 12 > p.x ? Phone.RIGHT : Phone.LEFT);
		} else if (distance < 45 && right == p.facingRight) {
			hold(0);
			Phone.press(Phone.FIRE);
		} else {
			// Farther than 30 walks toward it; closer it backs off first, leaving room to throw
			// after turning.
			hold(right == distance > 30 ? Phone.RIGHT : Phone.LEFT);
		}
	}

	/** Walks the floor to and fro and jumps at the right end, to pick up what lies there. */
	static void roam() {
		Hero p = level().player;
		// Turns only at the ends, x 10 and 140, otherwise keeps the held key.
		hold(p.x < 10 ? Phone.RIGHT : p.x > 140 ? Phone.LEFT : held == 0 ? Phone.RIGHT : held);
		if (p.x > 105 && p.x < 130 && p.vy == 0) {
			Phone.press(Phone.UP);
		}
	}
}
