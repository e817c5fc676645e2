package esac.archive.absi.modules.cl.skymap.math;

/**
 * A direction on the sky: longitude alpha in [0, 2&pi;) and latitude delta,
 * both in radians.
 */
public class Direction {
    private static final double TWO_PI = 2 * Math.PI;

    private double _alpha, _delta;

    public Direction(double alpha, double delta) {
        _alpha = alpha % TWO_PI;
        if (_alpha < 0) {
            _alpha += TWO_PI;
        }
        if (_alpha >= TWO_PI) {
            _alpha = 0;
        }
        _delta = delta;
    }

    /**
     * @param v a vector, not necessarily of unit length, pointing at the direction.
     */
    public Direction(Vector3 v) {
        this(Math.atan2(v.getY(), v.getX()), Math.atan2(v.getZ(), Math.hypot(v.getX(), v.getY())));
    }

    public static Direction fromDegrees(double lon, double lat) {
        return new Direction(Math.toRadians(lon), Math.toRadians(lat));
    }

    public double getAlpha() {
        return _alpha;
    }

    public double getDelta() {
        return _delta;
    }

    public double getRaHours() {
        return Math.toDegrees(_alpha) / 15;
    }

    public double getDecDegrees() {
        return Math.toDegrees(_delta);
    }
}
