/*
 * Supplies three horizontal anchor positions taken from the canvas width, plus one small bold
 * system font.
 */
import javax.microedition.lcdui.Font;

public class Layout {
	/**
	 * These are integer fractions of the width, so a 240-pixel width gives 40, 120 and 200.
	 */
	public static final int LEFT_X = GameCanvas.WIDTH * 1 / 6; 
	public static final int CENTER_X = GameCanvas.WIDTH * 2 / 4; 
	public static final int RIGHT_X = GameCanvas.WIDTH * 5 / 6; 
	
	public static Font getFont() {
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	}
}
