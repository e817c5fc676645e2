/*
 * Icon that paints a colour lookup table as a horizontal strip, one pixel-wide column per table
 * row, at a caller-chosen height.
 */
package esac.archive.absi.modules.cl.skymap.gui.components;

import esac.archive.absi.modules.cl.skymap.color.ColorLUT;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

public class ColorLUTIcon implements Icon {
    
    /**
     * Matches a 256-row table. Rows past 256 are painted beyond the reported width, and a shorter
     * table leaves the rest unpainted.
     */
    private int _width = 256;
    private int _height;
    private ColorLUT _lut;



    public ColorLUTIcon(ColorLUT lut, int height) {
	_lut = lut;
	_height = height;
    }


    public void paintIcon( Component c, Graphics g, final int x, final int y ) {
	Graphics2D g2 = (Graphics2D)g;
	Color color = null;
	float[][] data = _lut.getData();
	for (int i=0;i<data.length;i++){
	    // Each row holds red, green and blue as floats, which this Color constructor requires to
	    // lie between 0 and 1. Row i fills column x+i.
	    color = new Color(data[i][0], data[i][1], data[i][2]);
	    g2.setColor(color);
	    g2.fillRect(x+i, y, 1, _height);
	}
    }

    public int getIconWidth() {
	return _width;
    }

    public int getIconHeight() {
	return _height;
    }


}
