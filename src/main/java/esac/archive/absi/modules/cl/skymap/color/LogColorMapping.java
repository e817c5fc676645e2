/*
 * Maps values onto table indices by their base-10 logarithm, placed between the logs of min and
 * max.
 */
package esac.archive.absi.modules.cl.skymap.color;

import java.awt.Color;

public class LogColorMapping extends AbstractColorMapping {

	private double _minlog; 
	private double _maxlog; 
	
	public LogColorMapping(ColorLUT lut, double min, double max) {
		super (lut, min, max);
		
		// When min is not positive, every value is shifted by |min| + 1 so that min lands on log 1
		// = 0; both bounds here use that same shift.
		_minlog 			= Math.log10(_min <= 0.0d ? 1.0d : _min);
		_maxlog 			= Math.log10(_min <= 0.0d ? _max + Math.abs(_min) + 1.0d : _max);
	}

	@Override
	public Color getColor(double value) {
		
		// Logarithmic mapping only works with values > 0.0: shift the minimum to 1
		value = Math.log10(_min <= 0.0d ? value + Math.abs(_min) + 1.0d : value);
		
		double diff 			= _maxlog - _minlog;
		double numOfColors 		= _lut.getData().length;
		int colorIdx 			= (int) (((value - _minlog) / diff) * (numOfColors -1.0d));
		
		return _lut.getColor(colorIdx);
	}
	
}
