/*
 * Moves a sprite diagonally around a 160 by 120 area and bounces it off each edge with a random
 * new speed on the other axis. Every 100 updates it launches a projectile at the target's height
 * from beyond a side edge, and it starts the sprite's attack once targets 1 to 3 are all dead. The
 * position lives in bounceX and bounceY, and update copies it into the sprite while zeroing the
 * sprite's velocity.
 */
import javax.microedition.lcdui.Graphics;

public class BounceBehavior extends ListItem {

    /**
     * The sprite's x and y are overwritten from this copy on each update, so moves made to the
     * sprite elsewhere don't stick.
     */
    public int bounceX, bounceY;
    public int dx, dy;
    public int wait = 0;

    public BounceBehavior(int startX, int startY) {
        bounceX = startX;
        bounceY = startY;
        dx = 1;
        dy = 1;

    }

    /**
     * Writing the stored position before the early returns means a stunned, dead or attacking
     * sprite still sits where it was left.
     */
    public void update(boolean active, int targetX, int targetY, Sprite s) {

        s.vy = 0;
        s.vx = 0;
        s.x = bounceX;
        s.y = bounceY;

        if (s.stunTimer > 0) {

            return;

        }


        if (s.dead) {
            return;
        }

        if (s.attackTimer > 0) {
            return;

        }

        bounceX += dx;
        bounceY += dy;

        if (bounceX + s.boundRight > 160) {
            bounceX = 160 - s.boundRight - 1;

            dx = -1;

            // randomInt(3) - 1 yields -1, 0 or 1, so the new vertical step may be zero and the
            // sprite then slides straight along the edge.
            dy = SnowyAdventures.randomInt(3) - 1;

        }
        if (bounceX + s.boundLeft < 0) {
            bounceX = -s.boundLeft;


            dx = 1;

            dy = SnowyAdventures.randomInt(3) - 1;
        }

        if (bounceY + s.height > 120) {
            bounceY = 120 - s.height;

            dy = -1;

            dx = SnowyAdventures.randomInt(3) - 1;
        }
        if (bounceY < 0) {
            bounceY = 0;

            dy = 1;

            dx = SnowyAdventures.randomInt(3) - 1;
        }

        s.x = bounceX;
        s.y = bounceY;

        if (wait == 0) {

            wait = 100;

            boolean aliveTargets = false;

            // Checks targets 1 to 3 only; if none is alive, attackTimer 16 lets the sprite's own
            // update carry out its attack.
            for (int g = 0; g < 3; g++) {

                if (SnowyAdventures.levelScreen.targets[1 + g].dead == false) {

                    aliveTargets = true;
                }

            }

            if (aliveTargets == false) {
                s.attackTimer = 16;
            }


            if (SnowyAdventures.randomInt(2) == 0) {

                s.attached = new Projectile(180,
                        targetY + 3,
                        -2,
                        0);   // throw left
            } else {
                s.attached = new Projectile(-20,
                        targetY + 3,
                        2,
                        0);   // throw right

            }


        } else {

            wait--;

        }
    }

    public void draw(Graphics g, Sprite s) {
        g.drawImage(SnowyAdventures.assets.bossImage,
                s.x + 7,
                s.y + 20,
                Graphics.TOP | Graphics.LEFT);
    }
}
