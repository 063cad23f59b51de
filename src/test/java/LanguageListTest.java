/*
 * Checks the first-run language list. Five of its six rows are visible, and the window scrolls by
 * one once the selection passes it. Seven DOWNs stop at row 5. The title shows labelLanguage in
 * the selected row's language. SELECT on row 1 opens a five-row French menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LanguageListTest {
    @Test
    public void theSelectionMovesTheTitleFollowsAndSelectOpensTheMenuInThatLanguage() {
        Phone.startAtLanguageList();
        // five of the six rows show; moving past the window scrolls it by one row
        assertEquals(5, Phone.canvas("visibleItemCount"));
        for (int i = 0; i < 7; i++) {
            Phone.press(Phone.DOWN);
        }
        assertEquals((byte) 5, Phone.canvas("selectedItemIndex"));
        assertEquals(1, Phone.canvas("firstVisibleItem"));
        assertEquals("Lenguaje", Phone.canvas("titleText"));
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        assertEquals("Lingua", Phone.canvas("titleText"));
        for (int i = 0; i < 4; i++) {
            Phone.press(Phone.UP);
        }
        // Six UPs from row 5 stop at row 0, and the window returns to the top.
        assertEquals(0, Phone.canvas("firstVisibleItem"));
        assertEquals("Language", Phone.canvas("titleText"));
        Phone.press(Phone.DOWN);
        Phone.press(Phone.SELECT);
        assertEquals(Phone.MENU, Phone.screen());
        assertEquals("Démarrer", Phone.menu()[0]);
        assertEquals(5, Phone.menu().length);
    }
}
