/*
 * Checks that winning level 10 opens world two and that this is saved. highestWorld is reset to 1
 * before the restart, so reading 2 afterwards shows it came from the store. With two worlds, play
 * opens a world list whose second entry starts level 11.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class WorldTest extends Player {

	@Test
	public void worldSelectOpensOnceWorldTwoIsReachedAndStaysAfterARestart() throws Exception {
		Phone.startToMenu();
		newGame();
		assertEquals("world one only: Play starts level 1", 1, level().levelNumber);
		nextLevelAfter(10);
		assertEquals(11, level().levelNumber);
		assertEquals(2, SnowyAdventures.highestWorld);

		SnowyAdventures.highestWorld = 1;
		Phone.start();
		Phone.await(CarouselScreen.class);
		assertEquals("the reached world is restored", 2, SnowyAdventures.highestWorld);
		Phone.press(Phone.FIRE);
		SelectionScreen worlds = Phone.await(SelectionScreen.class);
		assertArrayEquals(new String[] {"1 10", "11 20"}, worlds.items.labels);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.await(LevelScreen.class);
		assertEquals(11, level().levelNumber);
	}
}
