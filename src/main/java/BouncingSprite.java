import javax.microedition.lcdui.Graphics;

/**
 * The Class BouncingSprite has horizontal movement only. It waits for
 * some delay before starting the bouncing.
 */
public class BouncingSprite extends Sprite {

    /** The speed. */
    private int speed = 5;
    
    /** The delay frames. */
    private int delayFrames;
    
    /** The stored frame state ({animation} and {frame}). */
    private int [] frameState = new int[2];
    
    /**
     * Create a BouncingSprite.
     * @param x The initial X
     * @param y The initial Y
     * @param vx The initial horizontal speed
     * @param vy The initial vertical speed
     */
    public BouncingSprite(int x, int y, int vx, int vy) {
        
        super(x, y, vx, vy);
        delayFrames = 3;
        boundLeft = 10;
        boundRight = 20;
        // Scales the direction by speed: vx -1 moves 5 pixels left per frame.
        this.vx = vx*speed;
        this.height = 28;
        this.width = 30;

        // Check stupid position of the start
        if (x+boundLeft<0) {
            // Puts the left bound one pixel inside the edge: boundLeft 10 gives x = -9.
            this.x = 0-(boundLeft-1);
            this.vx = speed;
        }
        if (x+boundRight>159) {
            // 160-20-1 = 139, so x+boundRight is 159 and passes the edge check.
            this.x = 160-boundRight-1;
            this.vx = -speed;
        }
        
        // Set initial animation state
        frameState[0] = 0; // {animation}
        frameState[1] = 0; // {frame}
    }
    
    /* (non-Javadoc)
     * @see Sprite#update(boolean, int, int)
     */
    public void update(boolean active, int targetX, int targetY) {

        // The first three updates only count down, with no movement or damage.
        if (delayFrames>0) {
            delayFrames--;
            
            // Do nothing else
            return;
        }
        
        // Apply velocities
        y = y+vy;
        x = x+vx;

        // Wall hits low on the screen add five damage instead of one.
        if (x+boundLeft<0) {
            // Hit the left edge
            if (y>100) {
            	damage += 5;
            } else {
            	damage += 1;
            }
            x = 0-(boundLeft-1);
            vx = speed;
        }
        if (x+boundRight>159) {
            // Hit the right edge
            if (y>120-height) {
            	damage += 5;
            } else {
            	damage += 1;
            }
        	x = 160-boundRight-1;
            vx = -speed;
        }
    }

        
    /* (non-Javadoc)
     * @see Sprite#draw(javax.microedition.lcdui.Graphics)
     */
    public void draw(Graphics g) {
        // Animation depending on speed
        if (vx>0) {
            SnowyAdventures.assets.snowballRoll.forward = true;
        } else {                
            SnowyAdventures.assets.snowballRoll.forward = false;
        }

        // The roll animation is shared, so this sprite's frame state is loaded before drawing and
        // saved after.
        SnowyAdventures.assets.snowballRoll.setState(frameState);
        SnowyAdventures.assets.snowballRoll.draw(g, x+7, y+20, Graphics.TOP|Graphics.LEFT);
        frameState = SnowyAdventures.assets.snowballRoll.getState();
    }
    
}
