import javax.microedition.lcdui.Graphics;

/**
 * Projectile/bullet sprite with directional hit detection.
 * Extends Sprite and uses damage as its remaining lifetime.
 */
public class Projectile extends Sprite
{
	/** Two offset points for hit detection, set by the flight direction. */
	public int[][] hitOffsets = new int[2][2];

	/**
	 * Creates a new projectile at the given position.
	 * @param x starting x coordinate
	 * @param y starting y coordinate
	 * @param dx initial horizontal velocity
	 * @param dy initial vertical velocity
	 */
	public Projectile(int x, int y, int dx, int dy)
	{
		super(x, y, dx, dy);
		// Each update lowers damage by one, so 40 is the starting lifetime.
		damage = 40;
	}

	/**
	 * Updates the projectile's position and checks bounds.
	 * Kills the projectile when it moves off-screen.
	 * @param active unused
	 * @param px unused
	 * @param py unused
	 */
	public void update(boolean active, int px, int py)
	{
		damage--;
		x += vx;
		y += vy;
		// The bounds are fixed at 160 by 150 whatever the screen size. Leaving them zeroes damage
		// and marks the projectile dead.
		if(x < 0 || y < 0 || x > 160 || y > 150)
		{
			damage = 0;
			dead = true;
		}
		// These offsets are recomputed every update, so they follow velocity changes. Vertical
		// shots probe (6,0) and (6,30); horizontal shots probe (0,6) and (30,6).
		if(vy != 0)
		{
			hitOffsets[0][0] = 6;
			hitOffsets[0][1] = 0;
			hitOffsets[1][0] = 6;
			hitOffsets[1][1] = 30;
		} else
		{
			hitOffsets[0][0] = 0;
			hitOffsets[0][1] = 6;
			hitOffsets[1][0] = 30;
			hitOffsets[1][1] = 6;
		}
	}

	/**
	 * Draws the projectile with the vertical, right or left shot image.
	 * @param g the Graphics context
	 */
	public void draw(Graphics g)
	{
		// Any vertical velocity selects the downward image, even when vx is also nonzero.
		if(vy != 0)
		{
			SnowyAdventures.assets.bubblesShotDown.draw(g, x + 7, y + 20, Graphics.TOP | Graphics.LEFT);
		} else
		if(vx > 0)
		{
			SnowyAdventures.assets.bubblesShot.draw(g, x + 7, y + 20, Graphics.TOP | Graphics.LEFT);
		} else
		{
			SnowyAdventures.assets.bubblesShotBack.draw(g, x + 7, y + 20, Graphics.TOP | Graphics.LEFT);
		}
	}
}
