/*
 * Moves an enemy toward a given point in timed stretches and draws it with a jump image or running
 * animations. When timer reaches 0, update jumps if the point is higher and active is set;
 * otherwise it moves the sprite 3 pixels down if its bottom is above 120. It then faces the point
 * and starts a new stretch of 15 plus a random amount. Between restarts it walks at walkSpeed.
 * Nothing moves while the sprite is stunned, dead or airborne.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Enemy behavior: walking movement with animation.
 */
public class WalkBehavior extends ListItem
{
    private int timer = 0;
    private int walkSpeed = 2;
    /**
     * Frame state for the run animations, loaded before each draw and saved back only while
     * sprite.damage is 0.
     */
    private int[] animFrames;
    public int phase;

    public WalkBehavior()
    {
        animFrames = new int[2];
        phase = 0;
        animFrames[0] = 0;
        animFrames[1] = 0;
    }

    public void update(boolean active, int px, int py, Sprite sprite)
    {
        if(sprite.stunTimer > 0)
            return;
        if(sprite.dead)
            return;
        // While airborne, horizontal motion stops and timer does not count down.
        if(sprite.vy > 3 || sprite.vy < 0)
        {
            sprite.vx = 0;
            return;
        }
        if(timer == 0)
        {
            if(py < sprite.y)
            {
                if(active)
                    sprite.vy = -9;
            } else
            if(sprite.y + sprite.height < 120)
                sprite.y += 3;
            // The direction is fixed at each restart and kept for the whole stretch, even if the
            // point moves past the sprite.
            if(sprite.x > px)
            {
                movingRight = false;
            } else
            {
                movingRight = true;
            }
            timer = SnowyAdventures.randomInt(15) + 15;
        } else
        {
            timer--;
            if(movingRight)
            {
                sprite.vx = walkSpeed;
            } else
            {
                sprite.vx = -walkSpeed;
            }
        }
    }

    public void draw(Graphics g, Sprite sprite)
    {
        // Here airborne means vy outside 0 to 2, a narrower range than in update, so a sprite with
        // vy of 3 still walks but is already drawn with the jump image.
        if(sprite.vy < 0 || sprite.vy > 2)
        {
            SnowyAdventures.assets.doggyJump.draw(g, sprite.x + 7, sprite.y + 20, Graphics.TOP | Graphics.LEFT);
            return;
        }
        if(movingRight)
        {
            SnowyAdventures.assets.doggyRun.setState(animFrames);
            SnowyAdventures.assets.doggyRun.draw(g, sprite.x + 7 , sprite.y + 20, Graphics.TOP | Graphics.LEFT);
            if(sprite.damage == 0)
                animFrames = SnowyAdventures.assets.doggyRun.getState();
        } else
        {
            SnowyAdventures.assets.doggyRunBack.setState(animFrames);
            SnowyAdventures.assets.doggyRunBack.draw(g, sprite.x + 7 , sprite.y + 20, Graphics.TOP | Graphics.LEFT);
            if(sprite.damage == 0)
                animFrames = SnowyAdventures.assets.doggyRunBack.getState();
        }
    }
}
