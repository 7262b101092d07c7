/*
 * Measures and draws text with one fixed Font and colour by passing the TextRenderer calls on to
 * Font and Graphics.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class FontRenderer extends TextRenderer
{
	private Font font;

	private int colour;
	
	public FontRenderer(Font font, int colour)
	{
		super();
		this.font = font;
		this.colour = colour;
	}

	public int getHeight()
	{
		return font.getHeight();
	}

	public int getStringWidth(String s)
	{
		return font.stringWidth(s);
	}

	public void drawText(Graphics g, String s, int x, int y, int anchor)
	{
		// Colour and font are set before each draw because the Graphics context may still hold
		// another caller's settings.
		g.setColor(colour);
		g.setFont(font);
		g.drawString(s, x, y, anchor);
	}
}
