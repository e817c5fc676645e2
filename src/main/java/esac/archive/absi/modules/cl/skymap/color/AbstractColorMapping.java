/*
 * Base for mappings that turn a number between min and max into a color from a lookup table.
 */
package esac.archive.absi.modules.cl.skymap.color;

import java.awt.Color;

public abstract class AbstractColorMapping {

	protected double _min, _max;
	protected ColorLUT _lut;
	
	public AbstractColorMapping(ColorLUT lut, double min, double max) {
		_min 	= min;
		_max 	= max;
		_lut	= lut;
	}
	
	public abstract Color getColor(double value) ;
}
