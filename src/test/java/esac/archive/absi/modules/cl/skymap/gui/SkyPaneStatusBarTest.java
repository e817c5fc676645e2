/*
 * Checks the text the status bar's coordinate label shows for a direction in decimal degrees and,
 * after switching format, in sexagesimal hours and degrees, and that a null direction empties it.
 */
package esac.archive.absi.modules.cl.skymap.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import esac.archive.absi.modules.cl.skymap.math.Direction;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class SkyPaneStatusBarTest {

    /**
     * Returns the first label without an icon among the children of the bar's first component, and
     * fails the test if there is none.
     */
    static JLabel coordinates(SkyPaneStatusBar bar) {
        for (Component c : ((Container) bar.getComponent(0)).getComponents()) {
            if (c instanceof JLabel && ((JLabel) c).getIcon() == null) {
                return (JLabel) c;
            }
        }
        throw new AssertionError("no coordinate label");
    }

    @Test
    void showsDecimalDegreesOrSexagesimalOfTheSameWidth() {
        SkyPaneStatusBar bar = new SkyPaneStatusBar();
        JLabel label = coordinates(bar);
        bar.setCoordinates(Direction.fromDegrees(-10, -0.5));
        // The longitude of -10 degrees is shown wrapped to 350.
        assertEquals(" 350.000 -0.500", label.getText());

        bar.setCoordinateDisplayFormat(SkyPaneStatusBar.SEXAGESIMAL_FORMAT);
        bar.setCoordinates(Direction.fromDegrees(-10, -0.5));
        // 350 degrees divided by 15 is 23.333 hours, which is 23:20:00, and -0.5 degrees is
        // -00:30:00.
        assertEquals(" 23:20:00.00 -00:30:00.00", label.getText());
        bar.setCoordinates(Direction.fromDegrees(359.9999999, 89.9999999));
        // Values this close to the limits round up to 24:00:00.00 and +90:00:00.00 rather than
        // wrapping to zero.
        assertEquals(" 24:00:00.00 +90:00:00.00", label.getText());
        bar.setCoordinates(Direction.fromDegrees(0, 0));
        assertEquals(" 00:00:00.00 +00:00:00.00", label.getText());

        bar.setCoordinates(null);
        assertEquals("", label.getText());
    }
}
