package esac.archive.absi.modules.cl.skymap.math;

public class Trig {
    /**
     * Returns the haversine of the given angle.<br>
     * 
     * <pre>
     * havsin(x) = ((1-cos(x))/2) = sin^2(x/2)
     * </pre>
     * 
     * @param x Angle in radians
     * @return The haversine of the given angle.
     */
    static public double havsin(double x) {
        double t = Math.sin(x * 0.5);

        return t * t;
    }

    /**
     * Returns the inverse haversine for the given value.
     * 
     * @param x The value to apply ahavsin
     * @return The inverse haversine of x
     */
    static public double ahavsin(double x) {
        return 2. * Math.asin(Math.sqrt(x));
    }
}
