package esac.archive.absi.modules.cl.skymap.gui;

import esac.archive.absi.modules.cl.skymap.math.Attitude;
import esac.archive.absi.modules.cl.skymap.math.Direction;
import esac.archive.absi.modules.cl.skymap.math.RealPoint;

/**
 * Interface to a sky projection system containing two operations: to project a
 * point on the sky as an (x,y) position relative to the projection centre; and
 * to invert this operation.
 */
public interface Projection {
    /**
     * A brief identifying name (for display in menus etc.).
     * 
     * @return the name.
     */
    public String getName();
    
    /**
     * Sets the scaling factor giving the size of the projection on the screen.
     * 
     * @param scale the scaling factor.
     */
    public void setScale(double scale);

    /**
     * A parameter which gives the size of the projection on the screen.
     * 
     * @return the scaling factor.
     */
    public double getScale();
    
    /**
     * Sets the centre of the projection and the orientation (position angle).
     * 
     * @param position the centre and orientation.
     */
    public void setCenter(Attitude position);
    
    /**
     * Returns the centre of the projection and its position angle.
     * 
     * @return the centre and orientation.
     */
    public Attitude getCenter();
    
    /**
     * Projects a point on the sky to an RealPoint.
     * 
     * @param dir the sky position.
     * @return the point.
     */
    public RealPoint project(Direction dir);
    
    /**
     * Returns the inverse of this projection such that <pre>
     * projection.inverse(projection.project(position)) = position</pre>
     * in all cases except where the position is outside the area covered by the
     * projection. In this case the return value will be null.
     */
    public Direction inverse(RealPoint pt);    
}
