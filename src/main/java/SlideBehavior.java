import javax.microedition.lcdui.Graphics;

/**
 * Enemy behavior: sliding horizontal movement.
 */
public class SlideBehavior extends ListItem
{
        private int speed = 2;
        private int[] animState;

        public SlideBehavior()
        {
            animState = new int[2];
            if(SnowyAdventures.random(2) == 1)
            {
                splitNextLevelWon = false;
            } else
            {
                splitNextLevelWon = true;
            }
            animState[0] = 0;
            animState[1] = 0;
        }

        public void onPointer(boolean active, int px, int py, Sprite sprite)
        {
            if(sprite.stunTimer > 0)
                return;
            if(sprite.dead)
                return;
            if(splitNextLevelWon)
                sprite.vx = speed;
            else
                sprite.vx = -speed;
        }

        public void draw(Graphics g, Sprite sprite)
        {
            if(sprite.vy < 0 || sprite.vy > 4)
            {
                SnowyAdventures.resources.sliderJump.draw(g, sprite.x + 7, sprite.y + 20, 20);
                return;
            }
            if(splitNextLevelWon)
            {
                SnowyAdventures.resources.sliderRight.setFrameState(animState);
                SnowyAdventures.resources.sliderRight.draw(g, sprite.x + 7, sprite.y + 20, 20);
                if(sprite.damage == 0)
                    animState = SnowyAdventures.resources.sliderRight.getFrameState();
            } else
            {
                SnowyAdventures.resources.sliderLeft.setFrameState(animState);
                SnowyAdventures.resources.sliderLeft.draw(g, sprite.x + 7, sprite.y + 20, 20);
                if(sprite.damage == 0)
                    animState = SnowyAdventures.resources.sliderLeft.getFrameState();
            }
        }
    }
