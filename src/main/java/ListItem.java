/*
 * Abstract base whose subclasses draw with a sprite and update toward a target point.
 */
import javax.microedition.lcdui.Graphics;

public abstract class ListItem {
	public boolean movingRight;
	
	public abstract void draw(Graphics g, Sprite sprite);
	
	public abstract void update(boolean canJump, int targetX, int targetY, Sprite sprite);
}
