import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class RiffTest {
    private final File played = new File("target/played.raw");

    @Test
    public void aDigitPlaysItsRiffZeroStopsAndSelectPlaysTheFocusedRow() throws Exception {
        played.delete();
        Phone.startAtMainMenu(0);
        Phone.press(Phone.SELECT); // Play
        assertEquals(Phone.RIFFS, Phone.screen());

        // riff n is a tone of 200 + 100 n Hz
        Phone.press('3');
        assertEquals(500, pitchPlayedAfter(0), 25);

        long heard = played.lastModified();
        Phone.press('0');
        Phone.sleep(2500);
        assertEquals(heard, played.lastModified());

        Phone.press(Phone.DOWN); // the digit focused row 3; row 4 now
        Phone.press(Phone.SELECT);
        assertEquals(600, pitchPlayedAfter(heard), 25);
    }

    /**
     * Waits for a recording newer than the given time to end (ALSA writes its first period at once and
     * the rest when the riff has played); its pitch in Hz, taken from its middle.
     */
    private double pitchPlayedAfter(long time) throws Exception {
        long end = System.currentTimeMillis() + 8000, length = -1, unchangedSince = 0;
        while (System.currentTimeMillis() < end) {
            if (played.length() != length || played.lastModified() == time) {
                length = played.length();
                unchangedSince = System.currentTimeMillis();
            } else if (length > 0 && System.currentTimeMillis() - unchangedSince > 1500) {
                break;
            }
            Phone.sleep(50);
        }
        byte[] pcm = Files.readAllBytes(played.toPath());
        int samples = pcm.length / 2, from = samples / 4, to = samples * 3 / 4, crossings = 0;
        for (int i = from; i < to; i++) {
            if ((pcm[2 * i + 1] < 0) != (pcm[2 * i + 3] < 0)) {
                crossings++;
            }
        }
        return crossings / 2.0 / ((to - from) / 22050.0); // 16-bit little-endian at 22050 Hz
    }
}
