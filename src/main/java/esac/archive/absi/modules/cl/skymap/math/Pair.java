/*
 * Holds two doubles read back through first() and second(); there are no setters, so the values
 * are fixed when the object is constructed.
 */
package esac.archive.absi.modules.cl.skymap.math;

/**
 * Utility class to handle double value pairs.
 * 
 */
public class Pair 
{

    private double _x1, _x2;

    /**
     * The no-argument form gives (0.0, 0.0).
     */
    public Pair() 
    {
        _x1 = 0;
        _x2 = 0;
    }

    public Pair(double first, double second) 
    {
        _x1 = first;
        _x2 = second;
    }

    public double first()
    {
        return _x1;
    }
    
    public double second() 
    {
        return _x2;
    }
    
    @Override
    public String toString() 
    {
        // Prints as (first, second), for example (1.5, 2.0).
        return "(" + _x1 + ", " + _x2 + ")";
    }
}
