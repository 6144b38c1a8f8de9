/*
 * Checks the menus of the one running MIDlet: the start screens, the sound question, the main-menu
 * carousel, the mode choice, scrolling text, and two static helpers called by reflection. Each
 * test resets to the main menu through toMainMenu and sets menu fields directly to reach a state
 * without stepping through screens. askTheSoundQuestion brings the sound question back on demand,
 * because the start sequence shows it only once.
 */
package iec.birdhunt;

import static iec.birdhunt.Phone.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/** The menus: start, sound question, main menu, mode choice, about and help. */
public class MenuTest {
    @BeforeClass
    public static void startGame() {
        start();
    }

    @Test
    public void startShowsBothLogosThenTheSoundQuestion() {
        // The first status seen is 21 and status 22 follows later; the list ends on the main menu,
        // and by then the second logo's picture has been released.
        assertEquals(Integer.valueOf(21), startScreens.get(0));
        assertTrue(startScreens.indexOf(22) > 0);
        assertEquals(Integer.valueOf(MAIN_MENU), startScreens.get(startScreens.size() - 1));
        assertNull("the logos are freed", get(menu(), "logo2"));
    }

    @Test
    public void soundQuestionTurnsTheMusicOffOrOn() throws Exception {
        toMainMenu();
        askTheSoundQuestion();
        // A tap at 200,100 answers the question with the music off, so musicSet becomes 0.
        tap(200, 100);
        await("the menu", () -> !z(menu(), "isMusic"));
        assertEquals(0, i(menu(), "musicSet"));
        press(FIRE);
        press(FIRE);
        await("the loading screen", () -> i(canvas(), "status") == LOADING);
        // A pause and resume while loading must not raise the volume back from 0.
        access().pauseApp();
        access().startApp();
        await("the hunt", () -> i(canvas(), "status") == NEWGAME && hunt() != null);
        assertEquals("a call while loading leaves it off", 0, i(menu(), "musicSet"));

        toMainMenu();
        set(menu(), "musicSet", 2);
        askTheSoundQuestion();
        // Soft L answers the question and keeps the volume as it was, 2.
        press(SOFT_L);
        await("the menu", () -> !z(menu(), "isMusic"));
        assertEquals(2, i(menu(), "musicSet"));
    }

    /**
     * Asks again, as at the start: the menu frees the question's picture once it is answered, so it is
     * loaded back while another screen is up, out of the game loop's way.
     */
    private static void askTheSoundQuestion() {
        set(menu(), "status", 3);
        call(menu(), "loadRes", 10);
        set(menu(), "isMusic", true);
        set(menu(), "status", MAIN_MENU);
    }

    @Test
    public void mainMenuCarouselWrapsAndOpensTheCentreItem() {
        toMainMenu();
        // The carousel has five items and wraps: Left from item 1 gives 5, Right returns to 1, and
        // '6' moves one more to 2.
        press(LEFT);
        assertEquals(5, i(menu(), "menuId"));
        press(RIGHT);
        press('6');
        assertEquals(2, i(menu(), "menuId"));
        // Taps at x 20 step left, so two from 2 wrap to 5. A tap at x 220 steps right from 5 to 1,
        // and a tap at the centre opens the middle item, new game.
        tap(20, 285);
        tap(20, 285);
        assertEquals(5, i(menu(), "menuId"));
        tap(220, 285);
        assertEquals(1, i(menu(), "menuId"));
        tap(120, 285);
        assertEquals("new game opens the mode choice", 7, i(menu(), "status"));
    }

