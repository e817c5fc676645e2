/*
 * Holds rows of red, green and blue fractions, with an optional name.
 */
package esac.archive.absi.modules.cl.skymap.color;

import java.awt.Color;

public class ColorLUT {

	private float[][] _data;
	private String _name;

	public ColorLUT(float[][] data) {
		this(data, null);
	}
	
	public ColorLUT(float[][] data, String name) {
		_data = data;
		_name = name;
	}

	public float[][] getData() {
		return _data;
	}

	public String getName() {
		return _name;
	}
	
	/**
	 * Uses the float Color constructor, so each component must lie between 0 and 1.
	 */
	public Color getColor(int idx) {
		return new Color(_data[idx][0], _data[idx][1], _data[idx][2]);
	}
}
