/*
 * Checks the main menu carousel, the screens its items open, and the tools behind those screens:
 * the help text wrapper, the records table, the bitmap font and the Cyrillic reader. One emulator
 * starts before the tests, and every test gets a freshly built menu with play in the middle. From
 * play, one turn left is options, two left is help, one right is exit and two right is records.
 * backToMenu leaves a screen with a soft key and expects the very same menu object back, still
 * turned where it was.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

	@BeforeClass
	public static void startToMenu() throws Exception {
		Phone.startToMenu();
	}

	@Before
	public void freshMainMenu() {
		Phone.mainMenu();
	}

	/** Turns the carousel with a key, waits for each slide, and selects the item in the middle. */
	private static Object choose(int turnKey, int turns) throws Exception {
		for (int i = 0; i < turns; i++) {
			Phone.press(turnKey);
			// The 900 ms wait lets each slide finish before the next key is pressed.
			Thread.sleep(900);
		}
		Phone.press(Phone.FIRE);
		// As in Phone.await, a MenuScreen flagged startscreen is not taken as the chosen screen.
		Phone.await("the chosen screen", () -> Phone.screen() != SnowyAdventures.menuScreen
				&& !(Phone.screen() instanceof MenuScreen && ((MenuScreen) Phone.screen()).startscreen));
		return Phone.screen();
	}

	private static void backToMenu(int key) throws Exception {
		Phone.press(key);
		assertSame(SnowyAdventures.menuScreen, Phone.await(CarouselScreen.class));
	}

	@Test
	public void carouselTurnsBothWaysAndOpensTheChosenItem() throws Exception {
		SelectionScreen options = (SelectionScreen) choose(Phone.LEFT, 1);
		assertTrue(options.items instanceof SettingsMenu);
		backToMenu(Phone.LEFT_SOFT);
		// The carousel stays on options after backToMenu, so two turns right pass play and stop on
		// exit.
		MenuScreen exit = (MenuScreen) choose(Phone.RIGHT, 2);
		assertEquals("left then two right is exit", 1, exit.mode);
		backToMenu(Phone.RIGHT_SOFT);
	}

	@Test
	public void helpIsWrappedWithBonusIconsPagesAndTheAboutLines() throws Exception {
		MenuScreen help = (MenuScreen) choose(Phone.LEFT, 2);
		boolean icon = false, about = false;
		for (int i = 0; i < help.items.length; i++) {
			MarkupText line = (MarkupText) help.items[i];
			// Every wrapped help line must fit within the screen width less 10 pixels.
			assertTrue("line " + i + " fits the screen", line.getWidth() <= GameCanvas.WIDTH - 10);
			// Parts alternate between text and tag names, so parts[1] is the first tag. A line
			// counts as an icon line when the help's animations know that tag.
			icon |= line.parts.length > 1 && help.animations.lookupSegment(line.parts[1]) != null;
			about |= line.parts.length > 0 && line.parts[0].equals("в. 1.0.0");
		}
		assertTrue("a bonus icon is drawn in the text", icon);
		assertTrue("the version stands in the about lines", about);
		// The lines before the last ten must fill whole 6-line pages, so that the about block
		// opens a page.
		assertEquals("the about lines start a page", 0, (help.items.length - 10) % 6);

		Phone.press(Phone.DOWN);
		assertEquals(6, help.scrollIndex);
		Phone.press(Phone.DOWN, 20);
		// This is the first line of the last page. For example, 40 lines give 39 / 6 * 6 = 36.
		int last = (help.items.length - 1) / 6 * 6;
		assertEquals("stops at the last page", last, help.scrollIndex);
		Phone.press(Phone.UP);
		assertEquals(last - 6, help.scrollIndex);
		Phone.paint();
		backToMenu(Phone.RIGHT_SOFT);
	}

	private static int animators() {
		int alive = 0;
		// Counts live threads of the nested SelectionAnimator class by name, across the whole JVM.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().equals("SelectionScreen$SelectionAnimator")) {
				alive++;
			}
		}
		return alive;
	}

	@Test
	public void aListStopsItsAnimatorOnceLeft() throws Exception {
		for (int i = 0; i < 3; i++) {
			// Only the first pass turns to options. Later passes select at once, since backToMenu
			// leaves the carousel on options.
			choose(Phone.LEFT, i == 0 ? 1 : 0);
			assertTrue("the chosen item swings while shown", animators() >= 1);
			backToMenu(Phone.LEFT_SOFT);
		}
		// Each list that was left must end its animator, so the count has to fall to 0 within
		// await's 30 s.
		Phone.await("the animators to end", () -> animators() == 0);
	}

	@Test
	public void recordsListTheBestScoresFromTheRecordStore() throws Exception {
		// The scores go into the played table. Opening records builds a new screen from the record
		// store, so they show up only if addScore saved them.
		SnowyAdventures.highScores.addScore("bear", 700);
		SnowyAdventures.highScores.addScore("fox", 900);
		HighScoreScreen played = SnowyAdventures.highScores;
		HighScoreScreen records = (HighScoreScreen) choose(Phone.RIGHT, 2);
		assertNotSame("read anew from the store", played, records);
		String[] names = (String[]) Phone.field(records, "names");
		int[] scores = (int[]) Phone.field(records, "scores");
		assertEquals("fox", names[0]);
		assertEquals(900, scores[0]);
		assertEquals("bear", names[1]);
		assertEquals(700, scores[1]);
		// Empty rows read ---.
		assertEquals("---", names[2]);
		Phone.paint();
		backToMenu(Phone.RIGHT_SOFT);
	}

	@Test
	public void recordsPageDownOnlyToARowWithAScore() throws Exception {
		// Every score is set to 50 and the table is shown directly. visibleRows is set by hand to
		// fix the page size.
		HighScoreScreen records = new HighScoreScreen(null);
		int[] scores = (int[]) Phone.field(records, "scores");
		java.util.Arrays.fill(scores, 50);
		SnowyAdventures.canvas.setScreen(records);
		records.visibleRows = 9;
		// With 9 rows per page, down moves to offset 9, which shows the tenth record alone. No
		// page exists past ten records.
		Phone.press(Phone.DOWN);
		assertEquals("the tenth record on the second page", 9, records.scrollOffset);
		Phone.press(Phone.DOWN);
		assertEquals("no page past the tenth", 9, records.scrollOffset);
		Phone.press(Phone.UP);
		assertEquals(0, records.scrollOffset);

		// Indices 6 to 9 drop to 0. With 4 rows per page, the page at 4 still starts on a scored
		// row, but the one at 8 would not, so the offset stays at 4.
		java.util.Arrays.fill(scores, 6, 10, 0);
		records.visibleRows = 4;
		Phone.press(Phone.DOWN);
		assertEquals(4, records.scrollOffset);
		Phone.press(Phone.DOWN);
		assertEquals("rows 9 to 12 hold no score", 4, records.scrollOffset);
	}

	@Test
	public void secretDigitsShowTheMadeByBox() throws Exception {
		choose(Phone.RIGHT, 2);
		// Pixel 88,2 is read from a fresh paint each time. Five digits alone leave it unchanged,
		// the sixth turns it white, and one more digit turns it back.
		assertNotEquals(0xFFFFFF, Phone.pixel(Phone.paint(), 88, 2));
		Phone.press(new int[] {'6', '2', '3', '3', '2'});
		assertNotEquals(0xFFFFFF, Phone.pixel(Phone.paint(), 88, 2));
		Phone.press('9');
		assertEquals(0xFFFFFF, Phone.pixel(Phone.paint(), 88, 2));
		Phone.press('1');
		assertNotEquals(0xFFFFFF, Phone.pixel(Phone.paint(), 88, 2));
	}

	@Test
	public void addScoreKeepsTheTenBestInOrder() throws Exception {
		HighScoreScreen table = new HighScoreScreen(null);
		// Eleven scores from 100 to 1100 go into the ten-row table, so 100 drops out and 200
		// becomes the lowest.
		for (int score = 100; score <= 1100; score += 100) {
			table.addScore("p" + score, score);
		}
		int[] scores = (int[]) Phone.field(table, "scores");
		assertEquals(1100, scores[0]);
		assertEquals(200, table.getLowestScore());
		table.addScore("late", 150);
		assertEquals("a score below the lowest stays out", 200, table.getLowestScore());
		// A tie with 1100 is placed after p1100, not before it.
		table.addScore("tie", 1100);
		assertEquals("a tie goes below the earlier score", "p1100", ((String[]) Phone.field(table, "names"))[0]);
		assertEquals("tie", ((String[]) Phone.field(table, "names"))[1]);
	}

	@Test
	public void wrapperBreaksAtSpacesAndNewlinesAndCountsTagsAsIcons() throws Exception {
		SegmentRegistry icons = new SegmentRegistry();
		icons.addSegment(SnowyAdventures.assets.bonusIcons[0], "bonus1");
		BitmapFont font = SnowyAdventures.assets.font;
		// The line width is that of aaa bbb, so the first line holds exactly those words together
		// with the space that ended the line.
		int width = font.getStringWidth("aaa bbb");
		Animation[] lines = new TextWrapper(icons, font, width).wrap("aaa bbb ccc\n<bonus1> dd<none>");
		assertEquals(3, lines.length);
		assertEquals("aaa bbb ", ((MarkupText) lines[0]).parts[0]);
		assertEquals("ccc", ((MarkupText) lines[1]).parts[0]);
		MarkupText tagged = (MarkupText) lines[2];
		// A line that begins with a tag gets an empty text part first. The unknown tag none still
		// takes a slot but adds no width, and the icon measures 14 by 14 here.
		assertArrayEquals(new String[] {"", "bonus1", " dd", "none"}, tagged.parts);
		assertEquals("icon width, text, and nothing for an unknown tag",
				14 + font.getStringWidth(" dd"), tagged.getWidth());
		assertEquals("as tall as the icon", 14, tagged.getHeight());
		lines = new TextWrapper(icons, font, font.getStringWidth("aaa")).wrap("aaaaaa");
		assertEquals("a word longer than the line is split", 2, lines.length);
	}

	/**
	 * The 10 s timeout makes a wrap that never ends fail the test.
	 */
	@Test(timeout = 10000)
	public void wrapperGivesWhatIsWiderThanTheLineALineOfItsOwn() throws Exception {
		SegmentRegistry icons = new SegmentRegistry();
		icons.addSegment(SnowyAdventures.assets.bonusIcons[0], "bonus1");
		BitmapFont font = SnowyAdventures.assets.font;
		// At width 1 no glyph fits, yet each glyph still gets a line, so wrapping moves on.
		Animation[] lines = new TextWrapper(icons, font, 1).wrap("ab");
		assertEquals("a glyph wider than the line", 2, lines.length);
		assertEquals("b", ((MarkupText) lines[1]).parts[0]);
		lines = new TextWrapper(icons, font, 10).wrap("a<bonus1>b");
		assertEquals("an icon wider than the line", 3, lines.length);
		assertArrayEquals(new String[] {"", "bonus1"}, ((MarkupText) lines[1]).parts);
		// The width is aa plus its space plus 13 pixels, one less than the 14-pixel icon. The
		// expected split puts the icon and bb on the second line and the other four b's on the
		// third.
		int width = font.getStringWidth("aa ") + 13;
		lines = new TextWrapper(icons, font, width).wrap("aa <bonus1>bbbbbb");
		assertEquals("a long word after an icon that starts the line", 3, lines.length);
		assertArrayEquals(new String[] {"", "bonus1", "bb"}, ((MarkupText) lines[1]).parts);
		assertEquals("bbbb", ((MarkupText) lines[2]).parts[0]);
	}

	@Test
	public void bitmapFontMeasuresGlyphsAndFallsBackForUnknownCharacters() throws Exception {
		BitmapFont font = SnowyAdventures.assets.font;
		assertEquals(12, font.getHeight());
		// Widths add up character by character. Ж is not in the font and measures as ?.
		assertEquals(font.getStringWidth("a") + font.getStringWidth("я"), font.getStringWidth("aя"));
		assertEquals("unknown characters take the width of '?'", font.getStringWidth("?"), font.getStringWidth("Ж"));
		Image image = Image.createImage(40, 20);
		font.drawText(image.getGraphics(), "Ж", 0, 0, 20);
		assertEquals("the clip is given back", 40, image.getGraphics().getClipWidth());

		// The first set cannot be read and is skipped, so the font is built from the second set
		// and measures exactly as the shared font does.
		BitmapFont skipping = new BitmapFont(new String[] {"/nofont.bmf", "/sfont.bmf"});
		assertEquals("a set that cannot be read is skipped", 12, skipping.getHeight());
		assertEquals(font.getStringWidth("aя?"), skipping.getStringWidth("aя?"));
		assertEquals(font.getStringWidth("?"), skipping.getStringWidth("Ж"));
	}

	@Test
	public void cyrillicReaderMapsWindows1251() throws Exception {
		// In Windows-1251, C0 is А, FF is я, B8 is ё and A8 is Ё. The carriage return before the
		// line feed is dropped.
		byte[] bytes = {'a', (byte) 0xC0, (byte) 0xFF, (byte) 0xB8, (byte) 0xA8, '\r', '\n'};
		assertEquals("aАяёЁ\n", TextResourceLoader.readStream(new ByteArrayInputStream(bytes)));
	}
}
