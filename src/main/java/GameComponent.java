/*
 * Abstract screen base: subclasses must implement key press, key release and painting, while the
 * show and hide hooks are optional.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Base class for screens with key handling and painting.
 */
public abstract class GameComponent extends  Screen
{
    public boolean enabled = true;

    public GameComponent(Screen parent)
    {
        super(parent);
    }

    /**
     * No-op by default, so subclasses override it only when needed.
     */
    public void onShow() {}

    public void onHide() {}

    public abstract void handleKeyPressed(int keyCode, int gameAction);

    public abstract void handleKeyReleased(int keyCode, int gameAction);

    public abstract void paint(Graphics g);
}
