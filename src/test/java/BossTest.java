/*
 * Plays each boss level to its end with the phone's keys, on one emulator started once before the
 * tests. beatBoss jumps to the level by marking the one before it won. It then checks the boss in
 * target slot 0 and the class of its behavior object, and plays in two phases. First it waits with
 * no key held until a minion stands. Then it fights the nearest minion on every step until the
 * level is won, and expects the boss's five lives to be used up.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class BossTest extends Player {

	@BeforeClass
	public static void startToMenu() throws Exception {
		Phone.startToMenu();
	}

	/** The nearest minion still standing, or null. */
	static Enemy minion() {
		Enemy best = null;
		// Starts at 1 because slot 0 holds the boss. Minions whose y is not above 0 are passed
		// over, and of the rest the one with the smallest horizontal gap to the hero wins.
		for (int i = 1; i < level().targets.length; i++) {
			Enemy e = level().targets[i];
			if (!e.dead && e.y > 0 && (best == null || Math.abs(e.x - level().player.x) < Math.abs(best.x - level().player.x))) {
				best = e;
			}
		}
		return best;
	}

	/** Reaches the boss level after the given one, checks its boss, and beats it with kicked lumps. */
	static void beatBoss(int before, Class<?> behavior) throws Exception {
		newGame();
		nextLevelAfter(before);
		assertEquals(before + 1, level().levelNumber);
		final Enemy boss = level().targets[0];
		assertEquals(10, boss.kind);
		assertEquals(behavior, Phone.field(boss, "behavior").getClass());
		assertEquals("the lives row", 5, level().lives);
		assertEquals("three minion places", 4, level().targets.length);

		// Nothing can be fought before the first minion appears, so the hero stands still until
		// one does.
		play("its minions", () -> minion() != null, () -> hold(0));
		// Each 80 ms step makes one move against the nearest minion. While none is standing, the
		// hero idles until the next one arrives.
		play("its lives to go", () -> level().levelWon, () -> {
			Enemy m = minion();
			if (m != null) {
				fight(m);
			} else {
				hold(0);
			}
		});
		assertEquals(0, level().lives);
		Phone.paint();
	}

	@Test
	public void eyeBossOfTheFirstWorlds() throws Exception {
		beatBoss(9, EyeBehavior.class);
	}

	@Test
	public void bossControllerUpToLevelForty() throws Exception {
		beatBoss(29, BossController.class);
	}

	@Test
	public void bouncingBossOfTheLastWorlds() throws Exception {
		beatBoss(49, BounceBehavior.class);
	}
}
