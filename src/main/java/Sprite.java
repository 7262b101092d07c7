/*
 * Base for game objects with position, velocity, size and combat timers; subclasses supply
 * per-frame update and drawing, and both hit tests here add 40 damage per hit, capped at 200.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Sprite {

    public int x, y, vx, vy, width, height, boundLeft, boundRight;
    public boolean facingRight;
    public Projectile attached;
    public boolean dead = false;
    public int stunTimer = 0;
    public int hurtTimer = 0;
    public int attackTimer = 0;
    public boolean firing = false;
    public int damage = 0;

    public Sprite(int x0, int y0, int vx0, int vy0) {
        x = x0;
        y = y0;
        vx = vx0;
        vy = vy0;
    }

    public abstract void update(boolean active, int targetX, int targetY);

    public abstract void draw(Graphics g);

    public boolean containsPoint(int x1, int y1) {

        // A dead sprite is never hit and gains no damage.
        if (dead) {

            return false;
        }

        // Strict comparisons, so a point lying exactly on an edge misses.
        if (x1 > x && x1 < x + width
                && y1 > y && y1 < y + height) {

            damage += 40;
            if (damage >= 200) {
                damage = 200;
            }

            return true;
        }

        return false;
    }

    public boolean overlaps(int x2, int y2, int width2, int height2) {
        // checks if the given rectangle overlaps this sprite

        if (x2 > x + width) {
            return false;
        }
        if (x2 + width2 < x) {
            return false;
        }
        if (y2 > y + height) {
            return false;
        }
        if (y2 + height2 < y) {
            return false;
        }

        // Rectangles whose edges merely touch count as overlapping, and unlike containsPoint this
        // ignores dead; five hits take damage from 0 to 200.
        damage += 40;
        if (damage >= 200) {
            damage = 200;
        }
        return true;
    }
}
