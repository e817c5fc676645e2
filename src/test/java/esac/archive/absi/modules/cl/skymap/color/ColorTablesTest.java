/*
 * Loads every colour table from the factory and checks that each has 256 entries, all in [0, 1]
 * and not all zero, then draws 301 result-set colours in a row and checks that none is black and
 * no two in a row are equal.
 */
package esac.archive.absi.modules.cl.skymap.color;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class ColorTablesTest {

    @Test
    void allTwentyOneTablesLoadWithTheirContent() throws Exception {
        ColorLUT[] luts = ColorLUTFactory.getLUTs();
        // This count also fixes the length of the gradient list in the colour-mapping dialog,
        // which the window tests find by its 21 entries.
        assertEquals(21, luts.length);
        for (ColorLUT lut : luts) {
            float[][] data = lut.getData();
            assertEquals(256, data.length, lut.getName());
            float sum = 0;
            for (float[] rgb : data) {
                for (float v : rgb) {
                    assertTrue(v >= 0 && v <= 1, lut.getName());
                    sum += v;
                }
            }
            assertTrue(sum > 0, lut.getName() + " is all black");
        }
        // the last line is read too: these tables end in white
        assertEquals(Color.WHITE, ColorLUTFactory.getLUT("Heat").getColor(255));
    }

    @Test
    void consecutiveResultSetColoursDiffer() {
        Color previous = ColorFactory.nextColor();
        for (int i = 0; i < 300; i++) {
            Color next = ColorFactory.nextColor();
            assertNotEquals(previous, next);
            assertNotEquals(Color.BLACK, next);
            previous = next;
        }
    }
}
