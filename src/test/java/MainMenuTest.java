/*
 * Checks the main menu from the English first row, where UP does nothing. Rows 0 to 3 open Riffs,
 * Settings, Instructions and About, and the right soft key returns from each to the menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainMenuTest {
    @Test
    public void upDownAndSelectOpenEachScreenAndTheRightSoftKeyComesBack() {
        Phone.startAtMainMenu(0);
        assertEquals(0xe71414, Phone.pixel(65, 120)); // the selected row
        assertEquals(0x0c93d6, Phone.pixel(65, 158)); // the row below it
        Phone.press(Phone.UP); // stays on the first row
        open(Phone.RIFFS);
        Phone.press(Phone.DOWN);
        open(Phone.SETTINGS);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        // Each return to the menu puts the selection back on row 0. From there three DOWNs and one
        // UP reach row 2, Instructions, and later three DOWNs reach row 3, About.
        Phone.press(Phone.UP);
        open(Phone.INSTRUCTIONS);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        open(Phone.ABOUT);
    }

    private static void open(int screen) {
        Phone.press(Phone.SELECT);
        assertEquals(screen, Phone.screen());
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(Phone.MENU, Phone.screen());
    }
}
