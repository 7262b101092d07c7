/*
 * Plays the first levels with key presses on one emulator started once before the tests, and
 * checks the rules these plays expose. They cover winning by freezing and kicking, pausing and
 * continuing from the menu, and game over leading to name entry and the records. They also cover
 * bonus boxes and each bonus effect, level file layout and collision, the end after the last
 * level, an unreadable first level, the name keypad and sprite hit boxes. The tests share the
 * static level screen, so most of them start with newGame to reset it.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest extends Player {

	@BeforeClass
	public static void startToMenu() throws Exception {
		Phone.startToMenu();
	}

	@Test
	public void levelOneIsWonByFreezingAndKickingTheEnemyThenLevelTwoLoads() throws Exception {
		newGame();
		assertEquals(1, level().levelNumber);
		assertEquals(1, level().targets.length);
		final Enemy greeny = level().targets[0];
		// fight makes a single move per 80 ms step, so the loop ends only once greeny is dead.
		// Afterwards lumps[0] must hold the rolling lump and the score must have risen.
		play("the kick", () -> greeny.dead, () -> fight(greeny));
		assertNotNull("the kicked lump rolls", level().lumps[0]);
		assertTrue(score() > 0);
		// Killing the only enemy does not end the loop here. The hero roams the floor until
		// levelWon turns true.
		play("the bonuses after one kick", () -> level().levelWon, Player::roam);
		Phone.paint();

		// On a won level, fire loads the next level and clears levelWon.
		Phone.press(Phone.FIRE);
		assertEquals(2, level().levelNumber);
		assertFalse(level().levelWon);
		assertEquals("level2.txt has one enemy", 1, level().targets.length);
	}

	@Test
	public void pauseWaitsForAKeyAndTheMenuOffersNewGameOrContinue() throws Exception {
		newGame();
		// The left soft key pauses the level. The first key pressed after that only resumes it,
		// which is why the right arrow below must leave x unchanged.
		Phone.press(Phone.LEFT_SOFT);
		assertTrue((Boolean) Phone.field(level(), "paused"));
		int x = level().player.x;
		GameCanvas.instance.keyPressed(Phone.RIGHT);
		Thread.sleep(300);
		assertEquals("the key that resumes does not move", x, level().player.x);
		assertFalse((Boolean) Phone.field(level(), "paused"));
		Thread.sleep(300);
		// The key is let go and pressed again, and this second press walks, since the level is no
		// longer paused.
		GameCanvas.instance.keyReleased(Phone.RIGHT);
		GameCanvas.instance.keyPressed(Phone.RIGHT);
		Thread.sleep(300);
		GameCanvas.instance.keyReleased(Phone.RIGHT);
		assertTrue("walks once resumed", level().player.x > x);

		// The right soft key leaves for the main menu while the level keeps running, so that it
		// can be continued.
		Phone.press(Phone.RIGHT_SOFT);
		Phone.await(CarouselScreen.class);
		assertTrue(level().running);
		Phone.press(Phone.FIRE);
		// With a game running, play offers a list where DOWN then FIRE picks continue. Continuing
		// must keep the level number and the score, and reload the brick image.
		SelectionScreen choice = Phone.await(SelectionScreen.class);
		assertTrue(choice.items instanceof SelectionMenu);
		int score = score();
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.await(LevelScreen.class);
		assertEquals("continue keeps the level", 1, level().levelNumber);
		assertEquals(score, score());
		assertNotNull("level art is loaded again", SnowyAdventures.assets.brickImage);
		assertFalse(level().busy);
	}

	@Test
	public void gameOverAsksForANameThatThenStandsInTheRecords() throws Exception {
		newGame();
		final Enemy greeny = level().targets[0];
		play("a hit", () -> score() > 0, () -> fight(greeny));
		// With only one life left, the next hit the hero takes ends the game.
		level().heroLives = 1;
		play("losing the last life", () -> level().gameOver, () -> {
			// The hero walks into greeny only while greeny's damage is 0, and stands still
			// otherwise.
			if (greeny.damage == 0) {
				hold(greeny.x > level().player.x ? Phone.RIGHT : Phone.LEFT);
			} else {
				hold(0);
			}
		});
		Phone.paint();
		Phone.press(Phone.FIRE);
		Phone.await(NameEntryScreen.class);
		// Four deletes clear the four letters of the default name. Key 2 pressed three times gives
		// c. After a 1.2 s pause, 2 once gives a, and after another pause 8 gives t, so the name
		// is cat. The pauses let a letter settle, so that the next press of the same key starts a
		// new letter.
		Phone.press(Phone.LEFT_SOFT, 4);
		Phone.press(new int[] {'2', '2', '2'});
		Thread.sleep(1200);
		Phone.press('2');
		Thread.sleep(1200);
		Phone.press('8');
		Phone.paint();
		// The right soft key confirms the name. The records then show cat on top with the level's
		// score, and the level has stopped running.
		Phone.press(Phone.RIGHT_SOFT);
		HighScoreScreen records = Phone.await(HighScoreScreen.class);
		assertEquals("cat", ((String[]) Phone.field(records, "names"))[0]);
		assertEquals(score(), ((int[]) Phone.field(records, "scores"))[0]);
		assertFalse(level().running);
	}

	/** Goes for the box, jumping over the enemy when it stands in the way, and throws at it when in reach. */
	static void reach(BonusItem box, Enemy greeny, boolean throwing) {
		Hero p = level().player;
		boolean right = box.x > p.x;
		int distance = Math.abs(box.x - p.x);
		int toward = right ? Phone.RIGHT : Phone.LEFT;
		// Greeny counts as in the way only when it is alive, on the same side as the box, and
		// nearer than both the box and 35 pixels. The hero then keeps walking and jumps whenever
		// vy is 0.
		if (!greeny.dead && (greeny.x > p.x) == right && Math.abs(greeny.x - p.x) < Math.min(distance, 35)) {
			hold(toward);
			if (p.vy == 0) {
				Phone.press(Phone.UP);
			}
		} else if (throwing && distance < 40 && right == p.facingRight) {
			hold(0);
			Phone.press(Phone.FIRE);
		} else {
			// While throwing, the hero backs away once within 25 pixels so that a throw has room.
			// Otherwise it walks toward the box. Example: a box 20 pixels to the right, with the
			// hero facing left, makes it hold LEFT.
			hold(!throwing || distance > 25 ? toward : right ? Phone.LEFT : Phone.RIGHT);
		}
	}

	@Test
	public void aBonusBoxDropsOpensToASnowballAndGivesItsBonus() throws Exception {
		newGame();
		// The timer is set to 1, and the await then waits up to 30 s for the pickup to appear.
		LevelScreen.setTimer(level(), 1);
		Phone.await("the box", () -> level().pickup != null);
		final BonusItem box = level().pickup;
		final Enemy greeny = level().targets[0];
		// A one-slot array lets the lambda keep the values, because locals captured by a lambda
		// must be effectively final. It holds the values from the last step before the box opened.
		final int[][] before = new int[1][];
		play("opening the box", () -> !box.hasBox, () -> {
			before[0] = new int[] {score(), level().heroLives, Shot.throwSpeed, level().snowballPower, level().runSpeed};
			reach(box, greeny, true);
		});
		play("picking up the bonus", () -> box.dead, () -> reach(box, greeny, false));
		int[] after = {score(), level().heroLives, Shot.throwSpeed, level().snowballPower, level().runSpeed};
		assertTrue("taken, not left to vanish", box.lifetime >= 0);
		// Whichever bonus the box held, at least one of score, lives, throw speed, snowball power
		// or run speed must have changed.
		assertFalse("the bonus took effect", java.util.Arrays.equals(before[0], after));
		assertNull(level().pickup);
	}

	@Test
	public void levelFilePlacesTheHeroEnemiesAndTilesWhoseTopsCarryWhatFalls() throws Exception {
		newGame();
		level().loadLevel(2);
		// Column 5 gives x 100, which fits columns 20 pixels wide.
		assertEquals("'k' in row 8", 92, level().player.y);
		assertEquals(0, level().player.x);
		Enemy greeny = level().targets[0];
		assertEquals("'l' is a greeny", 1, greeny.kind);
		assertEquals("in column 5", 100, greeny.x);
		boolean[][] grid = LevelScreen.getCollisionGrid(level());
		// The grid is indexed [y][x]. Columns 3 and 4 span x 60 to 99, and the top of row 7 lies
		// at y 105, which fits rows 15 pixels tall; the floor at 135 fits row 9.
		assertTrue("row 7 has tiles in columns 3 and 4", grid[105][60] && grid[105][99]);
		assertFalse(grid[105][59] || grid[105][100]);
		assertFalse("only the top edge is solid", grid[106][70]);
		assertTrue("the floor", grid[135][0] && grid[135][159]);

		// moveBody reports whether the body comes to rest on a solid top. The three bodies differ
		// only in x: one over the tile at 60, one over the gap at 0, and one 5 pixels past the
		// left edge.
		BonusItem onTile = new BonusItem(60, 84, 0, 0);
		assertTrue("lands on the tile below", LevelScreen.moveBody(level(), onTile));
		assertEquals("one step down to it", 1, onTile.vy);
		BonusItem overGap = new BonusItem(0, 84, 0, 0);
		assertFalse("falls through the gap", LevelScreen.moveBody(level(), overGap));
		BonusItem pastTheEdge = new BonusItem(-5, 84, 0, 0);
		assertTrue("partly past the edge it stops", LevelScreen.moveBody(level(), pastTheEdge));
	}

	@Test
	public void winningTheLastLevelEndsTheGame() throws Exception {
		newGame();
		// Marking level 60 won and pressing fire asks for level 61, which has no file.
		nextLevelAfter(60);
		assertTrue("there is no level61.txt", level().gameOver);
	}

	@Test
	public void aLevelThatCannotBeReadAtTheStartIsGameOver() throws Exception {
		// A level screen built by hand and started at 61 fails to read its file at the very start,
		// not after a win.
		LevelScreen first = new LevelScreen(SnowyAdventures.menuScreen);
		SnowyAdventures.canvas.setScreen(first);
		first.startLevel(SnowyAdventures.difficulty, 61);
		GameCanvas.instance.keyReleased(Phone.FIRE); // the key that chose the game is let go
		assertTrue(first.gameOver);
		assertTrue("nothing moves", first.busy);
		Phone.paint();
		// From that state, fire leads to the records.
		Phone.press(Phone.FIRE);
		Phone.await(HighScoreScreen.class);
	}

	@Test
	public void nameEntryTakesOnlyTheLettersTyped() throws Exception {
		NameEntryScreen entry = new NameEntryScreen(SnowyAdventures.menuScreen, 10);
		SnowyAdventures.canvas.setScreen(entry);
		// The default name is name. Key 2 appends a, the delete removes that a, and a second 2
		// starts a new a.
		Phone.press(new int[] {'2', Phone.LEFT_SOFT, '2'});
		assertEquals("a delete ends the letter before it", "namea", Phone.field(entry, "name"));
		// Five deletes empty the five letters of namea.
		Phone.press(Phone.LEFT_SOFT, 5);
		Phone.press('2');
		assertEquals("a", Phone.field(entry, "name"));
		// Each digit appends its first letter, with 0 giving a space and 1 a dot. That fills ten
		// characters, which is the length the next checks treat as full.
		Phone.press(new int[] {'3', '4', '5', '6', '7', '8', '9', '0', '1'});
		assertEquals("adgjmptw .", Phone.field(entry, "name"));
		// Once the name is full, new keys add nothing. Pressing 1 again right away still cycles
		// the last letter from a dot to a comma.
		Phone.press(new int[] {'2', '2'});
		assertEquals("a full name keeps its letters", "adgjmptw .", Phone.field(entry, "name"));
		Phone.press('1');
		assertEquals("the last key still turns its letter", "adgjmptw ,", Phone.field(entry, "name"));
		Phone.mainMenu();
	}

	@Test
	public void eachBonusGivesItsEffect() throws Exception {
		newGame();
		// Pausing keeps the level still while each bonus is applied by hand. The second left soft
		// press at the end resumes it.
		Phone.press(Phone.LEFT_SOFT);
		Field type = BonusItem.class.getDeclaredField("bonusType");
		type.setAccessible(true);
		// Full points for bonus types 0 to 7. The level grants a tenth of them, so 1500 adds 150.
		// Type 4 adds a life instead and no points.
		int[] points = {1000, 1000, 1500, 2000, 0, 1000, 1000, 10000};
		for (int t = 0; t < points.length; t++) {
			BonusItem bonus = new BonusItem(0, 0);
			type.setInt(bonus, t);
			int score = score(), lives = level().heroLives;
			bonus.apply();
			assertTrue(bonus.dead);
			assertEquals("easy: a tenth of the points of bonus " + t, points[t] / 10, score() - score);
			assertEquals(t == 4 ? lives + 1 : lives, level().heroLives);
		}
		// After all eight bonuses have been applied, their lasting effects are checked.
		assertEquals("far snowballs", 9, Shot.throwSpeed);
		assertEquals("strong snowballs", 2, level().snowballPower);
		assertEquals("fast run", 6, level().runSpeed);
		Phone.press(Phone.LEFT_SOFT);
	}

	@Test
	public void spritesAreHitInsideTheirBoxAndTouchedAtItsEdges() {
		// Judging by the checks below, the sprite's box runs from 10 to 30 on both axes: 10 and 30
		// are edges, while 11 and 29 lie inside.
		BonusItem sprite = new BonusItem(10, 10);
		assertFalse("the edge is no hit", sprite.containsPoint(10, 15));
		assertTrue(sprite.containsPoint(11, 15));
		assertEquals("a hit adds 40", 40, sprite.damage);
		// Each hit adds 40 damage. One hit plus five more would come to 240, but damage is capped
		// at 200.
		for (int i = 0; i < 5; i++) {
			sprite.containsPoint(29, 29);
		}
		assertEquals("up to 200", 200, sprite.damage);
		assertFalse(sprite.containsPoint(30, 15));
		// Touching counts as overlapping: a 5 by 5 box at 30,30 meets the sprite's corner, while
		// one starting at x 31 misses it.
		assertTrue("touching counts as overlapping", sprite.overlaps(30, 30, 5, 5));
		assertFalse(sprite.overlaps(31, 10, 5, 5));
		sprite.dead = true;
		assertFalse("the dead are not hit", sprite.containsPoint(20, 20));
	}
}
