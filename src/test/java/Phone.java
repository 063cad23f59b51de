import java.lang.reflect.Field;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator as the phone starts it, presses keys by their device key
 * codes and reads what the canvas shows. One start per JVM: the emulator's bridge is static.
 */
final class Phone {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, SELECT = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    static MIDlet midlet;

    /** Starts MainMidlet from target/classes; extra MicroEmulator options come first. */
    static void start(String... options) {
        String[] args = new String[options.length + 5];
        System.arraycopy(options, 0, args, 0, options.length);
        System.arraycopy(new String[] {"--resizableDevice", "240", "320", "--appclasspath", "target/classes"}, 0,
                args, options.length, 5);
        String[] all = new String[args.length + 1];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = "MainMidlet";
        Headless.main(all);
        midlet = MIDletBridge.getCurrentMIDlet();
    }

    /** Presses and releases a key, then gives the canvas loop a few frames to handle it. */
    static void press(int keyCode) {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
        sleep(60);
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyReleased(keyCode);
        sleep(140);
    }

    /** Reads a field of the MIDlet's MainCanvas, static or not. */
    static Object canvas(String name) {
        try {
            Object canvas = read(midlet, midlet.getClass().getDeclaredField("canvas"));
            return read(canvas, canvas.getClass().getDeclaredField(name));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object read(Object owner, Field field) throws IllegalAccessException {
        field.setAccessible(true);
        return field.get(owner);
    }

    static int screen() {
        return ((Integer) canvas("screenState")).intValue();
    }

    /** Waits up to the given time for the canvas to reach a screen; returns the screen then shown. */
    static int waitForScreen(int state, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (screen() != state && System.currentTimeMillis() < end) {
            sleep(20);
        }
        return screen();
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
