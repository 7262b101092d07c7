/*
 * The player character. update applies invulnerability windows, hiding, firing, and horizontal
 * movement with edge clamping; on any damage it starts a death fall that ends in losing a life and
 * respawning at the start point with power-ups reset. draw picks one animation by priority: level
 * won, hurt, attacking, airborne, running or rolling by vx, then standing. During the respawn
 * window draw makes the hero blink; on alternate 3-frame spans it advances the chosen animation
 * without drawing it, so the animation keeps pace while the hero is invisible.
 */
import javax.microedition.lcdui.Graphics;

public class Hero extends Sprite {

    private int startX;
    private int startY;
    /**
     * Counts down after spawning and respawning; while it is above 0, damage is cleared on every
     * update and draw blinks the hero.
     */
    private int respawnTimer;
    private int frameCounter = 0;
    private boolean blinkOn = true;
    public boolean hidden = false;
    public int jumpTimer = 0;
    public boolean pushing = false;
    public boolean onPlatform = false;

    public Hero(int spawnX, int spawnY, int sX, int sY) {

        super(spawnX, spawnY, sX, sY);
        startX = spawnX;
        startY = spawnY;

        width = 20;
        height = 28;

        boundLeft = 5;
        boundRight = 15;

        dead = false;
        respawnTimer = 40;
        facingRight = true;
        SnowyAdventures.levelScreen.facingRight = true;


    }

    public void draw(Graphics g) {

        if (hidden) {
            return;
        }

        // frameCounter flips blinkOn every third call, so the visible and invisible spans each
        // last 3 draws.
        if (respawnTimer > 0) {
            frameCounter++;

            if (frameCounter == 3) {
                blinkOn = !blinkOn;   // switch between visible and invisible
                frameCounter = 0;
            }

            if (blinkOn) {
                if (SnowyAdventures.levelScreen.levelWon) {
                    SnowyAdventures.assets.snowyWin.advance();
                    return;
                }
                if (hurtTimer != 0) {

                    if (facingRight) {

                        SnowyAdventures.assets.snowyKick.advance();

                    }



                    return;
                }
                if (attackTimer != 0) {

                    if (facingRight) {

                        SnowyAdventures.assets.snowyStrike.advance();

                    }



                    return;
                }
                if (vy < 0 || vy > 4) {

                    if (facingRight) {

                        SnowyAdventures.assets.snowyJump.advance();

                    }



                    return;
                }

                // Pushing swaps the run animations for rolling ones; with vx 0 either way it falls
                // through to the standing animation.
                if (pushing == false) {

                    if (vx > 0) {
                        SnowyAdventures.assets.snowyRun.advance();
                        return;

                    }
                    if (vx < 0) {
                        SnowyAdventures.assets.snowyRunBack.advance();
                        return;

                    }
                } else if (pushing) {

                    if (vx > 0) {
                        SnowyAdventures.assets.snowyBallRoll.advance();
                        return;

                    }
                    if (vx < 0) {
                        SnowyAdventures.assets.snowyBallRollBack.advance();
                        return;

                    }
                }


                if (vx == 0) {

                    if (facingRight) {

                        SnowyAdventures.assets.snowyStand.advance();

                    } else {
                        SnowyAdventures.assets.snowyStandBack.advance();

                    }
                    return;
                }


            }
        }

        if (SnowyAdventures.levelScreen.levelWon) {
            SnowyAdventures.assets.snowyWin.draw(g, x + 7, y + 20, Graphics.TOP | Graphics.LEFT);
            return;
        }
        if (hurtTimer != 0) {
            if (facingRight) {

                SnowyAdventures.assets.snowyKick.draw(g, x + 7, y + 20, Graphics.TOP | Graphics.LEFT);

            } else {
                SnowyAdventures.assets.snowyKickBack.draw(g, x + 7, y + 20, Graphics.TOP | Graphics.LEFT);

            }
            return;
        }
        if (attackTimer != 0) {
            if (facingRight) {

                SnowyAdventures.assets.snowyStrike.draw(g, x + 7, y + 20, Graphics.TOP | Graphics.LEFT);

            } else {
                SnowyAdventures.assets.snowyStrikeBack.draw(g, x + 7, y + 20, Graphics.TOP | Graphics.LEFT);

            }
            return;
        }
        if (vy < 0 || vy > 4) {

            if (facingRight) {

                SnowyAdventures.assets.snowyJump.draw(g, x + 7, y + 20, Graphics.TOP | Graphics.LEFT);

            } else {
                SnowyAdventures.assets.snowyJumpBack.draw(g, x + 7, y + 20, Graphics.TOP | Graphics.LEFT);

            }

            return;
        }

        if (pushing == false) {

            if (vx > 0) {
                SnowyAdventures.assets.snowyRun.draw(g, x + 7, y + 20, Graphics.TOP | Graphics.LEFT);
                return;

            }
            if (vx < 0) {

                SnowyAdventures.assets.snowyRunBack.draw(g, x + 7, y + 20, Graphics.TOP | Graphics.LEFT);
                return;

            }
        } else if (pushing) {

            if (vx > 0) {

                SnowyAdventures.assets.snowyBallRoll.draw(g, x + 7, y + 20, Graphics.TOP | Graphics.LEFT);
                return;

            }
            if (vx < 0) {

                SnowyAdventures.assets.snowyBallRollBack.draw(g, x + 7, y + 20, Graphics.TOP | Graphics.LEFT);
                return;

            }
        }


        if (vx == 0) {

            if (facingRight) {
                SnowyAdventures.assets.snowyStand.draw(g, x + 7, y + 20, Graphics.TOP | Graphics.LEFT);

            } else {
                SnowyAdventures.assets.snowyStandBack.draw(g, x + 7, y + 20, Graphics.TOP | Graphics.LEFT);
            }


            return;
        }
    }

