package esac.archive.absi.modules.cl.skymap.math;

/**
 * A rotation quaternion w + xi + yj + zk.
 */
public class Quaternion {
    private double _w, _x, _y, _z;

    private Quaternion(double w, double x, double y, double z) {
        _w = w;
        _x = x;
        _y = y;
        _z = z;
    }

    /**
     * The rotation by the angle about the axis, right-handed; a zero axis is no
     * rotation.
     */
    public Quaternion(Vector3 axis, double angle) {
        this(1, 0, 0, 0);
        double norm = axis.norm();
        if (norm > 0) {
            double s = Math.sin(angle / 2) / norm;
            _w = Math.cos(angle / 2);
            _x = axis.getX() * s;
            _y = axis.getY() * s;
            _z = axis.getZ() * s;
        }
    }

    /**
     * @return this times q: the rotation q followed by this one.
     */
    public Quaternion multiply(Quaternion q) {
        return new Quaternion(_w * q._w - _x * q._x - _y * q._y - _z * q._z,
                              _w * q._x + _x * q._w + _y * q._z - _z * q._y,
                              _w * q._y - _x * q._z + _y * q._w + _z * q._x,
                              _w * q._z + _x * q._y - _y * q._x + _z * q._w);
    }

    /**
     * Sets this to this times q.
     *
     * @return this
     */
    public Quaternion mMultiply(Quaternion q) {
        Quaternion p = multiply(q);
        _w = p._w;
        _x = p._x;
        _y = p._y;
        _z = p._z;
        return this;
    }

    /**
     * Scales every component of this.
     *
     * @return this
     */
    public Quaternion mMultiply(double factor) {
        _w *= factor;
        _x *= factor;
        _y *= factor;
        _z *= factor;
        return this;
    }

    public Quaternion conjugate() {
        return new Quaternion(_w, -_x, -_y, -_z);
    }

    public double getW() {
        return _w;
    }

    /**
     * @return the rotation angle in radians.
     */
    public double angle() {
        return 2 * Math.atan2(Math.sqrt(_x * _x + _y * _y + _z * _z), _w);
    }

    /**
     * @return the rotation at fraction t of the shorter way from this one to q.
     */
    public Quaternion slerp(Quaternion q, double t) {
        double cos = _w * q._w + _x * q._x + _y * q._y + _z * q._z;
        double sign = cos < 0 ? -1 : 1;
        double a = 1 - t, b = t;
        double theta = Math.acos(Math.min(1, Math.abs(cos)));
        if (Math.sin(theta) > 1e-9) {
            a = Math.sin(a * theta) / Math.sin(theta);
            b = Math.sin(b * theta) / Math.sin(theta);
        }
        b *= sign;
        return new Quaternion(a * _w + b * q._w, a * _x + b * q._x, a * _y + b * q._y, a * _z + b * q._z);
    }

    public Attitude toAttitude() {
        return new Attitude(this);
    }

    /**
     * @return v turned by this rotation.
     */
    public Vector3 rotateVector(Vector3 v) {
        return apply(this, v, conjugate());
    }

    /**
     * @return v expressed in the axes that this rotation turns the reference
     *         axes into: the inverse of rotateVector.
     */
    public Vector3 rotateAxes(Vector3 v) {
        return apply(conjugate(), v, this);
    }

    private static Vector3 apply(Quaternion left, Vector3 v, Quaternion right) {
        Quaternion p = left.multiply(new Quaternion(0, v.getX(), v.getY(), v.getZ())).multiply(right);
        return new Vector3(p._x, p._y, p._z);
    }
}