    @Test
    public void modeChoiceWrapsAndStartsTheChosenGame() {
        toMainMenu();
        // '5' opens the item as Fire does. The mode choice object bm holds the highlighted mode.
        press('5');
        Object modes = get(menu(), "bm");
        // The two modes wrap: Up from 0 gives 1 and '8' moves on to 0.
        press(UP);
        assertEquals(1, i(modes, "selectMode"));
        press('8');
        assertEquals(0, i(modes, "selectMode"));
        press(SOFT_L);
        assertEquals(MAIN_MENU, i(menu(), "status"));

        press(FIRE);
        press(DOWN);
        press(FIRE);
        // Time mode first asks for jungle or lake (gameMode 2). The tap at 120,200 picks the lake,
        // which starts gameMode 4.
        assertEquals("time mode asks jungle or lake", 2, i(modes, "gameMode"));
        tap(120, 200);
        await("the lake game", () -> hunt() != null && i(canvas(), "status") == NEWGAME);
        assertEquals(4, i(hunt(), "gameMode"));
        assertEquals("black birds are hunted", 4, i(hunt(), "selectMode"));
    }

    @Test
    public void aboutAndHelpScrollByKeysHeldKeysAndDragging() {
        toMainMenu();
        set(menu(), "menuId", 3);
        press(FIRE);
        assertEquals(3, i(menu(), "status"));
        press(SOFT_L);
        assertEquals(MAIN_MENU, i(menu(), "status"));

        set(menu(), "menuId", 4);
        press(FIRE);
        assertEquals(4, i(menu(), "status"));
        Object text = get(menu(), "helpT");
        // Holding Down scrolls by more than 16 px, '2' scrolls back 8 px, and a 30 px drag upward
        // moves startOff 30 px further on.
        hold(DOWN, 600);
        int held = i(text, "startOff");
        assertTrue("held Down scrolls on: " + held, held > 16);
        press('2');
        assertEquals(held - 8, i(text, "startOff"));
        display().pointerPressed(120, 200);
        display().pointerDragged(120, 170);
        pause(120);
        assertEquals(held - 8 + 30, i(text, "startOff"));
        press(SOFT_L);
        assertEquals(MAIN_MENU, i(menu(), "status"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void textIsWrappedAtTheWidthAtSpacesAndAtNewLines() {
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // getSubsection(text, font, width, separator) breaks at new lines, after the last
        // separator that fits the width, and inside a word wider than the width. The new line
        // itself is dropped, while each other line keeps its trailing space, so joining them gives
        // back the text.
        Vector<String> lines = (Vector<String>) call(type("DragText"), "getSubsection",
                "one two\nthree", f, 1000, " ");
        assertEquals("[one two, three]", lines.toString());

        String text = "the quick brown fox jumps over the lazy dog again and again";
        int width = f.stringWidth("the quick brown");
        lines = (Vector<String>) call(type("DragText"), "getSubsection", text, f, width, " ");
        assertTrue(lines.size() > 3);
        for (int n = 0; n < lines.size(); n++) {
            assertTrue(lines.get(n), f.stringWidth(lines.get(n)) <= width);
            assertTrue(lines.get(n), n == lines.size() - 1 || lines.get(n).endsWith(" "));
        }
        assertEquals(text, String.join("", lines));

        lines = (Vector<String>) call(type("DragText"), "getSubsection", "aaaaaaaaaa", f,
                f.stringWidth("aaaa"), " ");
        // Ten letters at a four-letter width come out as 4, 4 and 2.
        assertEquals("a word wider than the box is cut at the width", "[aaaa, aaaa, aa]", lines.toString());
    }

    @Test
    public void tapAreasTakeTheirRightAndBottomEdgesOnly() {
        Class<?> func = type("Func");
        // The arguments are the point, the box origin and the box size, and a point counts when x
        // < px ≤ x + w, and the same for y: 11 and 15 are inside the box at 10 of size 5, while 10
        // and 16 are outside.
        assertEquals(true, call(func, "isRect", 11, 11, 10, 10, 5, 5));
        assertEquals(true, call(func, "isRect", 15, 15, 10, 10, 5, 5));
        assertEquals(false, call(func, "isRect", 10, 12, 10, 10, 5, 5));
        assertEquals(false, call(func, "isRect", 12, 10, 10, 10, 5, 5));
        assertEquals(false, call(func, "isRect", 16, 12, 10, 10, 5, 5));
        assertEquals(false, call(func, "isRect", 12, 16, 10, 10, 5, 5));
    }
}
