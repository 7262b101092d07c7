/*
 * A thrown snowball that waits 3 updates before moving or being drawn, then travels in a straight
 * line until it crosses the left or right edge of the 160-wide area, where it stops and is flagged
 * dead. Its image depends on the level's snowballPower.
 */
import javax.microedition.lcdui.Graphics;

public class Shot extends Sprite {

    public int shotKind;
    public int delay;
    private int speed;
    /**
     * Shared by all shots; Hero resets it to 6 on respawn.
     */
    public static int throwSpeed = 6;

    public Shot(int x0, int y0, int vx0, int vy0, int kind) {

        super(x0, y0, vx0, vy0);
        shotKind = kind;
        speed = vy0;

        boundLeft = 0;
        boundRight = 5;
        width = 7;
        height = 7;
        delay = 3;
    }

    public void draw(Graphics g) {

        if (delay <= 0) {
            if (SnowyAdventures.levelScreen.snowballPower == 2) {

                g.drawImage(SnowyAdventures.assets.snowballBackImage, x + 7, y + 20, Graphics.TOP | Graphics.LEFT);

            } else {

                g.drawImage(SnowyAdventures.assets.snowballImage, x + 7, y + 20, Graphics.TOP | Graphics.LEFT);

            }
        }


    }

    public void update(boolean active, int targetX, int targetY) {

        if (delay > 0) {

            // During the delay vy is pinned to the starting vertical speed, which undoes any
            // change made to it in the meantime.
            vy = speed;
            delay--;
            return;

        }
        x += vx;
        y += vy;

        if ((x + boundLeft) < 0) {
            x = 0 - boundLeft + 1;
            vx = 0;
            dead = true;
        }
        if ((x + boundRight) > 159) {
            x = 160 - boundRight - 1;
            vx = 0;
            dead = true;

        }


    }
}
