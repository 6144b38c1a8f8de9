/*
 * Checks the stage-mode hunt on one MIDlet, started once for the class, whose fields are read and
 * set by reflection through Phone. Most tests begin from the main menu through play or toMainMenu,
 * so the order they run in does not matter beyond sharing the running game. Some tests drive the
 * real game loop with key presses and taps and wait on its state. Others build a separate Huntbird
 * with newHunt and call init or logichunt directly, so the stage rules are checked without the
 * loop.
 */
package iec.birdhunt;

import static iec.birdhunt.Phone.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The hunt in stage mode: loading, play, aim and fire, nets, the in-game menu, music. */
public class HuntTest {
    /**
     * These gameState values are awaited below: 6 after the last bullet is used, and 2 once huntNo
     * reaches the goal.
     */
    static final int GAMEOVER = 6, WINSTAGE = 2;

    @BeforeClass
    public static void startGame() {
        start();
    }

    @Test
    public void loadingSwapsTheMenuArtForTheGameArtAndBack() {
        toMainMenu();
        set(menu(), "musicSet", 2);
        // The first Fire opens the mode choice and the second starts the highlighted mode, stage
        // mode.
        press(FIRE);
        press(FIRE);
        await("the loading screen", () -> i(canvas(), "status") == LOADING);
        await("the hunt", () -> i(canvas(), "status") == NEWGAME && hunt() != null);
        // The menu background is released while the hunt's pictures are held, and it is loaded
        // again after quitting to the menu.
        assertNull(get(menu(), "mainback"));
        for (String art : new String[] {"gameKuangImg", "aimImg", "timeNumImg", "stageImg", "stageNumImg",
                "b_birdImg", "w_birdImg", "netImg", "bulletImg"})
            assertNotNull(art, get(hunt(), art));
        await("the music", () -> get(menu(), "musicPlayer") != null && musicState() == 400);

        await("the hunt to begin", () -> i(hunt(), "gameState") == 0);
        // Up from the first in-game item wraps to item 3, the same item toMainMenu selects to
        // quit.
        pauseGame();
        press(UP);
        press(FIRE);
        await("the main menu", () -> i(canvas(), "status") == MAIN_MENU);
        assertNull(hunt());
        assertNotNull(get(menu(), "mainback"));
    }

    @Test
    public void stageModeScoresTheHuntedKindAndClearsTheStage() {
        // Fire after new game picks stage mode, which starts at stage 1 with white birds
        // (selectMode 3) as the hunted kind.
        Object hb = play(FIRE);
        assertEquals("1", get(hb, "stageNo"));
        assertEquals("white birds are hunted first", 3, i(hb, "selectMode"));
        // Each shot taps 15 px right of and below the placed bird's x and y, so it lands on the
        // bird.
        placeBird(1, 100, 100);
        tap(115, 115);
        // Hitting the hunted kind adds one to huntNo, and every shot adds one to bulletNum, the
        // count of bullets used.
        await("a hit", () -> i(hb, "huntNo") == 1);
        assertEquals(1, i(hb, "bulletNum"));
        placeBird(0, 60, 60);
        tap(75, 75);
        // Hitting the other kind takes a point away, so huntNo goes from 1 back to 0.
        await("a hit on the other kind", () -> i(hb, "huntNo") == 0);
        assertEquals(2, i(hb, "bulletNum"));

        set(hb, "huntNo", i(hb, "maxHuntNum") - 1);
        // huntNo is now one short of the goal, so this hit clears the stage.
        placeBird(1, 150, 150);
        tap(165, 165);
        await("the stage cleared", () -> i(hb, "gameState") == WINSTAGE);
        // After the win state the game moves to stage 2 by itself, switches the hunted kind to
        // black (4) and resets the bullets used to 0.
        await("the next stage", () -> "2".equals(get(hb, "stageNo")));
        assertEquals("then black birds", 4, i(hb, "selectMode"));
        assertEquals(0, i(hb, "bulletNum"));
    }

