package esac.archive.absi.modules.cl.skymap.math;

/**
 * The centre of a view and its roll phi about the line of sight, in radians.
 * As a rotation it takes x to the centre, y to the direction drawn left of it
 * and z to the one drawn above it; a positive phi turns the drawing clockwise.
 */
public class Attitude extends Direction {
    private double _phi;

    public Attitude() {
        this(0, 0, 0);
    }

    public Attitude(double alpha, double delta, double phi) {
        super(alpha, delta);
        _phi = phi;
    }

    public Attitude(Direction dir, double phi) {
        this(dir.getAlpha(), dir.getDelta(), phi);
    }

    public Attitude(Quaternion q) {
        super(q.rotateVector(new Vector3(1, 0, 0)));
        Vector3 up = q.rotateVector(new Vector3(0, 0, 1));
        // up = sin(phi) east + cos(phi) north, east and north taken at the centre
        Vector3 east = new Vector3(new Direction(getAlpha() + Math.PI / 2, 0));
        Vector3 north = new Vector3(new Direction(getAlpha(), getDelta() + Math.PI / 2));
        _phi = Math.atan2(up.dot(east), up.dot(north));
    }

    public static Attitude fromDegrees(double lon, double lat, double phi) {
        return new Attitude(Math.toRadians(lon), Math.toRadians(lat), Math.toRadians(phi));
    }

    public double getPhi() {
        return _phi;
    }

    public Quaternion toQuaternion() {
        return new Quaternion(new Vector3(0, 0, 1), getAlpha())
            .mMultiply(new Quaternion(new Vector3(0, 1, 0), -getDelta()))
            .mMultiply(new Quaternion(new Vector3(1, 0, 0), -_phi));
    }

    /**
     * @param distance how far to move the centre, in radians.
     * @param positionAngle the screen direction to move towards, in radians:
     *            0 up, &pi;/2 left, &pi; down, 3&pi;/2 right.
     * @return the moved view, turned so that the screen keeps its bearing.
     */
    public Attitude offset(double distance, double positionAngle) {
        Vector3 axis = new Vector3(0, -Math.cos(positionAngle), Math.sin(positionAngle));
        return toQuaternion().mMultiply(new Quaternion(axis, distance)).toAttitude();
    }

    /**
     * @return the same centre rolled by the angle, in radians.
     */
    public Attitude rotateX(double angle) {
        return new Attitude(getAlpha(), getDelta(), _phi + angle);
    }

    @Override
    public String toString() {
        return "(" + Math.toDegrees(getAlpha()) + ", " + getDecDegrees() + ", " + Math.toDegrees(_phi) + ")";
    }
}
