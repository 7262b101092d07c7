import javax.microedition.lcdui.Graphics;

/**
 * Enemy behavior: walking movement with animation.
 */
public class WalkBehavior extends ListItem
{
    private int timer = 0;
    private int walkSpeed = 2;
    private int[] animFrames;
    public int phase;

    public WalkBehavior()
    {
        animFrames = new int[2];
        phase = 0;
        animFrames[0] = 0;
        animFrames[1] = 0;
    }

    public void onPointer(boolean active, int px, int py, Sprite sprite)
    {
        if(sprite.stunTimer > 0)
            return;
        if(sprite.dead)
            return;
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
            if(sprite.x > px)
            {
                splitNextLevelWon = false;
            } else
            {
                splitNextLevelWon = true;
            }
            timer = SnowyAdventures.random(15) + 15;
        } else
        {
            timer--;
            if(splitNextLevelWon)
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
        if(sprite.vy < 0 || sprite.vy > 2)
        {
            SnowyAdventures.resources.walkerJump.draw(g, sprite.x + 7, sprite.y + 20, 20);
            return;
        }
        if(splitNextLevelWon)
        {
            SnowyAdventures.resources.walkerRight.setFrameState(animFrames);
            SnowyAdventures.resources.walkerRight.draw(g, sprite.x + 7 , sprite.y + 20, 20);
            if(sprite.damage == 0)
                animFrames = SnowyAdventures.resources.walkerRight.getFrameState();
        } else
        {
            SnowyAdventures.resources.walkerLeft.setFrameState(animFrames);
            SnowyAdventures.resources.walkerLeft.draw(g, sprite.x + 7 , sprite.y + 20, 20);
            if(sprite.damage == 0)
                animFrames = SnowyAdventures.resources.walkerLeft.getFrameState();
        }
    }
}
