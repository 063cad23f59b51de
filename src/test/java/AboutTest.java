/*
 * Opens About from the English main menu and checks several things about the wrapped credits. They
 * must start with the disclaimer title and show highlight-coloured bold text within ten seconds.
 * They must scroll by themselves to the end and then start over. A later reopening must keep the
 * scroll pace.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AboutTest {
    @Test
    public void theCreditsScrollByThemselvesWithTheirBoldPartsAndStartOver() {
        Phone.startAtMainMenu(0);
        for (int i = 0; i < 3; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.SELECT);
        assertEquals(Phone.ABOUT, Phone.screen());
        String[] lines = (String[]) Phone.canvas("wrappedLines");
        assertEquals("Disclaimer:", lines[0]);
        assertTrue(boldShows(10000));

        int height = lines.length * new BitmapFont(12).getLineHeight(), last = offset();
        long end = System.currentTimeMillis() + 60000;
        // The loop runs while the offset keeps growing. It stops at the first drop, when the
        // scroll starts over, or after 60 seconds.
        while (offset() >= last && System.currentTimeMillis() < end) {
            last = offset();
            Phone.sleep(40);
        }
        // The last offset before the drop must be within 10 pixels of the full wrapped height,
        // which is lines times line height. The restarted offset must be -190 or lower.
        assertTrue(last >= height - 10);
        assertTrue(offset() <= -190);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(Phone.MENU, Phone.screen());

        // opened again later, the credits keep their pace of a step per 100 ms
        Phone.sleep(3000);
        for (int i = 0; i < 3; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.SELECT);
        int from = offset(), step = ((Integer) Phone.canvas("autoScrollStep")).intValue();
        Phone.sleep(1000);
        // At one step per 100 ms, one second allows about ten steps. The bound of 12 leaves slack
        // for timing.
        assertTrue(offset() - from <= 12 * step);
    }

    private static int offset() {
        return ((Integer) Phone.canvas("autoScrollOffset")).intValue();
    }

    /** Waits for the bold (highlight-coloured) text to appear on the screen. */
    private static boolean boldShows(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            java.awt.image.BufferedImage screen = Phone.display();
            for (int y = 80; y < 300; y++) {
                for (int x = 0; x < 240; x++) {
                    if ((screen.getRGB(x, y) & 0xffffff) == 0xeb114e) {
                        return true;
                    }
                }
            }
            Phone.sleep(100);
        }
        return false;
    }
}
