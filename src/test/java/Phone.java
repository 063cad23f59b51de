import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Starts the MIDlet in MicroEmulator as the phone starts it, presses keys by their device key
 * codes and reads what the canvas shows. The emulator's bridge is static: a JVM starts the MIDlet
 * again only after it has ended.
 */
final class Phone {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, SELECT = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    static final int SPLASH = 1, MENU = 2, RIFFS = 10, SETTINGS = 11, INSTRUCTIONS = 12, ABOUT = 20,
            LANGUAGES = 23, SECOND_SPLASH = 26, ENDED = -1;

    static MIDlet midlet;

    /** Starts MainMidlet from target/classes on a 240x320 screen; MicroEmulator options may follow. */
    static void start(String... options) {
        startSized(240, 320, options);
    }

    static void startSized(int width, int height, String... options) {
        String[] args = new String[options.length + 6];
        String[] device = {"--resizableDevice", "" + width, "" + height, "--appclasspath", "target/classes", "MainMidlet"};
        System.arraycopy(device, 0, args, 0, device.length);
        System.arraycopy(options, 0, args, device.length, options.length);
        Headless.main(args);
        midlet = MIDletBridge.getCurrentMIDlet();
    }

    /** Starts on a fresh phone and waits for the first-run language list. */
    static void startAtLanguageList() {
        start();
        waitForScreen(LANGUAGES, 10000);
    }

    /** Starts on a fresh phone, chooses the language at the given row and waits for the main menu. */
    static void startAtMainMenu(int language) {
        startAtLanguageList();
        for (int i = 0; i < language; i++) {
            press(DOWN);
        }
        press(SELECT);
    }

    /** Presses and releases a key, then gives the canvas loop a few frames to handle it. */
    static void press(int keyCode) {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
        sleep(60);
        try {
            MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyReleased(keyCode);
        } catch (NullPointerException ended) {
            // the press ended the MIDlet (Exit, More Games) and the emulator has let it go
        }
        sleep(140);
    }

    /** Reads a field of the MIDlet's MainCanvas, static or not. */
    static Object canvas(String name) {
        try {
            Object canvas = canvas();
            return read(canvas, canvas.getClass().getDeclaredField(name));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Object canvas() throws ReflectiveOperationException {
        return read(midlet, midlet.getClass().getDeclaredField("canvas"));
    }

    static Object read(Object owner, Field field) throws IllegalAccessException {
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Calls a method of the MIDlet's MainCanvas (a JVM inflates a reflective call after 15). */
    static Object call(String name, Class<?> type, Object value) {
        try {
            Object canvas = canvas();
            Method method = canvas.getClass().getDeclaredMethod(name, type);
            method.setAccessible(true);
            return method.invoke(canvas, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int screen() {
        return ((Integer) canvas("screenState")).intValue();
    }

    static String[] menu() {
        return (String[]) canvas("menuItems");
    }

    /** The RGB colour the device display shows at a point. */
    static int pixel(int x, int y) {
        return display().getRGB(x, y) & 0xffffff;
    }

    /** What the device display shows. */
    static BufferedImage display() {
        J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
        return (BufferedImage) ((J2SEMutableImage) display.getDisplayImage()).getImage();
    }

    /**
     * Waits up to the given time for the canvas to reach a screen and then for the frame that
     * switched to it to end; returns the screen then shown.
     */
    static int waitForScreen(int state, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (screen() != state && System.currentTimeMillis() < end) {
            sleep(20);
        }
        sleep(200);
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
