/*
 * An opponent that walks, flies, slides or acts as a boss, moved by a ListItem behavior chosen
 * from its kind, while the enemy itself handles edge clamping, hit stun, boss attacks and an
 * optional attached object. Each update clamps x to the 160-wide area and updates the attachment.
 * It then applies vertical speed and does one of three things: waits out damage, runs the boss
 * attack countdown, or calls the behavior and applies vx. Behaviors read and write this sprite's
 * fields and its movingRight flag, which the clamps also flip.
 */
import javax.microedition.lcdui.Graphics;

public class Enemy extends Sprite {
    
    private int spawnWait;
    private int lifeTick;
    private int speed;
    public int kind;
    private ListItem behavior;
    private int[] shotOffset = new int[2];
    
    private String status;
    
    public Enemy(int x, int y, int vx, int vy, int enemyKind) {
        super(x, y, vx, vy);
        
        status = "not";
        if ((SnowyAdventures.randomInt(1)) == 0) {
            
            facingRight = false;
        } else {
            
            facingRight = true;
            
        }
        
        spawnWait = SnowyAdventures.randomInt(10) + 20;
        speed = 4;
        
        lifeTick = 0;
        
        attached = null;
        dead = false;
        
        // Horizontal extents relative to x used by the edge clamps: the body spans x+3 to x+18,
        // and the boss case widens this.
        boundLeft = 3;
        boundRight = 18;
        height = 28;
        width = 30;
        kind = enemyKind;
        
        shotOffset[0] = 0;
        shotOffset[1] = 0;
        
        switch (enemyKind) {
            case 1:
                behavior = new EnemyWalker();
                break;
            
            case 2:
                behavior = new FlyBehavior();
                break;

            case 3:
                behavior = new WalkBehavior();
                break;
            
            // Kind 9 is what the boss spawns; its slide direction follows the sign of the starting
            // vx.
            case 9:
                behavior = new SlideBehavior();
                if (vx > 0) {
                    behavior.movingRight = true;
                } else {
                    behavior.movingRight = false;
                    
                }
                break;
            

            // BOSS STUFF
            case 10:

                boundLeft = 15;
                boundRight = 47;
                height = 58;
                width = 60;
                // Boss behavior depends on the level: up to 20 uses EyeBehavior, 21 to 40 uses
                // BossController, and beyond that BounceBehavior starts from the spawn point.
                if (SnowyAdventures.levelScreen.levelNumber <= 20) {
                    behavior = new EyeBehavior();

                } else


                if (SnowyAdventures.levelScreen.levelNumber <= 40) {
                    behavior = new BossController();

                } else {
                    behavior = new BounceBehavior(x, y);
                }

                break;
        }
    }

    public void update(boolean canJump, int targetX, int targetY) {

        //boundary system
        if ((x + boundLeft) <= 0) {
            x = 0 - boundLeft + 1;
            vx = speed;
            behavior.movingRight = true;
        }
        if ((x + boundRight) > 159) {
            x = 159 - boundRight;
            vx = -speed;
            behavior.movingRight = false;

        }

        if (attached != null) {

            attached.update(canJump, targetX, targetY);
            // An attachment with no damage left is flagged dead so that draw stops showing it;
            // this runs even when the enemy itself is dead.
            if ((attached.damage == 0)) {
                attached.dead = true;
            }
        }
        if (dead) {
            return;
        }
        // The bounce boss beyond level 40 sets its own y, so vy is not added for it.
        if (kind != 10 || SnowyAdventures.levelScreen.levelNumber <= 40) {

            y += vy;

        }

        if (kind > 9) {
            // kinds above 9 ignore damage
            damage = 0;

        } else if (damage > 0) {
            damage--;
            return;
        }

        if (kind > 9) {

            // Boss attack countdown: from 16, the fourth update reaches 12 and spawns into slot 2,
            // and the sixteenth reaches 0 and spawns into slot 1. Each spawn is a kind 9 enemy
            // with vx 1 and vy equal to dx.
            if (attackTimer != 0) {
                attackTimer--;

                int dx = -(SnowyAdventures.randomInt(10) + 10);
                int shiftX = 0, shiftY = 0;
                // From level 30 the spawn has vy 0 and starts from the boss's lower middle; for a
                // 60 by 58 boss, shiftX is 60/2 - 15 = 15 and shiftY is 58 - 15 = 43.
                if (SnowyAdventures.levelScreen.levelNumber >= 30) {
                    dx = 0;
                    shiftX = ((width / 2) - (30 / 2));
                    shiftY = (height - 30 / 2);

                }

                if (attackTimer == 0) {
                    SnowyAdventures.levelScreen.targets[1] = new Enemy(
                            x + shiftX,
                            y + shiftY,
                            1,
                            dx,
                            9); // 9 == bullet
                }
                if (attackTimer == 12) {
                    SnowyAdventures.levelScreen.targets[2] = new Enemy(
                            x + shiftX,
                            y + shiftY,
                            1,
                            dx,
                            9); // 9 == bullet
                }
                return;
            }

        } else {

            // Ordinary enemies keep running their behavior while attacking but don't apply vx.
            if (attackTimer != 0) {
                attackTimer--;

                updateBehavior(canJump, targetX, targetY);
                return;
            }
        }

        updateBehavior(canJump, targetX, targetY);
        // The second clamp catches the movement made on this update.
        x += vx;


        if ((x + boundLeft) <= 0) {
            x = 0 - boundLeft + 1;
            vx = speed;
            behavior.movingRight = true;
        }
        if ((x + boundRight) > 159) {
            x = 159 - boundRight;
            vx = -speed;
            behavior.movingRight = false;

        }

    }

    public void draw(Graphics graph) {

        if (dead) {

            return;
        }

        if (attached != null && !attached.dead) {

            attached.draw(graph);

        }

        behavior.draw(graph, this);

        // The overlay frame grows with the remaining damage in bands of 30: damage 100 is above 90
        // and shows frame 3, while damage 1 to 30 shows frame 0.
        if (damage > 150) {

            graph.drawImage(SnowyAdventures.assets.snowballFrames[5],

                    x + 7,

                    y + 20 + (height / 2),

                    Graphics.VCENTER | Graphics.LEFT);
        } else if (damage > 120) {

            graph.drawImage(SnowyAdventures.assets.snowballFrames[4],

                    x + 7,

                    y + 20 + (height / 2),

                    Graphics.VCENTER | Graphics.LEFT);
        } else if (damage > 90) {

            graph.drawImage(SnowyAdventures.assets.snowballFrames[3],

                    x + 7,

                    y + 20 + (height / 2),

                    Graphics.VCENTER | Graphics.LEFT);
        } else if (damage > 60) {

            graph.drawImage(SnowyAdventures.assets.snowballFrames[2],

                    x + 7,

                    y + 20 + (height / 2),

                    Graphics.VCENTER | Graphics.LEFT);
        } else if (damage > 30) {

            graph.drawImage(SnowyAdventures.assets.snowballFrames[1],

                    x + 7,

                    y + 20 + (height / 2),

                    Graphics.VCENTER | Graphics.LEFT);
        } else if (damage > 0) {

            graph.drawImage(SnowyAdventures.assets.snowballFrames[0],

                    x + 7,

                    y + 20 + (height / 2),

                    Graphics.VCENTER | Graphics.LEFT);
        }

    }

    /*
     * Lets the behavior move this enemy.
     */
    private void updateBehavior(boolean canJump, int targetX, int targetY) {
        behavior.update(canJump, targetX, targetY, this);
    }
}
