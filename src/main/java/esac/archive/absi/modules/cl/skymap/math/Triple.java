/*
 * Holds three doubles set once by a constructor and read back through first(), second() and
 * third(); there are no setters, so the values never change after construction.
 */
package esac.archive.absi.modules.cl.skymap.math;

/**
 * Utility class to handle double value triples.
 */
public class Triple 
{
    private double _x1, _x2, _x3;

    /**
     * The no-argument form gives (0.0, 0.0, 0.0).
     */
    public Triple() 
    {
        _x1 = 0;
        _x2 = 0;
        _x3 = 0;
    }
    
    public Triple(double first, double second, double third) 
    {
        _x1 = first;
        _x2 = second;
        _x3 = third;
    }

    public double first() 
    {
        return _x1;
    }

    public double second() 
    {
        return _x2;
    }

    public double third() 
    {
        return _x3;
    }

    @Override
    public String toString() 
    {
        // Prints as (first, second, third), for example (1.0, 2.0, 3.0).
        return "(" + _x1 + ", " + _x2 + ", " + _x3 + ")";
    }

}
