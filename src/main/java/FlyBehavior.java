/*
 * Hopping movement for a sprite. On a random countdown it picks a direction and, when update is
 * passed active, launches upward; between those moments it walks at speed 2. Drawing uses shared
 * run animations whose frame state is kept for each instance in animFrame.
 */
import javax.microedition.lcdui.Graphics;

public class FlyBehavior extends ListItem {

    private int timer = 0;
    private int speed = 2;
    private int[] animFrame = new int[2];

    public FlyBehavior() {

        animFrame[0] = 0;
        animFrame[1] = 0;

    }

    public void update(boolean active, int targetX, int targetY, Sprite s) {

        if (s.stunTimer > 0) {

            return;

        }

        if (s.dead) {

            return;
        }

        // While the sprite is rising, or falling faster than 3, it gets no horizontal speed, so it
        // moves only vertically in the air.
        if (s.vy > 3 || s.vy < 0) {

            s.vx = 0;
            return;
        }

        if (timer == 0) {

            if (active) {

                s.vy = -9;    // jump


            }
            // choose a random direction
            if (SnowyAdventures.randomInt(2) == 1) {
                movingRight = false; // go left
            } else {
                movingRight = true;  // go right
            }
            // The next decision comes in 10 to 39 updates; on this update vx is left as it was.
            timer = SnowyAdventures.randomInt(30) + 10;
        } else {
            timer--;

            if (movingRight) {
                s.vx = speed;
                return;
            } else {
                s.vx = -speed;
                return;
            }
        }
    }

    public void draw(Graphics g, Sprite s) {

        if (s.vy < 0 || s.vy > 4) {

            SnowyAdventures.assets.hornyJump.draw(g, s.x + 7, s.y + 20, Graphics.TOP | Graphics.LEFT);

            return;
        }

        if (movingRight) {

            // Restoring and then saving the frame state lets several sprites share one animation;
            // skipping the save while damaged holds the frame still.
            SnowyAdventures.assets.hornyRun.setState(animFrame);
            SnowyAdventures.assets.hornyRun.draw(g, s.x + 7, s.y + 20, Graphics.TOP | Graphics.LEFT);

            if (s.damage == 0) {

                animFrame = SnowyAdventures.assets.hornyRun.getState();

            }


        } else {

            SnowyAdventures.assets.hornyRunBack.setState(animFrame);
            SnowyAdventures.assets.hornyRunBack.draw(g, s.x + 7, s.y + 20, Graphics.TOP | Graphics.LEFT);

            if (s.damage == 0) {
                animFrame = SnowyAdventures.assets.hornyRunBack.getState();
            }

        }

    }
}
