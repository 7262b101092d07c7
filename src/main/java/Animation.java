/*
 * Drawable with a current size, rendered at an anchored screen position.
 */
import javax.microedition.lcdui.Graphics;

public interface Animation 
{
    int getWidth();
    int getHeight();
    void draw(Graphics g, int x, int y,int anchor);
}
