/*
 * Base for text back ends: subclasses supply height, string width and drawing, and substring width
 * is built on getStringWidth.
 */
import javax.microedition.lcdui.Graphics;

public abstract class TextRenderer
{
	public TextRenderer()
	{
	}
	
	public abstract int getHeight();
	
	public abstract int getStringWidth(String s);
	
	public int getSubstringWidth(String s, int start, int end)
	{
		// end is used as a length: for s "hello", start 1 and end 3, the width of "ell" is
		// measured.
		return getStringWidth(s.substring(start, start + end));
	}
	
	public abstract void drawText(Graphics g, String s, int x, int y, int anchor);

}
