/*
 * Checks that a language picked on the first start survives a restart with file-backed record
 * stores, and that the fifth main-menu entry ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;

import org.junit.Test;

public class RestartTest {
    @Test
    public void theChosenLanguageIsKeptAndExitEndsTheMidlet() {
        // a fresh phone whose record stores live in files (under user.home, set by the build)
        deleteAll(new File(System.getProperty("user.home"), ".microemulator"));
        // File storage lets the stored choice outlive this run.
        Phone.start("--rms", "file");
        Phone.waitForScreen(Phone.LANGUAGES, 10000);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        // Two presses of DOWN from the first row reach the third language, Deutsch.
        Phone.press(Phone.SELECT);
        assertEquals("Beenden", Phone.menu()[4]);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.SELECT);
        assertEquals(Phone.ENDED, Phone.waitForScreen(Phone.ENDED, 1000));
        Phone.sleep(500);
        // The emulator's current MIDlet is no longer the one started, so the exit took effect.
        assertNotEquals(Phone.midlet, org.microemu.MIDletBridge.getCurrentMIDlet());

        Phone.start("--rms", "file");
        assertEquals(Phone.MENU, Phone.waitForScreen(Phone.MENU, 10000));
        assertEquals("Spiel", Phone.menu()[0]);
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain or missing file, which ends the recursion; children go
        // first because a non-empty directory cannot be deleted.
        for (int i = 0; children != null && i < children.length; i++) {
            deleteAll(children[i]);
        }
        file.delete();
    }
}
