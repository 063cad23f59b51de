/*
 * Starts on a 320x240 screen, where the canvas shows the landscape image. SELECT and DOWN are
 * ignored, so the canvas stays on the language list with row 0 chosen.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LandscapeTest {
    @Test
    public void aScreenWiderThan240ShowsTheLandscapeImageAndIgnoresKeys() {
        Phone.startSized(320, 240);
        Phone.waitForScreen(Phone.LANGUAGES, 10000);
        assertEquals(0x404040, Phone.pixel(300, 200)); // landscape.png
        Phone.press(Phone.SELECT);
        Phone.press(Phone.DOWN);
        assertEquals(Phone.LANGUAGES, Phone.screen());
        assertEquals((byte) 0, Phone.canvas("selectedItemIndex"));
    }
}
