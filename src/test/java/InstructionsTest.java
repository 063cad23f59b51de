/*
 * Chooses Portuguese (language row 4) and opens Instructions two rows down the menu. It checks
 * that the wrapped intro and body fit 220 pixels per line and lose or add nothing but spaces. It
 * also checks that the scroll position stays at 0 both ways because the text fits, and that the
 * right soft key returns to the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InstructionsTest {
    @Test
    public void theTextOfTheChosenLanguageIsWrappedToTheScreenAndScrollsWithinIt() {
        Phone.startAtMainMenu(4);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.SELECT);
        assertEquals(Phone.INSTRUCTIONS, Phone.screen());
        String[] lines = (String[]) Phone.canvas("wrappedLines");
        BitmapFont font = new BitmapFont(12);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            assertTrue(lines[i], font.stringWidth(lines[i]) <= 220);
            text.append(lines[i]);
        }
        assertEquals((HudDefs.instructionIntro[4] + HudDefs.instructionText[4]).replace(" ", ""),
                text.toString().replace(" ", ""));
        // the text is shorter than the view: both ends are the top
        Phone.press(Phone.DOWN);
        assertEquals(0, Phone.canvas("scrollPos"));
        Phone.press(Phone.UP);
        assertEquals(0, Phone.canvas("scrollPos"));
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(Phone.MENU, Phone.screen());
    }
}
