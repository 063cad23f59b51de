/*
 * Checks a first start: the two splash screens appear in turn, told apart by the colour of the
 * centre pixel, and then the language list titled "Language" with its six entries in a fixed
 * order, each stage waited for within its own timeout.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void firstStartShowsBothSplashesThenTheLanguageList() {
        Phone.start();
        assertEquals(Phone.SPLASH, Phone.waitForScreen(Phone.SPLASH, 3000));
        assertEquals(0x1c2a5a, Phone.pixel(120, 160)); // splash1.png
        assertEquals(Phone.SECOND_SPLASH, Phone.waitForScreen(Phone.SECOND_SPLASH, 4000));
        assertEquals(0x5a1c2a, Phone.pixel(120, 160)); // splash.png
        assertEquals(Phone.LANGUAGES, Phone.waitForScreen(Phone.LANGUAGES, 4000));
        assertEquals("Language", Phone.canvas("titleText"));
        assertArrayEquals(new String[] {"English", "Français", "Deutsch", "Italiano", "Português", "Español"},
                Phone.menu());
    }
}
