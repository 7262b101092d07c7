/*
 * Drives one enemy each tick and draws it as bossImage with two red pupils. update first records
 * where the given point lies relative to the sprite in isUp and isRight. It then does nothing more
 * while the sprite is stunned, dead or airborne. When the cooldown reaches 0 it may jump, picks a
 * new direction, starts a new random cooldown and can set attackTimer; otherwise it walks at
 * speed. draw reads isUp and isRight from the last update, so the pupils follow the point only if
 * update runs before draw.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Enemy behavior: jumping and walking, with eyes drawn toward the given point.
 */
public class EyeBehavior extends ListItem
{
    /**
     * Ticks left in the current walk stretch; at 0 the next update starts a new stretch instead of
     * walking.
     */
    private int cooldown = 0;
    private int speed = 2;
    /**
     * Set by update to true when sprite.y > py; draw uses it with isRight to choose the pupil
     * positions.
     */
    private boolean isUp = true;
    private boolean isRight = true;

    public EyeBehavior() { }

    public void update(boolean active, int px, int py, Sprite sprite)
    {
        // These comparisons run before the stun and dead check, so the pupils keep following the
        // point even while the sprite cannot move.
        if(sprite.x > px)
        {
            isRight = true;
        } else
        {
            isRight = false;
        }
        if(sprite.y > py)
        {
            isUp = true;
        } else
        {
            isUp = false;
        }
        if(sprite.stunTimer > 0 || sprite.dead)
        {
            return;
        }
        // While rising (vy below 0) or falling faster than 3, horizontal motion stops and the
        // cooldown does not count down.
        if(sprite.vy > 3 || sprite.vy < 0)
        {
            sprite.vx = 0;
            return;
        }
        if(cooldown == 0)
        {
            if(active)
            {
                // A jump happens only when active is set, and only at the start of a stretch.
                sprite.vy = -9;
            }
            if(SnowyAdventures.randomInt(1) == 1)
            {
                movingRight = false;
            } else
            {
                movingRight = true;
            }
            cooldown = SnowyAdventures.randomInt(50) + 20;
            boolean minionAlive = false;
            // Only targets[1] to targets[3] are checked; when all three are dead, attackTimer is
            // set to 16 at each cooldown restart.
            for(int i = 0; i < 3; i++)
                if(!SnowyAdventures.levelScreen.targets[i + 1].dead)
                    minionAlive = true;

            if(!minionAlive)
                sprite.attackTimer = 16;
        } else
        {
            cooldown--;
            if(movingRight)
            {
                sprite.vx = speed;
            } else
            {
                sprite.vx = -speed;
            }
        }
    }

    public void draw(Graphics g, Sprite sprite)
    {
        g.drawImage(SnowyAdventures.assets.bossImage, sprite.x + 7, sprite.y + 20, Graphics.TOP | Graphics.LEFT);
        g.setColor(255, 0, 0);
        // Screens at least 175 pixels wide get one of four pupil pairs chosen by isUp and isRight;
        // narrower screens always get the same pair.
        if(GameCanvas.WIDTH >= 175)
        {
            if(isUp)
            {
                if(isRight)
                {
                    g.fillRect(sprite.x + 19 + 7, sprite.y + 24 + 20, 2, 2);
                    g.fillRect(sprite.x + 35 + 7, sprite.y + 21 + 20, 2, 2);
                } else
                {
                    g.fillRect(sprite.x + 20 + 7, sprite.y + 15 + 20, 2, 2);
                    g.fillRect(sprite.x + 34 + 7, sprite.y + 14 + 20, 2, 2);
                }
            } else
            if(isRight)
            {
                g.fillRect(sprite.x + 23 + 7, sprite.y + 24 + 20, 2, 2);
                g.fillRect(sprite.x + 39 + 7, sprite.y + 22 + 20, 2, 2);
            } else
            {
                g.fillRect(sprite.x + 25 + 7, sprite.y + 14 + 20, 2, 2);
                g.fillRect(sprite.x + 38 + 7, sprite.y + 15 + 20, 2, 2);
            }
        } else
        {
            g.fillRect(sprite.x + 11 + 7, sprite.y + 10 + 20, 2, 2);
            g.fillRect(sprite.x + 17 + 7, sprite.y + 8 + 20, 2, 2);
        }
    }
}
