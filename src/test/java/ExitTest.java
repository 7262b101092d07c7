/*
 * Tests the exit item, one turn right of play. Its question is a MenuScreen in mode 1. The right
 * soft key answers no and brings back the same main menu object; the left soft key answers yes and
 * leaves SnowyAdventures.app null.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

public class ExitTest {

	@Test
	public void exitNoGoesBackAndYesEndsTheMidlet() throws Exception {
		Phone.startToMenu();
		Phone.press(Phone.RIGHT);
		Thread.sleep(900);
		Phone.press(Phone.FIRE);
		MenuScreen question = Phone.await(MenuScreen.class);
		assertEquals(1, question.mode);
		Phone.press(Phone.RIGHT_SOFT);
		assertSame("no", SnowyAdventures.menuScreen, Phone.await(CarouselScreen.class));

		Phone.press(Phone.FIRE);
		Phone.await(MenuScreen.class);
		Phone.press(Phone.LEFT_SOFT);
		Field app = SnowyAdventures.class.getDeclaredField("app");
		app.setAccessible(true);
		assertNull("yes destroys the MIDlet", app.get(null));
	}
}
