/*
 * Hands out colors in rotation from the Manycolor table, or from a single black entry if loading
 * that table fails.
 */
package esac.archive.absi.modules.cl.skymap.color;

import java.awt.Color;
import java.io.IOException;

public class ColorFactory {

	private static ColorLUT lut;
	
	static {
		try {
			lut = ColorLUTFactory.getLUT("Manycolor");
		} catch (IOException e) {
			lut = new ColorLUT(new float[1][3]);
			lut.getData()[0] = new float[]{0f,0f,0f};
		}
	}
	
	private static int idx = 0;
	
	public static Color nextColor() {
		Color c = lut.getColor(idx);
		
		// The shared position wraps after the last entry, so with 256 entries the 257th call
		// returns entry 0 again.
		if (idx == lut.getData().length - 1) {
			idx = 0;
		} else {
			idx++;
		}
		
		return c;
	}
}
