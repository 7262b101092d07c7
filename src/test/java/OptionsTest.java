/*
 * Checks that the sound, difficulty and language options take effect and come back after a restart
 * in the same JVM, whose record stores stay in one temporary home folder. options opens the list
 * from a fresh menu, and option opens the entry that a number of DOWN presses reach. music reads
 * MidiPlayer's static player, which is null when no music plays. livesOfANewGame starts a game,
 * reads its lives and leaves to the menu.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

public class OptionsTest {

	private static SelectionScreen options() throws Exception {
		Phone.mainMenu();
		Phone.press(Phone.LEFT);
		Thread.sleep(900);
		Phone.press(Phone.FIRE);
		return Phone.await(SelectionScreen.class);
	}

	private static MenuScreen option(int downs) throws Exception {
		options();
		Phone.press(Phone.DOWN, downs);
		Phone.press(Phone.FIRE);
		return Phone.await(MenuScreen.class);
	}

	private static Object music() throws Exception {
		Field player = MidiPlayer.class.getDeclaredField("player");
		player.setAccessible(true);
		return player.get(null);
	}

	private static int livesOfANewGame() throws Exception {
		Player.newGame();
		int lives = SnowyAdventures.levelScreen.heroLives;
		Phone.press(Phone.RIGHT_SOFT);
		Phone.await(CarouselScreen.class);
		return lives;
	}

	@Test
	public void optionsTakeEffectAndAreRestoredAtTheNextStart() throws Exception {
		Phone.start();
		assertEquals(2, Phone.await(MenuScreen.class).mode);
		// The first start asks about music, and the left soft key answers on.
		Phone.press(Phone.LEFT_SOFT);
		assertTrue("first start: music on", SnowyAdventures.soundOn);
		assertNotNull("menu music plays", music());
		Phone.await(SplashScreen.class);
		Phone.await(CarouselScreen.class);

		assertEquals(2, option(0).mode);
		Phone.press(Phone.RIGHT_SOFT);
		assertFalse(SnowyAdventures.soundOn);
		assertNull("music stops", music());

		assertEquals(4, option(1).mode);
		Phone.press(Phone.RIGHT_SOFT);
		// In the difficulty question, the right soft key picks hard with 10 lives and the left
		// soft key picks easy with 100.
		assertEquals("hard", 10, livesOfANewGame());
		option(1);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals("easy", 100, livesOfANewGame());

		assertEquals(3, option(2).mode);
		Phone.press(Phone.RIGHT_SOFT);
		CarouselScreen menu = Phone.await(CarouselScreen.class);
		assertEquals("the menu is rebuilt in English", "play", menu.model.labels[0]);

		// Difficulty is set to 1 before the restart, so reading 0 afterwards shows that the saved
		// easy was loaded at start.
		SnowyAdventures.difficulty = 1;
		Phone.start();
		Phone.await("the splash, with no music question", () -> Phone.screen() instanceof SplashScreen);
		assertEquals("en", SnowyAdventures.language);
		assertFalse(SnowyAdventures.soundOn);
		assertNull("music saved off stays off at start", music());
		assertEquals(0, SnowyAdventures.difficulty);
		assertEquals("play", ((CarouselScreen) Phone.await(CarouselScreen.class)).model.labels[0]);
	}
}
