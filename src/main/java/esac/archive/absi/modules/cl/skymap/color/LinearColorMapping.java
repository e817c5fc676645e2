/*
 * Maps a value linearly from the range min to max onto the table's indices.
 */
package esac.archive.absi.modules.cl.skymap.color;

import java.awt.Color;

public class LinearColorMapping extends AbstractColorMapping{

	public LinearColorMapping(ColorLUT lut, double min, double max) {
		super (lut, min, max);
	}

	@Override
	public Color getColor(double value) {
		
		double diff 			= _max - _min;
		double numOfColors 		= _lut.getData().length;
		// The cast truncates: with min 0, max 100 and 256 entries, value 50 gives 0.5 × 255 =
		// 127.5, so index 127. Min gives index 0 and max gives the last entry.
		int colorIdx 			= (int) (((value - _min) / diff) * (numOfColors -1.0d));
		
		return _lut.getColor(colorIdx);
	}
	
}
