/*
 * MIDlet entry point that holds the game's shared state in static fields read across the other
 * classes: canvas, assets, level screen, menu, language and random source. The constructor sets
 * these up in dependency order: it creates the random source first because randomInt needs it,
 * then loads assets, reads application properties and shows the canvas. showMainMenu later builds
 * the menu screen to fit the display width.
 */
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class SnowyAdventures extends MIDlet {

    public static GameCanvas canvas;
    private static SnowyAdventures app = null;

    public static String version;
    public static String code;
    public static String shortNumber;
    public static String paymentText;

    public static boolean loaded = false;
    public static String language = "ru";
    public static boolean soundOn = false;
    public static int difficulty;
    public static int highestWorld = 1;

    public static int screenScale = 1;

    public static int buildVariant = 1;

    private static Random random = null;

    public static LevelScreen levelScreen;
    public static GameComponent menuScreen;

    public static HighScoreScreen highScores;

    public static Assets assets = null;

    public SnowyAdventures() {
        random = new Random();
        app = this;

        assets = new Assets();

        // The locale is cut to its first two letters, so "en-US" becomes "en"; with no locale the
        // game falls back to "ru".
        language = System.getProperty("microedition.locale");
        if (language == null) {
            language = "ru";
        }
        if (language != null) {
            if (language.length() >= 2) {
                language = language.substring(0, 2);
            }
        }

        highScores = new HighScoreScreen(null);

        version = getAppProperty("MIDlet-Version");

        code = getAppProperty("Code");
        shortNumber = getAppProperty("Short-Number");
        paymentText = getAppProperty("Payment-Text");

        levelScreen = new LevelScreen(menuScreen);
        assets.setLoadOptions(new boolean[]{true, false, false, false, false}, 1);
        assets.loadAll();

        assets.loadLogo();

        canvas = GameCanvas.getInstance();
        Display.getDisplay(this).setCurrent(canvas);

        //load options
        HighScoreScreen.loadOptions();
    }

    /**
     * Returns 0 to bound - 1. The remainder keeps the sign of nextInt, so -7 % 3 is -1 and abs
     * makes it 1; a zero bound throws ArithmeticException.
     */
    public static int randomInt(int bound) {
        return Math.abs(random.nextInt() % bound);
    }

    public void startApp() throws MIDletStateChangeException {
        canvas.repaint();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    }

    public static void quit() {
        MidiPlayer.stopPlayer();
        app.notifyDestroyed();
        app = null;
    }

    public static void showMainMenu() {
        MainMenu mainMenu;

        if (language.compareTo("ru") == 0) { //language determination

            String[] temp = {"игра", "настройки", "помощь", "рекорды", "выход"};
            // Labels are listed in display order and the ids array gives each label's id, so
            // "options" carries 2 and "records" carries 1.
            mainMenu = new MainMenu(temp, new int[]{0, 2, 3, 1, 4});
        } else {
            String[] temp = {"play", "options", "help", "records", "exit"};
            mainMenu = new MainMenu(temp, new int[]{0, 2, 3, 1, 4});
        }
        // Displays 176 or more pixels wide get the carousel and narrower ones the plain selection
        // list; only menuScreen is set here.
        if (GameCanvas.WIDTH >= 176) {
            menuScreen = new CarouselScreen(null, mainMenu);

        } else {
            menuScreen = new SelectionScreen(null, mainMenu);

        }
    }
}
