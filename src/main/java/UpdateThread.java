/**
 * Runs the game logic for one LevelScreen on its own thread, aiming at one tick every 80 ms. On
 * each tick that is not busy, it updates the player, then moves, collides and prunes shots, then
 * updates enemies, lumps and bonus items, then checks for game over or a won level, and finally
 * asks the canvas to repaint. All state lives on the shared screen object, which other code reads
 * and writes. The busy flag pauses the logic, and any exception is printed and the inner loop
 * starts again.
 */
public class UpdateThread extends Thread
  {
    private final LevelScreen screen;

    public UpdateThread(LevelScreen levelScreen)
    {
        super();
        screen=levelScreen;
    }

    public void run()
    {
        // Restart the update loop after an exception
        for(;;)
        {
        try
        {
        for(;;)
        {
            if(!screen.busy)
            {
                // The tick start time is stored so the pacing loop below can wait until 80 ms have
                // passed since this moment.
                screen.lastTime = System.currentTimeMillis();
                screen.player.update(true, 0,0);
                if(!screen.player.dead)
                LevelScreen.tickPlayer(screen);
                if(screen.projectiles != null)
                for(int i=0;i<screen.projectiles.size();i++)
                {
                    // When moveBody returns true the shot is removed; i-- keeps the index on the
                    // element that moved into this slot.
                    if(LevelScreen.moveBody(screen, (Shot)screen.projectiles.elementAt(i)))
                        screen.projectiles.removeElementAt(i--);
                    else
                    {
                        Shot shot = (Shot)screen.projectiles.elementAt(i);
                        shot.update(true, 0,0);
                        // After this removal the local shot still refers to the removed shot, so
                        // the pickup test below still uses its centre.
                        if(shot.dead)
                        {
                            screen.projectiles.removeElementAt(i--);
                        }
                        if(screen.pickup != null)
                        screen.pickup.containsPoint(shot.x + shot.width / 2, shot.y + shot.height / 2);
                    }
                }
                // Once levelWon is set, enemies are no longer updated.
                if(screen.targets != null && !screen.levelWon)
                {
                    updateEnemies();
                }
                // onPlatform is cleared on every tick; updateLumps sets it again only while the
                // player is riding a lump.
                screen.player.onPlatform = false;
                if(screen.lumps != null)
                    updateLumps();

                updateDrops();

                checkLevelState();

                SnowyAdventures.canvas.repaint();
            }

            // While busy, each pass sleeps one second and skips the tick. Because lastTime is not
            // refreshed during that time, the pacing loop then exits at once.
            if(screen.busy)
            {
                sleep(1000L);
            }
            // Pacing example: with lastTime at 1000 ms, it sleeps in 10 ms steps until the clock
            // reaches 1080 ms or later.
            for(; System.currentTimeMillis() - screen.lastTime < 80L; )
            try
            {
                sleep(10L);
            }
            catch(Exception exception)
            {
                System.out.println("sleep throw");
                exception.printStackTrace();
            }
        }
        }
        catch(Exception exception2)
        {
            System.out.println("run throw");
            exception2.printStackTrace();
        }
        }
    }

    private void checkLevelState()
    {
        // Running out of hero lives sets gameOver and busy, which stops further ticks.
        if(screen.heroLives == 0)
        {
            screen.gameOver = true;
            screen.busy = true;
        }
        // allCleared can become true only when targets exist; any live target, live reward,
        // remaining lump or live drop turns it back to false.
        boolean allCleared = false;
        if(screen.targets != null)
        {
            allCleared = true;
            for(int i=0;i<screen.targets.length;i++)
            {
                if(!screen.targets[i].dead)
                   allCleared = false;
            }
            // Rewards are created only once, when every target is dead, getHitCount is below 2 and
            // no rewards exist yet.
            if(allCleared && LevelScreen.getHitCount(screen) < 2 && LevelScreen.getRewards(screen) == null)
            {
                LevelScreen.initRewards(screen);
            }
            if(LevelScreen.getRewards(screen) != null)
            {
                int k=0;
                do
                {
                    if(k >= LevelScreen.getRewards(screen).length)
                        break;
                    // A reward is applied when it is alive and overlaps the player's box, which
                    // runs from boundLeft to boundRight across and covers the full height.
                    if(!LevelScreen.getRewards(screen)[k].dead && LevelScreen.getRewards(screen)[k].overlaps(screen.player.x + screen.player.boundLeft, screen.player.y, screen.player.boundRight - screen.player.boundLeft, screen.player.height))
                    {
                        LevelScreen.getRewards(screen)[k].apply();
                    }
                    k++;
                } while(true);
            }
            if(LevelScreen.getRewards(screen) != null)
            {
                int l=0;
                for(; l < LevelScreen.getRewards(screen).length; l++)
                {
                    // Every reward is updated on each tick, and any reward still alive blocks the
                    // win.
                    LevelScreen.getRewards(screen)[l].update(true, 0, 0);
                    if(!LevelScreen.getRewards(screen)[l].dead)
                        allCleared = false;
                }

            }
            // lumps and drops are indexed with target indices here, so both arrays must have at
            // least targets.length slots.
            for(int i=0;i<screen.targets.length;i++)
            {
                if(screen.lumps[i] != null)
                    allCleared = false;
                if(screen.drops[i] != null && !screen.drops[i].dead)
                    allCleared = false;
            }

            // While a message is shown and target 0 is alive, message 2 is chosen at damage 150 or
            // above and message 3 below that; for example, damage 150 gives 2 and 149 gives 3.
            if(screen.messageId > 0 && screen.targets[0] != null && !screen.targets[0].dead)
            {
                if(screen.targets[0].damage >= 150)
                    screen.messageId = 2;
                else
                    screen.messageId = 3;
            }
        }
        if(allCleared)
        {
            screen.levelWon = true;
            // Winning also stops the player's horizontal movement.
            screen.player.vx = 0;
        }
    }

    private void updateDrops()
    {
        // The spawn timer counts down only until the level is won.
        if(!screen.levelWon)
            LevelScreen.decrementTimer(screen);
        if(LevelScreen.getTimer(screen) == 0)
        {
            // When the timer hits 0 it restarts at 2000 plus a random amount, and a new pickup
            // appears at x 20 plus random(120) and y random(100), replacing any existing pickup.
            LevelScreen.setTimer(screen, 2000 + SnowyAdventures.randomInt(1000));
            screen.pickup = new BonusItem(20 + SnowyAdventures.randomInt(120), SnowyAdventures.randomInt(100), 0, 0);
        }
        if(screen.pickup != null)
        {
            screen.pickup.update(true,0,0);
            LevelScreen.moveBody(screen, screen.pickup);
            // The pickup is collected only once hasBox is false, while the player is alive and
            // overlapping it; it is then marked dead and cleared on the same tick.
            if(!screen.pickup.hasBox && !screen.player.dead && screen.pickup.overlaps(screen.player.x + screen.player.boundLeft, screen.player.y, screen.player.boundRight - screen.player.boundLeft, screen.player.height))
            {
                screen.pickup.apply();
                screen.pickup.dead = true;
            }
            if(screen.pickup.dead)
                screen.pickup = null;
        }
        // Drop slots are filled when a lump kills a target. They are collected on overlap without
        // any hasBox test and are cleared once dead.
        for(int i=0;i<screen.drops.length;i++)
        {
            if(screen.drops[i] == null)
                continue;
            screen.drops[i].update(true,0,0);
            if(!screen.player.dead && screen.drops[i].overlaps(screen.player.x + screen.player.boundLeft, screen.player.y, screen.player.boundRight - screen.player.boundLeft, screen.player.height))
            {
                screen.drops[i].apply();
                screen.drops[i].dead = true;
            }
            if(screen.drops[i].dead)
                screen.drops[i] = null;
        }

    }

    private void updateLumps()
    {
        for(int k=0;k<screen.lumps.length;k++)
        {
            if(screen.lumps[k] == null)
                continue;
            if(screen.targets != null)
            {
                for(int i=0;i<screen.targets.length;i++)
                {
                    if(screen.targets[i].dead)
                        continue;
                    // A lump hits a target when the lump's centre lies inside a live target.
                    if(screen.targets[i].containsPoint(screen.lumps[k].x + screen.lumps[k].width / 2, screen.lumps[k].y + screen.lumps[k].height / 2))
                    {
                        // Target 0 absorbs hits while lives is not 0: the lump is consumed, lives
                        // goes down by 1 and the level is won at 0. The break stops this lump from
                        // testing further targets on this tick.
                        if(i == 0 && screen.lives != 0)
                        {
                            screen.lumps[k].dead = true;
                            screen.lives--;
                            if(screen.lives == 0)
                                screen.levelWon = true;
                            break;
                        }
                        screen.targets[i].dead = true;
                        // The drop is placed at the dead target's x, with its top 20 pixels above
                        // the target's bottom edge.
                        screen.drops[i] = new BonusItem(screen.targets[i].x, (screen.targets[i].y + screen.targets[i].height) - 20, 0, 0);
                        screen.drops[i].hasBox = false;
                        // The lump's stunTimer counts its kills and scales the score: a third kill
                        // scores 3000 on difficulty 1 and 300 on difficulty 0.
                        screen.lumps[k].stunTimer++;
                        if(LevelScreen.getDifficulty(screen) == 1)
                            LevelScreen.addToScore(screen, screen.lumps[k].stunTimer * 1000);
                        if(LevelScreen.getDifficulty(screen) == 0)
                            LevelScreen.addToScore(screen, screen.lumps[k].stunTimer * 100);
                    }
                }

            }
            // damage is saved before the riding check and restored after it, so update sees the
            // value from before those containsPoint calls.
            int savedDamage = screen.lumps[k].damage;
            // The player rides the lump only while alive and not stunned, with both side bounds at
            // mid-height inside the lump. The player is then snapped so that its boundLeft lines
            // up with the lump's boundLeft and the two bottom edges match.
            if(!screen.player.dead && screen.lumps[k].containsPoint(screen.player.x + screen.player.boundLeft, (screen.player.y + (screen.player.height * 1) / 2)) && screen.lumps[k].containsPoint(screen.player.x + screen.player.boundRight, (screen.player.y + (screen.player.height * 1) / 2)) && screen.player.stunTimer == 0)
            {
                screen.player.x = screen.lumps[k].x + screen.lumps[k].boundLeft - screen.player.boundLeft;
                screen.player.y = screen.lumps[k].y + screen.lumps[k].height - screen.player.height;
                screen.player.onPlatform = true;
            }
            screen.lumps[k].damage = savedDamage;
            screen.lumps[k].update(true,0,0);
            LevelScreen.moveBody(screen, screen.lumps[k]);
            // A lump whose damage reaches 7 or more is marked dead, and dead lumps free their
            // slot.
            if(screen.lumps[k] != null && screen.lumps[k].damage >= 7)
                screen.lumps[k].dead = true;
            if(screen.lumps[k] != null && screen.lumps[k].dead)
                screen.lumps[k] = null;
        }

    }

    private void updateEnemies()
    {
        // pushing is cleared on each pass and set again below only when the player actually shoves
        // a target.
        screen.player.pushing = false;
        for(int t=0;t<screen.targets.length;t++)
        {
            // Each shot whose centre lies inside target t is removed. Score is added only while
            // that target's damage is below 150 and its stunTimer is below 10: 10 points on
            // difficulty 1 and 1 point on difficulty 0.
            for(int s=0;s<screen.projectiles.size();s++)
            {
                Shot shot = (Shot)screen.projectiles.elementAt(s);
                if(shot != null && screen.targets[t].containsPoint(shot.x + shot.width / 2, shot.y + shot.height / 2))
                {
                    if(screen.snowballPower == 2)
                        screen.targets[t].containsPoint(shot.x + shot.width / 2, shot.y + shot.height / 2);
                    if(screen.targets[t].damage < 150 && screen.targets[t].stunTimer<10)
                    {
                        if(LevelScreen.getDifficulty(screen) == 1)
                        {
                            LevelScreen.addToScore(screen, 10);
                        }
                        if(LevelScreen.getDifficulty(screen) == 0)
                        {
                            LevelScreen.addToScore(screen, 1);
                        }
                    }
                    screen.projectiles.removeElementAt(s--);
                }
            }

            boolean canJump = false;
            // The grid is indexed [y][x]. canJump needs the target's feet row to be above 145 and
            // its side bounds to lie between 0 and 158, which keeps every lookup in range; the
            // feet-row minus 30 must also be above 0. On top of that, solid ground must lie under
            // one side, and both sides must be solid 15 or 30 pixels above the feet.
            if(screen.targets[t].y + screen.targets[t].height - 30 > 0 && screen.targets[t].y + screen.targets[t].height < 145 && (screen.targets[t].x + screen.targets[t].boundLeft >= 0 && screen.targets[t].x + screen.targets[t].boundRight < 159) && (LevelScreen.getCollisionGrid(screen)[screen.targets[t].y + screen.targets[t].height][screen.targets[t].x + screen.targets[t].boundLeft] || LevelScreen.getCollisionGrid(screen)[screen.targets[t].y + screen.targets[t].height][screen.targets[t].x + screen.targets[t].boundRight]) && ((LevelScreen.getCollisionGrid(screen)[(screen.targets[t].y + screen.targets[t].height) - 15][screen.targets[t].x + screen.targets[t].boundLeft] && LevelScreen.getCollisionGrid(screen)[(screen.targets[t].y + screen.targets[t].height) - 15][screen.targets[t].x + screen.targets[t].boundRight]) || (LevelScreen.getCollisionGrid(screen)[(screen.targets[t].y + screen.targets[t].height) - 30][screen.targets[t].x + screen.targets[t].boundLeft] && LevelScreen.getCollisionGrid(screen)[(screen.targets[t].y + screen.targets[t].height) - 30][screen.targets[t].x + screen.targets[t].boundRight])))
                canJump = true;

            // Contact is tested against the middle half of a live, undamaged target; for example,
            // a height of 40 covers rows y+10 to y+30.
            if(!screen.targets[t].dead && screen.targets[t].damage == 0)
                screen.player.overlaps(screen.targets[t].x + screen.targets[t].boundLeft, screen.targets[t].y + screen.targets[t].height / 4, screen.targets[t].boundRight - screen.targets[t].boundLeft, (screen.targets[t].height * 2) / 4);
            if(screen.targets[t].attached != null && !screen.targets[t].attached.dead)
            {
                // The two hitOffsets points of the target's attached projectile are tested against
                // the player.
                screen.player.containsPoint(screen.targets[t].attached.x + screen.targets[t].attached.hitOffsets[0][0], screen.targets[t].attached.y + screen.targets[t].attached.hitOffsets[0][1]);
                screen.player.containsPoint(screen.targets[t].attached.x + screen.targets[t].attached.hitOffsets[1][0], screen.targets[t].attached.y + screen.targets[t].attached.hitOffsets[1][1]);
            }
            // canJump is passed as the active flag and the player's position as the point the
            // target reacts to.
            screen.targets[t].update(canJump, screen.player.x, screen.player.y);
            LevelScreen.moveBody(screen, screen.targets[t]);
            // Above 150 damage the player can push the target. A rightward push counts only when
            // the player's right bound, 2 pixels in, lies inside the target but the point 7 pixels
            // in does not, so only the edge contact moves it.
            if(screen.targets[t].damage > 150)
            {
                if(screen.player.vx > 0 && screen.targets[t].containsPoint(screen.player.x + screen.player.boundRight - 2, screen.player.y + screen.player.height / 2) && !screen.targets[t].containsPoint(screen.player.x + screen.player.boundRight - 7, screen.player.y + screen.player.height / 2))
                {
                    screen.targets[t].x += screen.player.vx;
                    // The clamp keeps the right bound at 159 or less; with boundRight 30, x
                    // becomes 129.
                    if(screen.targets[t].x + screen.targets[t].boundRight > 160)
                        screen.targets[t].x = 160 - screen.targets[t].boundRight - 1;
                    screen.player.pushing = true;
                }
                // Mirror of the rightward push; the clamp leaves x + boundLeft at 1.
                if(screen.player.vx < 0 && screen.targets[t].containsPoint(screen.player.x + screen.player.boundLeft, screen.player.y + screen.player.height / 2) && !screen.targets[t].containsPoint(screen.player.x + screen.player.boundLeft + 7, screen.player.y + screen.player.height / 2))
                {
                    screen.targets[t].x += screen.player.vx;
                    if(screen.targets[t].x + screen.targets[t].boundLeft < 0)
                        screen.targets[t].x = 0 - screen.targets[t].boundLeft + 1;
                    screen.player.pushing = true;
                }
            }
        }
    }
}
