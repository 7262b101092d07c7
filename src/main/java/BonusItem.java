/*
 * Models a bonus box that breaks into a collectible item once it takes damage. After the box
 * breaks, the item counts down its lifetime and dies when that runs out. Drawing switches from the
 * box image to the bonus image at that point. apply grants a score, speed, power or life effect
 * chosen by bonusType.
 */
import javax.microedition.lcdui.Graphics;

public class BonusItem extends Sprite {
	
	private int bonusType;
	public boolean hasBox;
	// how long the bonus item remains once its box is broken
	public int lifetime = 100;
	
	public BonusItem (int x, int y, int width, int height) {
		super (x, y, width, height);
		this.width = 20;
		this.height = 20;
		boundLeft = 0;
		boundRight = 20;
		// Boxed items get a random type; the box-less constructor always uses type 7, which apply
		// turns into 10000 points.
		bonusType = SnowyAdventures.randomInt( 7 );
		hasBox = true;
	}
	
	// init a bonus item, when the box is already exploded
	public BonusItem (int x, int y) {
		super (x, y, 0, 0);
		bonusType = 7;
		hasBox = false;
		this.width = 20;
		this.height = 20;
		boundLeft = 0;
		boundRight = 20;
	}
	
	public void update (boolean active, int targetX, int targetY) {
		// Any damage removes the box for good; with lifetime 100, the item dies on the 101st
		// update after that, when lifetime reaches -1.
		if (damage > 0)
			hasBox = false;
		y += vy;
		if (!hasBox) {
			lifetime --;
		}
		if (lifetime < 0) {
			dead = true;
		}
	}

	public void draw(Graphics g) {
		if (dead)
			return;
		if (hasBox) {
			g.drawImage( SnowyAdventures.assets.boxImage, x + 7, this.y + 20, Graphics.TOP | Graphics.LEFT );		
		} else {
			if (bonusType < 8)
				g.drawImage( SnowyAdventures.assets.bonusImages[bonusType], x + 7, this.y + 20, Graphics.TOP | Graphics.LEFT );		
		}
	}
	
	// grant the bonus and remove the item
	public void apply () {
		// The item is marked dead before the effect is applied, so each item grants its bonus only
		// once.
		this.dead = true;
		switch (bonusType) {
			case 0:
				SnowyAdventures.levelScreen.addScore (1000);
				break;
			case 1:
				Shot.throwSpeed = 9;
				SnowyAdventures.levelScreen.addScore (1000);
				break;
			case 2:
				SnowyAdventures.levelScreen.addScore (1500);
				break;
			case 3:
				SnowyAdventures.levelScreen.addScore (2000);
				break;
			case 4:
				SnowyAdventures.levelScreen.heroLives ++;
				break;
			case 5:
				SnowyAdventures.levelScreen.snowballPower = 2;
				SnowyAdventures.levelScreen.addScore (1000);
				break;
			case 6:
				SnowyAdventures.levelScreen.runSpeed = 6;
				SnowyAdventures.levelScreen.addScore (1000);
				break;
			case 7:
				SnowyAdventures.levelScreen.addScore (10000);
				break;
		}
	}
}
