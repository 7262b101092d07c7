import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Image;

/**
 * Starts the MIDlet in headless MicroEmulator, as the phone starts it, and presses its keys.
 * Record stores are files in a fresh home folder, kept across restarts in the same JVM.
 */
public class Phone {
	/**
	 * Key codes as the canvas receives them: negative for soft and navigation keys.
	 */
	public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

	private static File home;

	public static void start() throws Exception {
		// Set once, before the first emulator start; later starts keep the same record files.
		if (home == null) {
			home = Files.createTempDirectory("snowy").toFile();
			System.setProperty("user.home", home.getPath());
			System.setProperty("java.awt.headless", "true");
		}
		// Cleared so the wait below sees the new run's canvas, not the last one.
		GameCanvas.instance = null;
		// The emulator runs on its own thread so the test can drive it.
		new Thread() {
			public void run() {
				org.microemu.app.Headless.main(new String[] {"--rms", "file", "--appclassloader", "system",
						"--propertiesjad", "SnowyAdventures.jad", "SnowyAdventures"});
			}
		}.start();
		await("the canvas", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return GameCanvas.instance != null && screen() != null;
			}
		});
	}

	/** Answers the first start's music question with "off" and waits for the main menu. */
	public static void startToMenu() throws Exception {
		start();
		await(MenuScreen.class);
		press(RIGHT_SOFT);
		await(CarouselScreen.class);
	}

	/** Shows a freshly built main menu, with "play" in the middle. */
	public static void mainMenu() {
		SnowyAdventures.showMainMenu();
		SnowyAdventures.canvas.setScreen(SnowyAdventures.menuScreen);
	}

	/**
	 * Pressed and released at once; Player.hold keeps a key down.
	 */
	public static void press(int key) {
		GameCanvas.instance.keyPressed(key);
		GameCanvas.instance.keyReleased(key);
	}

	public static void press(int[] keys) {
		for (int i = 0; i < keys.length; i++) {
			press(keys[i]);
		}
	}

	public static void press(int key, int times) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			press(key);
			// A short gap so each press is handled before the next.
			Thread.sleep(50);
		}
	}

	public static Object screen() throws Exception {
		return field(GameCanvas.instance, "currentScreen");
	}

	/** Reads a field the game keeps to itself. */
	public static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Waits until the canvas shows a screen of the given class, then returns it. */
	public static <T> T await(final Class<T> type) throws Exception {
		await(type.getName(), new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The start screen is a MenuScreen too and is skipped.
				return type.isInstance(screen()) && !(screen() instanceof MenuScreen && ((MenuScreen) screen()).startscreen);
			}
		});
		return type.cast(screen());
	}

	public static void await(String what, Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms for up to 30 seconds.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + ", screen is " + screen());
			}
			Thread.sleep(20);
		}
	}

	/** Paints the current screen as the phone would and returns the picture. */
	public static Image paint() {
		Image image = Image.createImage(GameCanvas.WIDTH, GameCanvas.HEIGHT);
		GameCanvas.instance.paint(image.getGraphics());
		return image;
	}

	public static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Drops the alpha byte so colors compare as plain RGB.
		return rgb[0] & 0xFFFFFF;
	}
}
