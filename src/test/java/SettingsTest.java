/*
 * Opens Settings from the main menu, steps through the languages with LEFT and RIGHT, and checks
 * that the right soft key both returns to a relabelled menu and writes the language index to the
 * AirGuitar record store.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SettingsTest {
    @Test
    public void leftAndRightChangeTheLanguageAndTheRightSoftKeyStoresIt() throws Exception {
        Phone.startAtMainMenu(0);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.SELECT);
        assertEquals(Phone.SETTINGS, Phone.screen());
        Phone.press(Phone.LEFT); // the first language stays
        assertEquals("Back", ((String[]) Phone.canvas("hudLabels"))[6]);
        Phone.press(Phone.RIGHT);
        assertEquals("Retour", ((String[]) Phone.canvas("hudLabels"))[6]);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.LEFT);
        // The index goes 0, 1, 2, 3 and back to 2, so German.
        assertEquals("Zurück", ((String[]) Phone.canvas("hudLabels"))[6]);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(Phone.MENU, Phone.screen());
        assertEquals("Einstellungen", Phone.menu()[1]);
        RecordStore store = RecordStore.openRecordStore("AirGuitar", false);
        // Record 1 holds the chosen index as a UTF string.
        assertEquals("2", new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readUTF());
    }
}
