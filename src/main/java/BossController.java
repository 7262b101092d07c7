/*
 * Drives a boss sprite on each update unless it is stunned or dead. It keeps the boss's horizontal
 * speed at zero. When cooldown reaches zero it drops a projectile above targetX and jumps or steps
 * down. It also starts an attack once minions targets[1..3] are all dead.
 */
import javax.microedition.lcdui.Graphics;

public class BossController extends ListItem {
	
	private int cooldown = 0;
	private int spawnCount = 2;

	public void update (boolean canJump, int targetX, int targetY, Sprite target) {
		if (target.stunTimer > 0 || target.dead) {
			return;
		}
		
		target.vx = 0;
		if (cooldown == 0) {
			target.attached = new Projectile (targetX, -20, 0, 3);
			
			// move up and down
			if ( target.y + target.height > 120 ) {
				target.vy = -9;
			} else
				if ( canJump ) {
					if ( SnowyAdventures.randomInt (2)==0 )
						target.vy = -9;
					else
						target.y += 3;
				} else {
					target.y += 3;
				}
			
			cooldown = SnowyAdventures.randomInt (70)+40;
			
			// check if all target robots are dead
			boolean minionAlive = false;
			for (int i = 0; i < 3; i++)
				if ( !SnowyAdventures.levelScreen.targets[i+1].dead )
					minionAlive = true;
			if ( !minionAlive )
				target.attackTimer = 16;
			
		}
		else
			cooldown--;
	}

	public void draw (Graphics g, Sprite target) {
		g.drawImage( SnowyAdventures.assets.bossImage, target.x+7, target.y+20, Graphics.TOP | Graphics.LEFT );
	}
}
