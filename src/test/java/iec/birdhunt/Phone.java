package iec.birdhunt;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: runs the suite's GameMID in MicroEmulator's headless mode, as a
 * phone runs it, and plays it with key presses and taps. The game's classes
 * come from MicroEmulator's class loader, so their fields are read and set by
 * reflection.
 */
final class Phone {
    /**
     * Key codes sent through DisplayAccess; digit keys are sent as their characters, such as '5'.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_L = -6, SOFT_R = -7;
    /**
     * Values of the canvas's status field, also used for the menu's status.
     */
    static final int MAIN_MENU = 0, NEWGAME = 1, LOADING = 12;

    static MIDlet midlet;
    /** The menu states seen while the game started: the two logo screens, then the menu. */
    static final List<Integer> startScreens = new ArrayList<>();

    private Phone() {
    }

    /** Starts the game once per JVM and waits for the sound question. */
    static synchronized void start() {
        // The game runs once per JVM and is shared by every test, so each test first brings it
        // back with toMainMenu.
        if (midlet != null)
            return;
        // A resizable 240 by 320 screen, so a test can turn it; the game classes come from
        // target/classes.
        Headless.main(new String[] {"--resizableDevice", "240", "320", "-cp", "target/classes",
                "iec.birdhunt.GameMID"});
        await("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != null
                && MIDletBridge.getCurrentMIDlet().getClass().getName().equals("iec.birdhunt.GameMID"));
        midlet = MIDletBridge.getCurrentMIDlet();
        await("the sound question", () -> {
            int status = i(menu(), "status");
            // Each status is recorded once on change; polling every 20 ms can miss a state shorter
            // than that.
            if (startScreens.isEmpty() || startScreens.get(startScreens.size() - 1) != status)
                startScreens.add(status);
            return status == MAIN_MENU && z(menu(), "isMusic");
        });
    }

    /** From wherever the game is, back to the main menu on its first item, the sound question answered. */
    static void toMainMenu() {
        // While loading there is no in-game menu to open, so the await below waits for the load to
        // end.
        if (hunt() != null && i(canvas(), "status") != LOADING) {
            set(canvas(), "status", NEWGAME);
            set(hunt(), "isStop", true);
            set(hunt(), "selectStop", 3);
            // The in-game menu was forced open on item 3 just above; Fire there leaves the hunt.
            press(FIRE);
        }
        // After this the menu's flags are reset, closing any question a test left open.
        await("the main menu", () -> i(canvas(), "status") == MAIN_MENU && hunt() == null);
        set(menu(), "isMusic", false);
        set(menu(), "isExit", false);
        set(menu(), "menuId", 1);
        set(menu(), "status", MAIN_MENU);
    }

    /** Chooses a mode from the main menu and waits for the hunt: keys after "new game". */
    static Object play(int... keys) {
        toMainMenu();
        press(FIRE);
        for (int key : keys)
            press(key);
        await("the hunt", () -> i(canvas(), "status") == NEWGAME);
        set(hunt(), "startStep", 50);
        // startStep was moved ahead just above, so gameState reaches 0 without waiting out the
        // start.
        await("the hunt to begin", () -> i(hunt(), "gameState") == 0);
        return hunt();
    }

    static void pauseGame() {
        // Soft L is pressed until the hunt stops, at most three times, before waiting for it.
        for (int n = 0; n < 3 && !z(hunt(), "isStop"); n++)
            press(SOFT_L);
        await("the in-game menu", () -> z(hunt(), "isStop"));
    }