    @Test
    public void stageTableRowsAlternateTheHuntedKindAndGrowPastTheTable() {
        // Each init(false) on this separate hunt loads the next stage, so stageNo and every stage
        // setting can be read without the loop.
        Object hb = newHunt(1);
        // Stage 1: white hunted, goal 9, 17 bullets, 9 white and 1 black bird, 1 net, top speed 4.
        assertStage(hb, 3, 9, 17, 9, 1, 1, 4);
        call(hb, "init", false);
        // Stage 2 swaps the hunted kind and the bird counts: it hunts black, with 1 white and 9
        // black.
        assertStage(hb, 4, 9, 17, 1, 9, 1, 4);
        call(hb, "init", false);
        assertStage(hb, 3, 10, 17, 9, 1, 1, 6);
        set(hb, "stageNo", "15");
        call(hb, "init", false);
        assertStage(hb, 4, 18, 20, 4, 6, 5, 10);
        // For stage 17 the game gives goal 34, 36 bullets, 5 nets, speed 12 and twelve birds of
        // both kinds together.
        call(hb, "init", false);
        assertEquals("17", get(hb, "stageNo"));
        assertEquals(34, i(hb, "maxHuntNum"));
        assertEquals(36, i(hb, "maxBulletNum"));
        assertEquals(5, i(hb, "netNum"));
        assertEquals(12, i(type("Bird"), "maxBirdV"));
        assertEquals(12, i(hb, "w_birdNum") + i(hb, "b_birdNum"));
    }

    /**
     * Checks one stage's seven settings and labels each failure with its stage number; maxBirdV is
     * static on Bird, so it is read from the class.
     */
    private static void assertStage(Object hb, int hunted, int goal, int bullets, int white, int black, int nets,
            int speed) {
        String stage = "stage " + get(hb, "stageNo");
        assertEquals(stage, hunted, i(hb, "selectMode"));
        assertEquals(stage, goal, i(hb, "maxHuntNum"));
        assertEquals(stage, bullets, i(hb, "maxBulletNum"));
        assertEquals(stage, white, i(hb, "w_birdNum"));
        assertEquals(stage, black, i(hb, "b_birdNum"));
        assertEquals(stage, nets, i(hb, "netNum"));
        assertEquals(stage, speed, i(type("Bird"), "maxBirdV"));
    }

    @Test
    public void scoreNeverGoesBelowZeroAndReachingTheGoalClearsTheStage() {
        Object hb = newHunt(1);
        call(hb, "initRes", 5);
        // logichunt adds its argument to huntNo but never goes below 0: -2 from 0 stays 0, then +2
        // and -1 leave 1.
        call(hb, "logichunt", -2);
        assertEquals(0, i(hb, "huntNo"));
        call(hb, "logichunt", 2);
        call(hb, "logichunt", -1);
        assertEquals(1, i(hb, "huntNo"));
        // v_huntscore holds an int array before each signed score text, and its toString reads
        // "[[I@…, +2, [I@…, -1]"; the regex removes each array entry so that only "[+2, -1]" is
        // compared.
        assertEquals("[+2, -1]", ((Vector<?>) get(hb, "v_huntscore")).toString().replaceAll("\\[I@\\w+, ", ""));
        assertEquals(1, i(hb, "gameState"));
        set(hb, "huntNo", 8);
        call(hb, "logichunt", 1);
        assertEquals(WINSTAGE, i(hb, "gameState"));
    }

    @Test
    public void outOfBulletsEndsTheGameAndItsMenuStillOpens() {
        Object hb = play(FIRE);
        set(hb, "bulletNum", i(hb, "maxBulletNum") - 1);
        tap(200, 40);
        await("game over", () -> i(hb, "gameState") == GAMEOVER);
        pauseGame();
        // The in-game menu still opens after game over, and three Downs move selectStop from 0 to
        // 3.
        press(DOWN);
        press(DOWN);
        press(DOWN);
        assertEquals(3, i(hb, "selectStop"));
    }

