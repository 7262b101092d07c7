/*
 * Moves an enemy sideways at a constant speed and draws it with a jump image or running
 * animations. The direction is chosen at random once, at construction, and update never changes
 * it; update only sets vx, and not while the sprite is stunned or dead. draw loads this sprite's
 * own animation state into the run animation before drawing it.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Enemy behavior: sliding horizontal movement.
 */
public class SlideBehavior extends ListItem
{
        private int speed = 2;
        /**
         * Frame state for the run animations; it is written back only while sprite.damage is 0, so
         * otherwise the animation keeps showing the same frame.
         */
        private int[] animState;

        public SlideBehavior()
        {
            animState = new int[2];
            if(SnowyAdventures.randomInt(2) == 1)
            {
                movingRight = false;
            } else
            {
                movingRight = true;
            }
            animState[0] = 0;
            animState[1] = 0;
        }

        public void update(boolean active, int px, int py, Sprite sprite)
        {
            if(sprite.stunTimer > 0)
                return;
            if(sprite.dead)
                return;
            if(movingRight)
                sprite.vx = speed;
            else
                sprite.vx = -speed;
        }

        public void draw(Graphics g, Sprite sprite)
        {
            // A vy below 0 or above 4 counts as airborne and shows the jump image instead of the
            // run animation.
            if(sprite.vy < 0 || sprite.vy > 4)
            {
                SnowyAdventures.assets.hornyJump.draw(g, sprite.x + 7, sprite.y + 20, Graphics.TOP | Graphics.LEFT);
                return;
            }
            if(movingRight)
            {
                // The saved state is set before drawing so this sprite continues from its own
                // frame rather than from whatever state the animation last held.
                SnowyAdventures.assets.hornyRun.setState(animState);
                SnowyAdventures.assets.hornyRun.draw(g, sprite.x + 7, sprite.y + 20, Graphics.TOP | Graphics.LEFT);
                if(sprite.damage == 0)
                    animState = SnowyAdventures.assets.hornyRun.getState();
            } else
            {
                SnowyAdventures.assets.hornyRunBack.setState(animState);
                SnowyAdventures.assets.hornyRunBack.draw(g, sprite.x + 7, sprite.y + 20, Graphics.TOP | Graphics.LEFT);
                if(sprite.damage == 0)
                    animState = SnowyAdventures.assets.hornyRunBack.getState();
            }
        }
    }