    /** A Huntbird of the game's own classes, apart from the running game, for its rules. */
    static Object newHunt(int gameMode) {
        try {
            return type("Huntbird").getConstructor(byte.class).newInstance((byte) gameMode);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The state of the music player: 400 started, 300 prefetched (stopped). */
    static int musicState() {
        // MMAPI Player states: STARTED is 400 and PREFETCHED is 300.
        return ((javax.microedition.media.Player) get(get(menu(), "musicPlayer"), "MP")).getState();
    }

    static List<Object> birds() {
        // A copy, so a test can loop over it while the game loop changes the Vector.
        return new ArrayList<Object>((Vector<?>) get(hunt(), "v_bird"));
    }

    /** Puts a bird of the kind (0 black, 1 white) still at x, y, for a test to shoot. */
    static Object placeBird(int kind, int x, int y) {
        Object[] found = new Object[1];
        await("a bird of kind " + kind, () -> {
            for (Object b : birds())
                if (i(b, "birdKind") == kind && !z(b, "beingHit") && !z(b, "beingNet"))
                    found[0] = b;
            return found[0] != null;
        });
        // Frozen first, so the bird does not fly off the spot set below.
        freeze(found[0]);
        set(found[0], "birdX", x);
        set(found[0], "birdY", y);
        return found[0];
    }

    /** Stops a bird where it is: no flight, no hover, no turn for a while. */
    static void freeze(Object bird) {
        for (String f : new String[] {"birdXv", "birdYv", "birdStopxv", "birdStopyv", "step"})
            set(bird, f, 0);
    }

    static MIDletAccess access() {
        return MIDletBridge.getMIDletAccess(midlet);
    }

    static DisplayAccess display() {
        return access().getDisplayAccess();
    }

    static Class<?> type(String name) {
        try {
            // Classes must come from the MIDlet's loader; the test's own loader would give
            // different classes whose fields are not these objects'.
            return midlet.getClass().getClassLoader().loadClass("iec.birdhunt." + name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Object canvas() {
        // A Class passed to get means a static field.
        return get(type("GameMID"), null, "sc");
    }

    static Object menu() {
        return get(type("MainCanvas"), null, "menu");
    }

    static Object hunt() {
        return get(canvas(), "hb");
    }

    private static Field field(Class<?> c, String name) {
        // Walks up the superclasses so that inherited fields are found too.
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name);
    }

    private static Object get(Class<?> c, Object o, String name) {
        try {
            return field(c, name).get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static Object get(Object o, String name) {
        return o instanceof Class ? get((Class<?>) o, null, name) : get(o.getClass(), o, name);
    }

    static int i(Object o, String name) {
        return ((Number) get(o, name)).intValue();
    }

    static boolean z(Object o, String name) {
        return (Boolean) get(o, name);
    }

    static void set(Object o, String name, Object value) {
        try {
            Field f = field(o instanceof Class ? (Class<?>) o : o.getClass(), name);
            Object target = o instanceof Class ? null : o;
            Class<?> t = f.getType();
            // Field.set does not narrow a boxed Integer onto a byte or other narrower field, so
            // each primitive type is converted first.
            if (t == byte.class)
                f.setByte(target, ((Number) value).byteValue());
            else if (t == int.class)
                f.setInt(target, ((Number) value).intValue());
            else if (t == long.class)
                f.setLong(target, ((Number) value).longValue());
            else
                f.set(target, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls a method of the game, or a static one of a class, by name and number of arguments. */
    static Object call(Object o, String name, Object... args) {
        // The first method with the name and argument count is called, so overloads with the same
        // count are not told apart.
        for (Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    try {
                        return m.invoke(o instanceof Class ? null : o, args);
                    } catch (ReflectiveOperationException e) {
                        // The cause is what the game method threw, not the reflection wrapper.
                        throw new AssertionError(e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
        }
        throw new AssertionError("no method " + name);
    }

    static void press(int key) {
        DisplayAccess display = display();
        display.keyPressed(key);
        display.keyReleased(key);
        // The pause lets the game loop see the key before the next one.
        pause(120);
    }

    /** Holds a key down for some frames of the game loop. */
    static void hold(int key, long ms) {
        DisplayAccess display = display();
        display.keyPressed(key);
        pause(ms);
        display.keyReleased(key);
        pause(120);
    }

    static void tap(int x, int y) {
        DisplayAccess display = display();
        display.pointerPressed(x, y);
        display.pointerReleased(x, y);
        pause(120);
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Keeps the interrupt for the caller to see.
            Thread.currentThread().interrupt();
        }
    }

    static void await(String what, BooleanSupplier condition) {
        // Polls every 20 ms for up to 20 seconds, then fails the test.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            try {
                if (condition.getAsBoolean())
                    return;
            } catch (RuntimeException e) {
                // the game is still setting up what the condition reads
            }
            pause(20);
        }
        fail("timed out waiting for " + what);
    }
}
