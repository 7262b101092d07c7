/*
 * Follows a first start from the music question through the splash, whose logo phase and title
 * phase are told apart by single pixel colours in a painted frame. It ends at the main menu, whose
 * first label is in Russian on a first start.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

	@Test
	public void startShowsTheBrandLogoThenTheTitleThenTheMainMenu() throws Exception {
		Phone.start();
		assertEquals("first start asks about music", 2, Phone.await(MenuScreen.class).mode);
		Phone.press(Phone.RIGHT_SOFT);

		SplashScreen splash = Phone.await(SplashScreen.class);
		assertTrue(splash.showingLogo);
		assertEquals("logo phase is white", 0xFFFFFF, Phone.pixel(Phone.paint(), 2, 2));
		assertEquals("brand logo in the middle", 0x3050A0, Phone.pixel(Phone.paint(), 88, 104));

		Phone.await("the title", () -> !splash.showingLogo);
		assertEquals("title over the background", 0x2060C0, Phone.pixel(Phone.paint(), 88, 110));

		CarouselScreen menu = Phone.await(CarouselScreen.class);
		assertSame(SnowyAdventures.menuScreen, menu);
		assertEquals("игра", menu.model.labels[0]);
		assertEquals("play button in the middle", 0x40A040, Phone.pixel(Phone.paint(), 88, 170));
	}
}
