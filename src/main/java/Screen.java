/*
 * Abstract base for a screen that gets lifecycle, key and paint callbacks from its subclasses'
 * callers and keeps a reference to the screen it was created under.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Screen 
{
    /**
     * Set only by the constructor and never checked, so it may be null.
     */
    private Screen parent;
    public Screen(Screen parentScreen) 
    {
		parent = parentScreen;
	}
    public abstract void onShow();
    public abstract void onHide();
    public abstract void onEnter();
    public abstract void onExit();
    public abstract void handleKeyPressed(int keyCode, int gameAction);
    public abstract void handleKeyReleased(int keyCode, int gameAction);
    public abstract void handleKeyRepeated(int keyCode, int gameAction);
    public abstract void paint(Graphics g); 
    public Screen getParent() 
    {
		return parent;
	}
}
