/*
 * Calls MainCanvas.mapKeyCode by reflection on the language list. Soft keys must map to 1 and 2
 * whichever sign the device gives their codes. Digits map to other values on the riff list than
 * elsewhere: '7' gives 55 on the language list and 17 on the riff list.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KeyMapTest {
    @Test
    public void softKeysOfEitherSignAndDigitsOnTheRiffListAgainstElsewhere() {
        Phone.startAtLanguageList();
        assertEquals(1, map(Phone.LEFT_SOFT));
        assertEquals(1, map(-Phone.LEFT_SOFT));
        assertEquals(2, map(Phone.RIGHT_SOFT));
        assertEquals(2, map(-Phone.RIGHT_SOFT));
        assertEquals(20, map(-8));
        assertEquals(3, map('2')); // up
        assertEquals(55, map('7'));
        assertEquals(10, map('0'));
        Phone.press(Phone.SELECT);
        Phone.press(Phone.SELECT);
        assertEquals(Phone.RIFFS, Phone.screen());
        assertEquals(12, map('2'));
        assertEquals(17, map('7'));
        assertEquals(2, map(Phone.RIGHT_SOFT));
    }

    private static int map(int keyCode) {
        return ((Integer) Phone.call("mapKeyCode", int.class, Integer.valueOf(keyCode))).intValue();
    }
}
