/*
 * Checks time mode on the running game and on a separate Huntbird: the jungle countdown to game
 * over, that a pause barely costs clock time, and how each lake level grows.
 */
package iec.birdhunt;

import static iec.birdhunt.Phone.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Time mode: the clock, its pause, and what each level adds. */
public class TimeModeTest {
    @BeforeClass
    public static void startGame() {
        start();
    }

    @Test
    public void jungleClockCountsDownFromTheLimitToGameOver() {
        // Down and Fire pick time mode and the next Fire picks the jungle, which hunts white birds
        // within a 65 s limit.
        Object hb = play(DOWN, FIRE, FIRE);
        assertEquals(3, i(hb, "gameMode"));
        assertEquals("white birds are hunted", 3, i(hb, "selectMode"));
        assertEquals(65, i(hb, "maxTime"));
        await("the clock to run", () -> i(hb, "totalTime") == 59);
        set(hb, "gameStartTime", System.currentTimeMillis() - 60000);
        await("game over at 0", () -> i(hb, "gameState") == 6);
    }

    @Test
    public void pauseDoesNotCountOnTheClock() {
        Object hb = play(DOWN, FIRE, FIRE);
        pauseGame();
        int left = i(hb, "totalTime");
        pause(2500);
        press(SOFT_L);
        assertFalse(z(hb, "isStop"));
        // Over 2.5 s paused, at most one second comes off the clock.
        assertTrue(i(hb, "totalTime") >= left - 1);
    }

    @Test
    public void eachLevelAddsToTheGoalBulletsHuntedBirdsTimeAndSpeed() {
        Object hb = newHunt(4);
        assertEquals("the lake hunts black birds", 4, i(hb, "selectMode"));
        assertEquals(16, i(hb, "maxBulletNum"));
        assertEquals(3, i(hb, "b_birdNum"));
        assertEquals(2, i(hb, "w_birdNum"));
        // From level 2 on, each init adds 1 or 2 to the goal and gives 15 + level bullets, 2 +
        // level black birds up to 8, 60 + 5·level seconds and speed 4 + level/2·2. Level 5, for
        // example, gives 20 bullets, 7 black birds, 85 s and speed 8.
        for (int level = 2; level <= 7; level++) {
            int goal = i(hb, "maxHuntNum");
            call(hb, "init", false);
            int added = i(hb, "maxHuntNum") - goal;
            assertTrue("goal +" + added, added == 1 || added == 2);
            assertEquals(15 + level, i(hb, "maxBulletNum"));
            assertEquals(Math.min(8, 2 + level), i(hb, "b_birdNum"));
            assertEquals(60 + 5 * level, i(hb, "maxTime"));
            assertEquals(4 + level / 2 * 2, i(type("Bird"), "maxBirdV"));
        }
        assertEquals(2, i(hb, "w_birdNum"));
        assertEquals(4, i(hb, "selectMode"));
    }
}
