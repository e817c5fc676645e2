package esac.archive.absi.modules.cl.skymap.math;

/**
 * Sexagesimal formatting of angles. Every value in range gives text of one
 * length: two digits for degrees or hours, then minutes, seconds and hundredths.
 */
public class Utils {

    /**
     * @return the angle as sDD:MM:SS.ss, always signed.
     */
    public static String formatAngleDMS(double degrees) {
        return (degrees < 0 ? "-" : "+") + sexagesimal(Math.abs(degrees));
    }

    /**
     * @return the angle as HH:MM:SS.ss, with a sign only when negative.
     */
    public static String formatAngleHMS(double hours) {
        return (hours < 0 ? "-" : "") + sexagesimal(Math.abs(hours));
    }

    private static String sexagesimal(double value) {
        long hundredths = Math.round(value * 360000);
        return String.format("%02d:%02d:%02d.%02d", hundredths / 360000, hundredths / 6000 % 60,
                             hundredths / 100 % 60, hundredths % 100);
    }
}
