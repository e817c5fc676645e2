/*
 * Hands out colors in turn from the Manycolor lookup table, cycling back to the first row after
 * the last; if loading throws, a single black row is used instead.
 */
package esac.archive.absi.modules.cl.skymap.lut;

import java.awt.Color;
import java.io.IOException;

public class ColorFactory {
    private static float[][] lut;
    static {
        try {
            lut = ColorLUTFactory.getLUT("Manycolor");
        } catch (IOException e) {
            lut= new float[1][3];
            lut[0] = new float[]{0,0,0};
        }
    }

    private static int idx=0;
    public static Color nextColor() {
        Color c =  new Color(lut[idx][0],lut[idx][1],lut[idx][2]);
        // With a one-row table, every call returns the same color.
        if (idx== (lut.length-1)) {
            idx=0;
        } else {
            idx++;
        }
        return c;

    }
}
