/*
 * Checks all three projections the same way: the view centre lands on the origin and inverse
 * undoes project, east is drawn left and north up, roll turns the picture clockwise, and each
 * returns null for what it cannot draw or undo.
 */
package esac.archive.absi.modules.cl.skymap.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import esac.archive.absi.modules.cl.skymap.math.Attitude;
import esac.archive.absi.modules.cl.skymap.math.Direction;
import esac.archive.absi.modules.cl.skymap.math.RealPoint;
import esac.archive.absi.modules.cl.skymap.math.Vector3;

import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

class ProjectionTest {

    private static List<Projection> all() {
        return List.of(new MollweideProjection(), new OrthographicProjection(), new GnomonicProjection());
    }

    @Test
    void centreProjectsToOriginAndInverseGivesBackEveryDirection() {
        // A fixed seed makes every run use the same views and directions.
        Random random = new Random(7);
        for (Projection p : all()) {
            p.setScale(140);
            int checked = 0;
            for (int c = 0; c < 20; c++) {
                Attitude centre = Attitude.fromDegrees(random.nextDouble() * 360, random.nextDouble() * 180 - 90,
                                                       random.nextDouble() * 360 - 180);
                p.setCenter(centre);
                RealPoint origin = p.project(centre);
                assertEquals(0, origin.getX(), 1e-6, p.getName());
                assertEquals(0, origin.getY(), 1e-6, p.getName());
                for (int i = 0; i < 200; i++) {
                    Direction d = Direction.fromDegrees(random.nextDouble() * 360,
                                                        Math.toDegrees(Math.asin(random.nextDouble() * 2 - 1)));
                    RealPoint pt = p.project(d);
                    // A null point is a direction this projection cannot show from this view, such
                    // as one behind an orthographic or gnomonic centre; it is skipped.
                    if (pt != null) {
                        Direction back = p.inverse(pt);
                        assertEquals(0, new Vector3(d).angle(new Vector3(back)), 1e-5, p.getName());
                        checked++;
                    }
                }
            }
            // Of 4000 directions per projection, more than 1000 must come back, so a projection
            // that refused almost everything still fails.
            assertTrue(checked > 1000, p.getName());
        }
    }

    @Test
    void eastIsDrawnLeftNorthUpAndRollTurnsAllTheSameWay() {
        for (Projection p : all()) {
            // No centre is set here, so these first checks use the default view.
            p.setScale(100);
            RealPoint east = p.project(Direction.fromDegrees(10, 0));
            RealPoint north = p.project(Direction.fromDegrees(0, 10));
            assertTrue(east.getX() < 0 && Math.abs(east.getY()) < 1e-9, p.getName());
            assertTrue(north.getY() > 0 && Math.abs(north.getX()) < 1e-9, p.getName());

            p.setCenter(Attitude.fromDegrees(0, 0, 30));
            // Without roll, a point just north of the centre sits straight up; with a 30 degree
            // roll, atan2(x, y) must read 30 degrees, up turned towards the right.
            RealPoint turned = p.project(Direction.fromDegrees(0, 0.1));
            // clockwise by 30 degrees: up becomes up and to the right
            assertEquals(Math.toRadians(30), Math.atan2(turned.getX(), turned.getY()), 1e-3, p.getName());
        }
    }

    @Test
    void eachRefusesWhatItCannotShow() {
        assertEquals(null, new OrthographicProjection().project(Direction.fromDegrees(180, 0)));
        assertEquals(null, new OrthographicProjection().inverse(new RealPoint(1.5, 0)));
        assertEquals(null, new MollweideProjection().inverse(new RealPoint(0, 2)));
        // 95 degrees from the default centre lies beyond the gnomonic horizon at 90.
        assertEquals(null, new GnomonicProjection().project(Direction.fromDegrees(95, 0)));
        // 184 degrees is past the Mollweide edge, which lies 180 degrees either side of the
        // centre.
        assertEquals(null, new MollweideProjection().project(Direction.fromDegrees(180 + 4, 0)));
    }
}
