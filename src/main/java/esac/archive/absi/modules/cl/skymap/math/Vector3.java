package esac.archive.absi.modules.cl.skymap.math;

/**
 * A vector in three dimensions; built from a direction it is the unit vector
 * pointing there, x towards (0, 0), z towards the north pole.
 */
public class Vector3 {
    private double _x, _y, _z;

    Vector3(double x, double y, double z) {
        _x = x;
        _y = y;
        _z = z;
    }

    public Vector3(Direction dir) {
        this(Math.cos(dir.getDelta()) * Math.cos(dir.getAlpha()),
             Math.cos(dir.getDelta()) * Math.sin(dir.getAlpha()),
             Math.sin(dir.getDelta()));
    }

    double getX() {
        return _x;
    }

    double getY() {
        return _y;
    }

    double getZ() {
        return _z;
    }

    double dot(Vector3 v) {
        return _x * v._x + _y * v._y + _z * v._z;
    }

    double norm() {
        return Math.sqrt(dot(this));
    }

    /**
     * @return this vector cross v.
     */
    public Vector3 cross(Vector3 v) {
        return new Vector3(_y * v._z - _z * v._y, _z * v._x - _x * v._z, _x * v._y - _y * v._x);
    }

    /**
     * @return the angle between this vector and v, in radians.
     */
    public double angle(Vector3 v) {
        return Math.atan2(cross(v).norm(), dot(v));
    }
}
