/*
 * Copies System.out into a buffer and starts with more-games.jad, so the main menu has six rows.
 * It then selects More Games at row 4, expects the MIDlet to end, and expects the console to show
 * the URL the device was asked to handle.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MoreGamesTest {
    @Test
    public void theRowHandsTheJadUrlToTheDeviceAndEndsTheMidlet() {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        final PrintStream console = System.out;
        // Only write(byte[], int, int) is overridden; each chunk goes both to the buffer and on to
        // the console.
        System.setOut(new PrintStream(console) {
            public void write(byte[] buf, int off, int len) {
                output.write(buf, off, len);
                super.write(buf, off, len);
            }
        });
        Phone.start("--propertiesjad", "src/test/resources/more-games.jad");
        Phone.waitForScreen(Phone.LANGUAGES, 10000);
        Phone.press(Phone.SELECT);
        assertEquals(6, Phone.menu().length);
        for (int i = 0; i < 4; i++) {
            Phone.press(Phone.DOWN);
        }
        assertEquals("More Games", Phone.menu()[4]);
        Phone.press(Phone.SELECT);
        assertEquals(Phone.ENDED, Phone.waitForScreen(Phone.ENDED, 2000));
        // The pause leaves time for output after the MIDlet ends to reach the buffer before
        // System.out is restored.
        Phone.sleep(500);
        System.setOut(console);
        assertTrue(output.toString().contains("device handle the following URL: https://games.example/more"));
    }
}
