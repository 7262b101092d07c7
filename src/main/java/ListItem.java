import javax.microedition.lcdui.Graphics;

public abstract class ListItem {
	public boolean selected;
	
	public abstract void draw(Graphics g, Sprite pointer);
	
	public abstract void onPointer(boolean select, int x, int y, Sprite pointer);
}