    @Test
    public void arrowKeysMoveTheSightAndFireShootsWhereItIs() {
        Object hb = play(FIRE);
        int x = i(hb, "aimX"), y = i(hb, "aimY");
        // The sight moves during each frame the key is held, and only on the axis of that key.
        hold(RIGHT, 300);
        assertTrue(i(hb, "aimX") > x);
        assertEquals(y, i(hb, "aimY"));
        x = i(hb, "aimX");
        hold(UP, 300);
        assertTrue(i(hb, "aimY") < y);
        y = i(hb, "aimY");
        // Down and Left held together move the sight on both axes at once.
        display().keyPressed(DOWN);
        display().keyPressed(LEFT);
        pause(300);
        display().keyReleased(LEFT);
        display().keyReleased(DOWN);
        pause(100);
        assertTrue("diagonal", i(hb, "aimX") < x && i(hb, "aimY") > y);

        // The bird is placed 15 px up and left of the sight, so a Fire at the sight lands on it.
        Object bird = placeBird(1, i(hb, "aimX") - 15, i(hb, "aimY") - 15);
        press(FIRE);
        await("the bird hit", () -> z(bird, "beingHit"));
        assertEquals(1, i(hb, "bulletNum"));
        await("the hit bird taken off", () -> !birds().contains(bird));
        // Stage 1 keeps 9 white birds: white birds not hit, plus the white counts at index 1 of
        // the records still queued in v_recordBird, must add up to 9 again once the hit bird is
        // replaced.
        await("another bird", () -> {
            int white = 0;
            for (Object record : (Vector<?>) get(hb, "v_recordBird"))
                white += ((int[]) record)[1];
            for (Object b : birds())
                white += i(b, "birdKind") == 1 && !z(b, "beingHit") ? 1 : 0;
            return white == 9;
        });

        // Long holds drive the sight into the bottom-left corner, and further holds leave it
        // unchanged there, with x above 0 and y under 285 + 8.
        hold(LEFT, 1200);
        hold(DOWN, 1200);
        x = i(hb, "aimX");
        y = i(hb, "aimY");
        hold(LEFT, 300);
        hold(DOWN, 300);
        assertEquals("the sight stops at the edge", x, i(hb, "aimX"));
        assertEquals(y, i(hb, "aimY"));
        assertTrue("inside the field: " + x + "," + y, x > 0 && y < 285 + 8);
    }

    @Test
    public void birdsFaceTheWayTheyFly() throws Exception {
        play(FIRE);
        // A kind-0 Bird built apart from the game, so that logicdir can be called on any velocity.
        Object bird = type("Bird").getConstructor(byte.class).newInstance((byte) 0);
        // Each row holds the x speed, the y speed and the value logicdir must return, for example
        // 3,0 gives 12 and -3,0 gives 0.
        int[][] flights = {{0, 3, -6}, {0, -3, 6}, {3, 0, 12}, {-3, 0, 0}, {3, 3, -9}, {3, -3, 9}, {-3, -3, 3},
                {-3, 3, -3}, {4, -1, 11}, {-1, -4, 6}, {-4, 2, -1}, {1, 4, -7}};
        for (int[] f : flights) {
            set(bird, "birdXv", f[0]);
            set(bird, "birdYv", f[1]);
            assertEquals(f[0] + "," + f[1], f[2], ((Number) call(bird, "logicdir")).intValue());
        }
    }

    @Test
    public void shootingANetNetsEveryBirdAndScoresHuntedMinusOther() {
        Object hb = play(FIRE);
        await("birds", () -> birds().size() >= 4);
        for (Object b : birds())
            freeze(b);
        // Setting index 0 of each queued record to 100000 holds back the queued birds, so the
        // birds counted below stay the ones netted.
        for (Object record : (Vector<?>) get(hb, "v_recordBird"))
            ((int[]) record)[0] = 100000;
        set(hb, "netNextStep", i(hb, "netStep") + 1);
        Vector<?> nets = (Vector<?>) get(hb, "v_net");
        await("a net", () -> nets.size() == 1);
        int[] net = (int[]) nets.get(0);
        net[2] = 100000;
        // The birds of each kind are counted before the shot, because afterwards every one is
        // flagged beingNet.
        int white = 0, black = 0;
        for (Object b : birds())
            if (i(b, "birdKind") == 1)
                white++;
            else
                black++;
        tap(net[0] + 15, net[1] + 15);
        await("the birds netted", () -> nets.isEmpty());
        for (Object b : birds())
            assertTrue(z(b, "beingNet"));
        // A net scores the hunted kind minus the other kind, floored at 0: 4 white and 1 black
        // give 3, while 1 white and 4 black give 0.
        assertEquals(Math.max(0, white - black), i(hb, "huntNo"));
        assertEquals("a net costs no bullet", 0, i(hb, "bulletNum"));

        // Stage 1 has one net and it is spent, so forcing the net step again brings no new net.
        assertEquals("stage 1 gives one net", 0, i(hb, "netNum"));
        set(hb, "netNextStep", i(hb, "netStep") + 1);
        pause(300);
        assertTrue(nets.isEmpty());
    }

