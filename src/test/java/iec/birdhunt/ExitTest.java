/*
 * Moves the main-menu carousel left to item 5 and opens it (status 5), checks that soft L goes
 * back, then reopens it and confirms with soft R until the MIDlet ends.
 */
package iec.birdhunt;

import static iec.birdhunt.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitAsksFirstThenEndsTheMIDlet() {
        start();
        toMainMenu();
        press(LEFT);
        press(FIRE);
        assertEquals(5, i(menu(), "status"));
        press(SOFT_L);
        assertEquals("soft L goes back", MAIN_MENU, i(menu(), "status"));
        press(FIRE);
        press(SOFT_R);
        await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
