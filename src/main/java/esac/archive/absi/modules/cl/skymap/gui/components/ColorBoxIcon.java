/*
 * Paints a square of one solid colour as a Swing icon, its width and height both the given size,
 * at the position the component asks for.
 */
package esac.archive.absi.modules.cl.skymap.gui.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class ColorBoxIcon implements Icon {

    private Color _color;
    private int _size;

    public ColorBoxIcon(Color color, int size) {
	_color = color;
	_size = size;
    }

    public void paintIcon( Component c, Graphics g, final int x, final int y ) {
	g.setColor(_color);
	g.fillRect(x, y, _size, _size);
    }

    public int getIconWidth() {
	return _size;
    }

    public int getIconHeight() {
	return _size;
    }
}
