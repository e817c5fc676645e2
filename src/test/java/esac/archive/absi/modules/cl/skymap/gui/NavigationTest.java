/*
 * Checks the toolbar's pan, roll and zoom arithmetic and a mouse drag on the pane, by projecting
 * directions with an orthographic projection placed at the resulting view; a pan or drag is judged
 * by where a known sky point is drawn afterwards.
 */
package esac.archive.absi.modules.cl.skymap.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import esac.archive.absi.modules.cl.skymap.math.Attitude;
import esac.archive.absi.modules.cl.skymap.math.Direction;
import esac.archive.absi.modules.cl.skymap.math.RealPoint;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class NavigationTest {

    /** Where the given view draws a direction, in pixels. */
    private static RealPoint drawn(Attitude view, double scale, Direction dir) {
        Projection p = new OrthographicProjection();
        p.setCenter(view);
        p.setScale(scale);
        return p.project(dir);
    }

    @Test
    void panMovesTheViewTowardsTheScreenDirectionAtAnyRoll() {
        SkyPaneToolBar toolBar = new SkyPaneToolBar(500);
        // turn takes degrees and stores the roll in phi as radians.
        toolBar.turn(40);
        assertEquals(Math.toRadians(40), toolBar.getAttitude().getPhi(), 1e-12);
        // after a pan the old centre is drawn 50 pixels the other way
        double[][] opposite = { { 0, -50 }, { 50, 0 }, { 0, 50 }, { -50, 0 } };
        for (int i = 0; i < 4; i++) {
            Attitude before = toolBar.getAttitude();
            // Pan angles follow the screen even under the 40 degree roll: 0 moves the view up, so
            // the old centre drops below, and 90 moves it left, so the old centre lies to the
            // right.
            toolBar.pan(90 * i);
            // The previous centre, drawn in the new view, shows which way the view moved.
            RealPoint old = drawn(toolBar.getAttitude(), 500, before);
            assertEquals(opposite[i][0], old.getX(), 0.1, "pan " + 90 * i);
            assertEquals(opposite[i][1], old.getY(), 0.1, "pan " + 90 * i);
        }
        toolBar.centerOnDefault();
        assertEquals(0, drawn(toolBar.getAttitude(), 500, new Direction(0, 0)).getX(), 1e-9);
        // centerOnDefault puts longitude 0, latitude 0 at the origin and also clears the roll.
        assertEquals(0, toolBar.getAttitude().getPhi(), 1e-12);
    }

    @Test
    void zoomStaysWithinTheScaleLimits() {
        SkyPaneToolBar toolBar = new SkyPaneToolBar(140);
        for (int i = 0; i < 20; i++) {
            toolBar.zoom(SkyPaneToolBar.ZOOM_STEP);
        }
        // Each step multiplies by 1.5: eleven steps give 140 × 1.5^11 ≈ 12110, and the twelfth,
        // about 18165, would pass the 15000 limit, so it and every later step leave the scale as
        // it is.
        assertEquals(140 * Math.pow(1.5, 11), toolBar.getScale(), 1e-6);
        for (int i = 0; i < 20; i++) {
            toolBar.zoom(1 / SkyPaneToolBar.ZOOM_STEP);
        }
        // Going down, 140 / 1.5² ≈ 62.2 is kept, and a further step to about 41.5 would fall under
        // 50, so it is refused rather than clamped.
        assertEquals(140 / 1.5 / 1.5, toolBar.getScale(), 1e-6);
        toolBar.setScale(1e6);
        // setScale, unlike zoom, clamps to the limits.
        assertEquals(15000, toolBar.getScale());
        toolBar.setScale(1);
        assertEquals(50, toolBar.getScale());
    }

    private static void mouse(SkyPane pane, int id, int x, int y) {
        pane.dispatchEvent(new MouseEvent(pane, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void dragKeepsTheGrabbedSkyPointUnderTheCursor() {
        SkyPaneToolBar toolBar = new SkyPaneToolBar(300);
        toolBar.setViewPort(Attitude.fromDegrees(120, 30, 20));
        SkyPane pane = new SkyPane(toolBar, new SkyPaneStatusBar());
        pane.setSize(800, 600);
        Projection projection = new OrthographicProjection();
        projection.setScale(300);
        projection.setCenter(toolBar.getAttitude());
        pane.setProjection(projection);

        // Plane point (30, 40) is pixel (430, 260) in the 800×600 pane, whose centre is (400, 300)
        // and whose y runs down.
        Direction grabbed = projection.inverse(new RealPoint(30, 40));
        mouse(pane, MouseEvent.MOUSE_PRESSED, 430, 260);
        Attitude pressed = toolBar.getAttitude();
        mouse(pane, MouseEvent.MOUSE_DRAGGED, 430, 260);
        RealPoint unmoved = drawn(toolBar.getAttitude(), 300, pressed);
        assertEquals(0, Math.hypot(unmoved.getX(), unmoved.getY()), 1e-9, "a drag that has not moved");

        // The cursor ends at pixel (380, 350), which is plane point (-20, -50), reached by way of
        // another point, so the whole path of the drag counts, not only its last step.
        mouse(pane, MouseEvent.MOUSE_DRAGGED, 500, 330);
        mouse(pane, MouseEvent.MOUSE_DRAGGED, 380, 350);
        RealPoint now = drawn(toolBar.getAttitude(), 300, grabbed);
        assertEquals(-20, now.getX(), 1e-6);
        assertEquals(-50, now.getY(), 1e-6);
        mouse(pane, MouseEvent.MOUSE_RELEASED, 380, 350);
    }
}