    @Test
    public void inGameMenuLeadsToSettingsHelpAndRestartAndBack() {
        Object hb = play(FIRE);
        pauseGame();
        // Down and Fire open settings, menu status 2. Going back leaves the hunt paused with its
        // selection kept, so one more Down reaches help.
        press(DOWN);
        press(FIRE);
        assertEquals("settings", 2, i(menu(), "status"));
        press(SOFT_L);
        assertEquals(NEWGAME, i(canvas(), "status"));
        assertTrue(z(hb, "isStop"));
        press(DOWN);
        press(FIRE);
        assertEquals("help", 4, i(menu(), "status"));
        press(SOFT_L);
        assertEquals(NEWGAME, i(canvas(), "status"));
        assertTrue(z(hb, "isStop"));
        // Soft L on the in-game menu itself resumes the hunt.
        press(SOFT_L);
        assertFalse("soft L resumes", z(hb, "isStop"));

        set(hb, "bulletNum", 5);
        pauseGame();
        // The tap at 120,130 picks restart, which resumes play with state 1 and the bullets used
        // reset to 0.
        tap(120, 130);
        assertFalse(z(hb, "isStop"));
        assertEquals("restarted", 0, i(hb, "bulletNum"));
        assertEquals(1, i(hb, "gameState"));
    }

    @Test
    public void musicSettingsKeepOrRestoreTheVolumeThatTheMusicPlaysAt() {
        toMainMenu();
        set(menu(), "musicSet", 2);
        // Right then Fire opens settings. Each Right raises musicSet by one up to 5, so four
        // presses from 2 stop at 5.
        press(RIGHT);
        press(FIRE);
        assertEquals(2, i(menu(), "status"));
        for (int n = 0; n < 4; n++)
            press(RIGHT);
        assertEquals(5, i(menu(), "musicSet"));
        press(SOFT_L);
        assertEquals("soft L restores", 2, i(menu(), "musicSet"));
        press(FIRE);
        // Each '4' lowers the volume by one down to 0, so three presses from 2 stop at 0.
        for (int n = 0; n < 3; n++)
            press('4');
        press(FIRE);
        assertEquals("Fire keeps", 0, i(menu(), "musicSet"));
        press(FIRE);
        // At x 36 + 33·3 + 10 = 145 the tap falls on the fourth bar and sets volume 4.
        tap(36 + 33 * 3 + 10, 160);
        assertEquals("a tap on the fourth bar", 4, i(menu(), "musicSet"));
        press(SOFT_R);
        assertEquals(MAIN_MENU, i(menu(), "status"));
        assertEquals(4, i(menu(), "musicSet"));

        play(FIRE);
        await("the music", () -> musicState() == 400);
        pauseGame();
        // Pausing stops the player and leaves it prefetched (300).
        assertEquals("the pause stops it", 300, musicState());
        press(DOWN);
        press(FIRE);
        // In the in-game settings, four Downs take the volume from 4 to 0. Soft R keeps that
        // value, soft L resumes, and at volume 0 the music stays stopped.
        for (int n = 0; n < 4; n++)
            press(DOWN);
        press(SOFT_R);
        press(SOFT_L);
        assertFalse(z(hunt(), "isStop"));
        assertEquals("volume 0: no music", 300, musicState());
    }
}
