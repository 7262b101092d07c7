/*
 * Loads one image from a resource path and serves it through the Animation drawing and size calls.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image wrapper implementing Animation interface.
 */
public class SpriteImage implements Animation
    {
        public Image image = null;

        public SpriteImage(String path)
        {
            try
            {
                image = Image.createImage(path);
            }
            catch(IOException e)
            {
                // On a load failure the stack trace is printed and image stays null; no exception
                // reaches the caller.
                e.printStackTrace();
            }
        }

        public void draw(Graphics g, int x, int y, int anchor)
        {
            g.drawImage(image, x, y, anchor);
        }

        public int getWidth()
        {
            return image.getWidth();
        }

        public int getHeight()
        {
            return image.getHeight();
        }
    }
