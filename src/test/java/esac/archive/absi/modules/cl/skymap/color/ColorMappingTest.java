/*
 * Checks the colour mappings against a 256-entry table whose red channel equals the entry's index,
 * so index reads back which entry getColor chose for a value.
 */
package esac.archive.absi.modules.cl.skymap.color;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ColorMappingTest {

    /** A table whose entry i has red i, so a colour tells its index. */
    private static final ColorLUT RAMP = new ColorLUT(new float[256][3]);
    static {
        for (int i = 0; i < 256; i++) {
            RAMP.getData()[i][0] = i / 255f;
        }
    }

    private static int index(AbstractColorMapping mapping, double value) {
        return mapping.getColor(value).getRed();
    }

    @Test
    void linearMapsTheRangeOntoTheTable() {
        AbstractColorMapping m = new LinearColorMapping(RAMP, -100, 100);
        assertEquals(0, index(m, -100));
        assertEquals(255, index(m, 100));
        // 0 lies halfway between -100 and 100, and half of 255 is 127.5; the expected 127 shows
        // that the index is cut down, not rounded.
        assertEquals(127, index(m, 0));
    }

    @Test
    void logMapsDecadesEvenly() {
        AbstractColorMapping m = new LogColorMapping(RAMP, 1, 100);
        assertEquals(0, index(m, 1));
        assertEquals(255, index(m, 100));
        // 10 is one decade of the two between 1 and 100, so it also lands halfway, at 127.
        assertEquals(127, index(m, 10));
    }

    @Test
    void logShiftsAMinimumOfZeroOrBelowToOne() {
        AbstractColorMapping m = new LogColorMapping(RAMP, -8000, 1000);
        assertEquals(0, index(m, -8000));
        assertEquals(255, index(m, 1000));
        // The shift makes -8000 count as 1 and 1000 as 9001, so -7999 counts as 2 and takes log 2
        // over log 9001 of the range.
        assertEquals((int) (Math.log10(2) / Math.log10(9001) * 255), index(m, -7999));
        m = new LogColorMapping(RAMP, 0, 99);
        assertEquals(0, index(m, 0));
        // A minimum of 0 moves 0..99 to 1..100, so 9 counts as 10 and lands halfway.
        assertEquals(127, index(m, 9));
    }
}
