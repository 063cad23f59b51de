import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void firstStartShowsBothSplashesThenTheLanguageList() {
        Phone.start();
        assertEquals(1, Phone.waitForScreen(1, 3000));
        assertEquals(26, Phone.waitForScreen(26, 4000));
        assertEquals(23, Phone.waitForScreen(23, 4000));
        assertEquals("Language", Phone.canvas("titleText"));
        assertArrayEquals(new String[] {"English", "Français", "Deutsch", "Italiano", "Português", "Español"},
                (String[]) Phone.canvas("menuItems"));
    }
}
