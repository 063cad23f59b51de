/*
 * With gmgl.jad supplying the JAD properties, the main menu reached from the language list has
 * five rows and no More Games row.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoreGamesHiddenTest {
    @Test
    public void gmglInTheJadLeavesTheRowOut() {
        Phone.start("--propertiesjad", "src/test/resources/gmgl.jad");
        Phone.waitForScreen(Phone.LANGUAGES, 10000);
        Phone.press(Phone.SELECT);
        assertEquals(Phone.MENU, Phone.screen());
        assertEquals(5, Phone.menu().length);
    }
}
