/*
 * Shows the sky coordinates passed to setCoordinates in a fixed-width label, with the ESA logo
 * pushed to the right edge. The format is chosen at construction or through
 * setCoordinateDisplayFormat, and each setCoordinates call formats its direction with whichever
 * format is current.
 */
package esac.archive.absi.modules.cl.skymap.gui;

import esac.archive.absi.modules.cl.skymap.math.Direction;
import esac.archive.absi.modules.cl.skymap.math.Utils;

import java.awt.Dimension;
import java.text.DecimalFormat;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * <code>SkyPaneStatusBar</code> is a simple panel showing mouse coordinates on 
 * the sky.
 */
public class SkyPaneStatusBar extends JPanel {
	
	private static final long serialVersionUID = 1L;
	
	private static final Icon ESA_LOGO = new ImageIcon(SkyPaneStatusBar.class.getResource("/esac/archive/absi/modules/cl/skymap/gui/images/esa-logo.png"));
	
	public static final int SEXAGESIMAL_FORMAT = 0;
	public static final int DECIMAL_DEGREES_FORMAT = 1;
	
	/**
	 * Coordinate text
	 */
	private JLabel _coordsLabel = null;

	/**
	 * Coordinate format
	 */
	private int _fmt;
	
	/**
	 * Class constructor.
	 */
	public SkyPaneStatusBar() {
		// Decimal degrees is the default format.
		this(DECIMAL_DEGREES_FORMAT);
	}

	/**
	 * Class constructor.
	 */
	public SkyPaneStatusBar(int format) {
		_fmt = format;
		initialize();
	}

	/**
	 * Initializes all the components.
	 */
	private void initialize() {
		
		this.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		Box statusBar = Box.createHorizontalBox();
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		// Coordinate text
		_coordsLabel = new JLabel("");
		
		// The width is fixed to the pixel width of a sexagesimal rendering of (0, 0), so the label
		// does not resize as the text changes.
		_coordsLabel.setPreferredSize(new Dimension(_coordsLabel.getFontMetrics(_coordsLabel.getFont())
				.stringWidth(formatCoordinates(Direction.fromDegrees(0., 0.), SEXAGESIMAL_FORMAT)), 20));
		
		// Setting the minimum and maximum to the preferred size stops BoxLayout from stretching or
		// shrinking the label.
		_coordsLabel.setMinimumSize(_coordsLabel.getPreferredSize());
		_coordsLabel.setMaximumSize(_coordsLabel.getPreferredSize());
		
		// Add the coordinate part
		statusBar.add(Box.createHorizontalStrut(10));
		statusBar.add(_coordsLabel);
		statusBar.add(Box.createHorizontalStrut(10));
		
		// And the ESA logo
		statusBar.add(Box.createHorizontalGlue());
		// The glue added just before this takes up the spare width, which keeps the logo at the
		// right edge.
		statusBar.add(new JLabel(ESA_LOGO));
		statusBar.add(Box.createHorizontalStrut(10));
		
		// Add everything to this
		this.add(statusBar);
	}
	
	private String formatCoordinates(Direction dir, int fmt) {
		
		String coordString = " ";
		switch(fmt) {
			case SEXAGESIMAL_FORMAT: // Sexagesimal format
				coordString += Utils.formatAngleHMS(dir.getRaHours()) + " "
							+ Utils.formatAngleDMS(dir.getDecDegrees());
			break;
		
			case DECIMAL_DEGREES_FORMAT: // Decimal degree format
			// Any format value other than SEXAGESIMAL_FORMAT falls through to decimal degrees.
			default:
				// Angles are converted from radians, so alpha of pi/2 and delta of 0 give " 90.000
				// 0.000".
				DecimalFormat fmtRaDec = new DecimalFormat("##0.000");
				coordString += fmtRaDec.format(Math.toDegrees(dir.getAlpha()))
							 + " "
							 + fmtRaDec.format(Math.toDegrees(dir.getDelta()));
			break;
		}
					
		return coordString;
	}
	
	public void setCoordinates(Direction dir) {
		// A null direction blanks the label.
		if (dir == null) {
			_coordsLabel.setText("");
		}
		else {
			_coordsLabel.setText(formatCoordinates(dir, _fmt));
		}
	}
	
	/**
	 * The label is not redrawn here, so the new format shows only on the next setCoordinates call.
	 */
	public void setCoordinateDisplayFormat(int fmt) {
		_fmt = fmt;
	}
}
