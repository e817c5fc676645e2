/*
 * Holds one shared constant: the gap between 1.0 and the next larger double.
 */
package esac.archive.absi.modules.cl.skymap.math;

public class Constants {
    public static final double D_ULP = Math.ulp(1.);
}
