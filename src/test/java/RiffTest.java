import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class RiffTest {
    private final File played = new File("target/played.raw");

    @Test
    public void aDigitPlaysItsRiffAndZeroStops() throws Exception {
        played.delete();
        Phone.start();
        Phone.waitForScreen(23, 10000);
        Phone.press(Phone.SELECT); // English
        Phone.press(Phone.SELECT); // Play
        assertEquals(10, Phone.screen());

        Phone.press('3');
        long end = System.currentTimeMillis() + 5000;
        while (played.length() == 0 && System.currentTimeMillis() < end) {
            Phone.sleep(50);
        }
        Phone.sleep(500);
        // riff n is a tone of 200 + 100 n Hz
        assertEquals(500, pitch(Files.readAllBytes(played.toPath())), 25);

        long heard = played.lastModified();
        Phone.press('0');
        Phone.sleep(2500);
        assertEquals(heard, played.lastModified());
        assertEquals(10, Phone.screen());
    }

    /** The pitch in Hz of the middle of a 16-bit little-endian recording at 22050 Hz. */
    private static double pitch(byte[] pcm) {
        int samples = pcm.length / 2, from = samples / 4, to = samples * 3 / 4, crossings = 0;
        for (int i = from; i < to; i++) {
            boolean a = pcm[2 * i + 1] < 0, b = pcm[2 * i + 3] < 0;
            if (a != b) crossings++;
        }
        return crossings / 2.0 / ((to - from) / 22050.0);
    }
}
