/*
 * Checks two TimeFormat styles on a humanizer from DefaultHumanizerFactory; the boolean argument
 * asks for a leading minus sign.
 */
package humanize;

import static org.junit.Assert.assertEquals;

import humanize.format.TimeFormat;
import humanize.text.DefaultHumanizer;
import humanize.text.DefaultHumanizerFactory;

import org.junit.Test;

public class HumanizeTest {
    public final DefaultHumanizer humanizer = (DefaultHumanizer) new DefaultHumanizerFactory().create();

    @Test
    public void standardPadsAndSigns() {
        // Hours are not padded, while minutes and seconds get two digits: 1, 5, 7 gives -1:05:07.
        assertEquals("-1:05:07", TimeFormat.STANDARD.format(humanizer, true, 1, 5, 7));
        assertEquals("10:00:00", TimeFormat.STANDARD.format(humanizer, false, 10, 0, 0));
    }

    @Test
    public void frenchDecimalLeavesOutZeroParts() {
        String[] expected = {"0s", "5s", "3m", "3m 5s", "2h", "2h 5s", "2h 3m", "2h 3m 5s"};
        for (int i = 0; i < 8; i++) {
            // Bits of i pick which parts are non-zero: bit 4 gives h=2, bit 2 gives m=3, bit 1
            // gives s=5. For example, i=6 gives h=2, m=3, s=0, so "2h 3m".
            int h = (i & 4) / 2, m = (i & 2) * 3 / 2, s = (i & 1) * 5;
            assertEquals(expected[i], TimeFormat.FRENCH_DECIMAL.format(humanizer, false, h, m, s));
        }
        assertEquals("-2h 3m", TimeFormat.FRENCH_DECIMAL.format(humanizer, true, 2, 3, 0));
    }
}
