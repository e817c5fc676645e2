package esac.archive.absi.modules.cl.skymap.math;

/**
 * A point on the projection plane, x to the right and y up.
 */
public class RealPoint {
    private double _x, _y;

    public RealPoint(double x, double y) {
        _x = x;
        _y = y;
    }

    public double getX() {
        return _x;
    }

    public double getY() {
        return _y;
    }

    /**
     * @param angle the angle in radians, counter-clockwise.
     * @return this point turned about the origin by the angle.
     */
    public RealPoint rotate(double angle) {
        double c = Math.cos(angle);
        double s = Math.sin(angle);
        return new RealPoint(_x * c - _y * s, _x * s + _y * c);
    }
}
