import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Class that does dispatching of events to the current screen.
 */
public class GameCanvas extends FullCanvas {
	
	/** Single instance of the class. */
	public static GameCanvas instance = null;
	
	private Screen currentScreen;
	
	/**
	 * The size is fixed and parsed once per field. Without an 'x', both dimensions would be 0.
	 */
	public static final int WIDTH = parseSize()[0];
	public static final int HEIGHT = parseSize()[1];
	
	private static String keyBuffer = "";
	
	/**
	 * Getter of the single instance of the class.
	 * @return The display canvas object.
	 */
	public static GameCanvas getInstance() {
		// The constructor also stores itself, so the most recently constructed canvas is the
		// instance.
		if (instance == null) {
			instance = new GameCanvas();
		}
		return instance;
	}
	
	/**
	 * Return the width and height of the display canvas in pixels.
	 * @return An array of two elements. The first is the width and the second is the height.
	 */
	private static int[] parseSize() {
		int[] size = new int[2];
		// fixed screen size
		String screenSize = "176x208";
		int last = screenSize.indexOf('x');
		if (last != -1) {
			size[0] = Integer.parseInt(screenSize.substring(0, last));
			size[1] = Integer.parseInt(screenSize.substring(last + 1));
		} else {
			size[0] = 0;
			size[1] = 0;
		}
		return size;
	}
	
	public GameCanvas() {
		instance = this;
	}
	
	/**
	 * Make a Screen object visible.
	 * @param screen The game screen to show.
	 */
	public void setScreen(Screen screen) {
		// The old screen is hidden before the new one is shown. serviceRepaints makes the new
		// screen paint before this returns.
		if (currentScreen != null) {
			currentScreen.onHide();
		}
		currentScreen = screen;
		if (currentScreen != null) {
			currentScreen.onShow();
		}
		repaint();
		serviceRepaints();
	}
	
	/**
	 * Forward the request to display current screen.
	 * @param g Graphics object.
	 */
	public void paint(Graphics g) {
		g.setClip(0, 0, WIDTH, HEIGHT);
		if (currentScreen != null) {
			currentScreen.paint(g);
		}
		
		// This is drawn after the screen, so the overlay sits on top. The clip is reset because
		// the screen may have changed it.
		if ( keyBuffer.compareTo ("623329") == 0 ) {
			Font font = Font.getDefaultFont ();
			
			int width = font.stringWidth ("studio.example") + 4;
			int height = 2 * font.getHeight () + 6;
			
			g.setClip (0, 0, WIDTH, HEIGHT);
			g.setColor (255, 255, 255);
			g.fillRect ((WIDTH-width)/2, 0, width, height);
			
			g.setFont (font);
			g.setColor (0, 0, 0);
			g.drawString ("Made by:", WIDTH/2, 2, Graphics.TOP | Graphics.HCENTER);
			g.drawString ("studio.example", WIDTH/2, font.getHeight()+4, Graphics.TOP | Graphics.HCENTER);
		}
		
	}
	
	/**
	 * Forward the key press events to the current screen with key codes and aliases respectively.
	 * @param keyCode Key code.
	 */
	public void keyPressed(int keyCode) {
		if (currentScreen != null) {
			// The key reaches the screen before it is recorded for the digit sequence.
			currentScreen.handleKeyPressed(keyCode, getGameAction(keyCode));
		}
		
		// the secret code
		if (keyCode == KEY_NUM1) keyBuffer += "1"; else
			if (keyCode == KEY_NUM2) keyBuffer += "2"; else
				if (keyCode == KEY_NUM3) keyBuffer += "3"; else
					if (keyCode == KEY_NUM4) keyBuffer += "4"; else
						if (keyCode == KEY_NUM5) keyBuffer += "5"; else
							if (keyCode == KEY_NUM6) keyBuffer += "6"; else
								if (keyCode == KEY_NUM7) keyBuffer += "7"; else
									if (keyCode == KEY_NUM8) keyBuffer += "8"; else
										if (keyCode == KEY_NUM9) keyBuffer += "9"; else
											if (keyCode == KEY_NUM0) keyBuffer += "0";
		// Only the last six digits are kept, as a sliding window. Non-digit keys neither add to it
		// nor clear it.
		if ( keyBuffer.length() > 6 )
			keyBuffer = keyBuffer.substring ( keyBuffer.length() - 6 );
				
		// Typing the sequence 623329 triggers an immediate repaint so the overlay appears.
		if ( keyBuffer.compareTo ("623329") == 0  ) {
			repaint ();
			serviceRepaints();
		}	
	}
	
	/**
	 * Forward the key release events to the current screen with key codes and aliases respectively.
	 * @param keyCode Key code.
	 */
	public void keyReleased(int keyCode) {
		if (currentScreen != null) {
			currentScreen.handleKeyReleased(keyCode, getGameAction(keyCode));
		}
	}
	
	/**
	 * Forward the event when a key is held down to the current screen with key codes and aliases respectively.
	 * @param keyCode Key code.
	 */
	public void keyRepeated(int keyCode) {
		if (currentScreen != null) {
			currentScreen.handleKeyRepeated(keyCode, getGameAction(keyCode));
		}
	}
	
	public int getGameAction(int keyCode) {
		boolean leftSoftKey = false;
		boolean rightSoftKey = false;
		// The soft keys map to -64 and -81 before any other mapping. Number keys 5, 4, 6, 2 and 8
		// then override the platform's game actions.
		if (keyCode == -6) {
			leftSoftKey = true;
		} else if (keyCode == -7) {
			rightSoftKey = true;
		}
		
		if (leftSoftKey) {
			return -64;
		}
		if (rightSoftKey) {
			return -81;
		}
		if (keyCode == KEY_NUM5) {
			return FIRE;
		}
		if (keyCode == KEY_NUM4) {
			return LEFT;
		}
		if (keyCode == KEY_NUM6) {
			return RIGHT;
		}
		if (keyCode == KEY_NUM2) {
			return UP;
		}
		if (keyCode == KEY_NUM8) {
			return DOWN;
		}
		return super.getGameAction(keyCode);
	}
	
	/**
	 * Notify the current screen that the canvas is shown.
	 */
	public void showNotify() {
		if (currentScreen != null) {
			currentScreen.onEnter();
		}
	}
	
	/**
	 * Notify the current screen that the canvas is hidden.
	 */
	public void hideNotify() {
		if (currentScreen != null) {
			currentScreen.onExit();
		}
	}
}
