/*
 * Sends phone events to the one running MIDlet through MicroEmulator: pauseApp and startApp on the
 * MIDlet access, as a call would, and a display resize for a turned screen. Each test first
 * reaches the main menu or a hunt, then checks the pause flag, the music player state and the
 * notice flag.
 */
package iec.birdhunt;

import static iec.birdhunt.Phone.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

/** What the phone does to the game: a call pauses it, a turned screen shows the notice. */
public class PhoneEventsTest {
    @BeforeClass
    public static void startGame() {
        start();
    }

    @Test
    public void phonePauseStopsTheHuntAndResumeBringsItBackPaused() throws Exception {
        set(menu(), "musicSet", 2);
        Object hb = play(FIRE);
        await("the music", () -> musicState() == 400);
        // pauseApp stops the hunt and its music at once. startApp brings the hunt back still
        // paused in state 0, and only soft L restarts both.
        access().pauseApp();
        assertTrue(z(hb, "isStop"));
        assertEquals(300, musicState());
        access().startApp();
        assertTrue("back paused, with its menu", z(hb, "isStop"));
        assertEquals(0, i(hb, "gameState"));
        press(SOFT_L);
        assertFalse(z(hb, "isStop"));
        assertEquals(400, musicState());
    }

    @Test
    public void aCallThatOutlastsTheLoadingKeepsTheVolume() throws Exception {
        toMainMenu();
        set(menu(), "musicSet", 2);
        press(FIRE);
        press(FIRE);
        await("the loading screen", () -> i(canvas(), "status") == LOADING);
        // The call starts during loading and ends after the hunt is loaded. The volume stays 2,
        // and the music plays once the hunt resumes.
        access().pauseApp();
        await("the hunt, loaded during the call", () -> i(canvas(), "status") == NEWGAME && hunt() != null);
        access().startApp();
        assertEquals(2, i(menu(), "musicSet"));
        assertTrue("back paused", z(hunt(), "isStop"));
        press(SOFT_L);
        await("the music", () -> musicState() == 400);
    }

    @Test
    public void turnedScreenShowsTheNoticeUntilTurnedBack() {
        toMainMenu();
        // At 320 by 240 the canvas sets ScreenRotate, and Fire changes nothing until the display
        // is back at 240 by 320.
        turn(320, 240);
        await("the portrait-only notice", () -> z(canvas(), "ScreenRotate"));
        press(FIRE);
        assertEquals(MAIN_MENU, i(menu(), "status"));
        turn(240, 320);
        await("the game again", () -> !z(canvas(), "ScreenRotate"));
        press(FIRE);
        assertEquals(7, i(menu(), "status"));
    }

    /**
     * Resizes the emulated display and tells the game's display that its size changed.
     */
    private static void turn(int width, int height) {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay())
                .setDisplayRectangle(new Rectangle(0, 0, width, height));
        display().sizeChanged();
    }
}