    public void update(boolean active, int targetX, int targetY) {

        if (respawnTimer > 0) {

            damage = 0;
            respawnTimer--;

        }


        // Standing on a platform also clears damage.
        if (onPlatform) {

            damage = 0;


        }


        // jumpTimer forces the hero out of hiding until it counts down to 0.
        if (jumpTimer > 0) {
            hidden = false;

            jumpTimer--;

        }

        // Hiding holds respawnTimer at 50, so after coming out the hero gets 50 updates of
        // blinking with no damage.
        if (hidden) {
            damage = 0;
            respawnTimer = 50;

        }

        // Any damage left after the clears above kills the hero outright and starts a hop up and
        // to the left.
        if (damage > 0) {
            // player dies when hit
            if (!dead) {   // die!

                dead = true;
                vy = -10;
                vx = -1;

            }
        }
        if (!dead) {


            if (hidden == false) {
                y += vy;

            }

            // hurtTimer and attackTimer each block firing and horizontal movement until they run
            // down.
            if (hurtTimer != 0) {
                hurtTimer--;

                return;
            }
            if (attackTimer != 0) {
                attackTimer--;

                return;
            }


            // Firing sets a 12-update attack and throws one snowball through the level screen; x
            // does not move on that update.
            if (firing && attackTimer == 0) {

                //shots if firing
                attackTimer = 12;

                SnowyAdventures.levelScreen.throwSnowball();
                return;
            }



            if (!hidden) {
                x += vx;
            }


            // The clamps put the box edge back at 1 on the left or 159 on the right.
            if ((x + boundLeft) < 0) {
                x = 0 - boundLeft + 1;
            }

            if ((x + boundRight) > 159) {
                x = 159 - boundRight;
            }


        } // if (!dead)
        else {
            hurtTimer = 0;
            attackTimer = 0;

            // The death fall moves at half vertical speed with gravity of 1 per update. From vy
            // -10, y moves -5, then -4 (the integer division of -9), and so on, turning downward
            // after ten updates, with vy capped at 20.
            x += vx;
            y += (vy / 2);
            vy += 1;
            if (vy >= 20) {          // allow speed to increase to 20
                vy = 20;               // but no faster!
            }

            // once the falling player drops below the screen, respawn
            if (y > GameCanvas.HEIGHT) {
                SnowyAdventures.levelScreen.facingRight = true;

                facingRight = true;
                // Respawn restores the starting position and a 40-update blink, and resets run
                // speed to 4, snowball power to 1 and throw speed to 6.
                SnowyAdventures.levelScreen.heroLives--;

                x = startX;    // respawn at the starting position
                y = startY;
                vx = 0;
                vy = 0;
                dead = false;
                damage = 0;
                respawnTimer = 40;

                firing = false;

                SnowyAdventures.levelScreen.runSpeed = 4;
                SnowyAdventures.levelScreen.snowballPower = 1;
                Shot.throwSpeed = 6;
                pushing = false;

            }

        }


        // Facing follows the sign of vx; with vx 0 the last facing is kept.
        if (vx > 0) {
            facingRight = true;
        }
        if (vx < 0) {
            facingRight = false;
        }

    }
}
