/*
 * Loops a sequence of images loaded from resource paths, moving one frame every frameDelay calls,
 * forward or backward, and wrapping at either end. getState and setState copy the frame index and
 * tick count out and in. Several users can therefore share one instance while each keeps its own
 * progress.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FrameAnimation implements Animation 
{
    private Image[] frames = null;
    private int frameIndex = 0;
    private int frameDelay = 1;
    private int tickCount = 0;
    public boolean forward = true;
    
    public FrameAnimation(String[] images,int delay) 
    {
    
		frames = new Image[images.length];
		for (int i = 0; i < images.length; i++) 
		{
			try {
				frames[i] = Image.createImage(images[i]);
			} catch (IOException e) 
			{
				
				e.printStackTrace();
			}
		}
		
		frameIndex = 0;
		frameDelay = delay;
    }
    
    public void draw(Graphics g, int x, int y,int anchor)
    {
		tickCount++;
		// With a delay of 3, the frame changes on the 3rd, 6th, 9th call, and tickCount restarts
		// at 0 each time.
		if (tickCount == frameDelay) 
		{
		    tickCount = 0;
		    if(forward)
		    	frameIndex++;
		    else
		    	frameIndex--;
		}
		if (frameIndex >= frames.length) 
		{
		    frameIndex = 0;
		}
		
		if (frameIndex < 0) 
		{
		    frameIndex = frames.length-1;
		}
		g.drawImage(frames[frameIndex], x, y, anchor);
    }
    
    /**
     * Steps like draw, but always forward and without drawing anything.
     */
    public void advance() 
    {
		tickCount++;
		if (tickCount == frameDelay) 
		{
		    tickCount = 0;
		    frameIndex++;
		}
		if (frameIndex >= frames.length) 
		{
		    frameIndex = 0;
		}
    }
    
    public void setState(int[] state) 
    {
		frameIndex = state[0];
		tickCount = state[1];
    }
    
    public int[] getState()
    {
		int data[] = new int[2];
		data[0] = frameIndex;
		data[1] = tickCount;
		return data;
    }

	public int getWidth() 
	{
		return frames[frameIndex].getWidth();
	}

	public int getHeight() 
	{
		return frames[frameIndex].getHeight();
	}
}
