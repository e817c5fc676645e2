package esac.archive.absi.modules.cl.skymap.gui;

import esac.archive.absi.modules.cl.skymap.math.Attitude;
import esac.archive.absi.modules.cl.skymap.math.Direction;
import esac.archive.absi.modules.cl.skymap.math.Quaternion;
import esac.archive.absi.modules.cl.skymap.math.RealPoint;
import esac.archive.absi.modules.cl.skymap.math.Vector3;

/**
 * Gnomonic projection class.
 * Implements Projection interface so it can be used by Plottable
 * implementations.
 */
public final class GnomonicProjection implements Projection
{
   private static final double CLIP = Math.tan(Math.toRadians(71.0));

   private Attitude _attitude;
   private Quaternion _quaternion;
   private double _scale = 1.0;

   /**
    * Constructor
    */
   public GnomonicProjection() {
      this.setCenter(new Attitude(0.0, 0.0, 0.0));
   }

   /**
    * Constructor
    */
   public GnomonicProjection(Attitude attitude) {
      this.setCenter(attitude);
   }

   /**
    * Gets name
    */
   public String getName() {
      return "Gnomonic";
   }

   /**
    * Sets scale
    */
   public void setScale(double scale) {
      _scale = scale;
   }

   /**
    * Gets scale
    */
   public double getScale() {
      return _scale;
   }

   /**
    * Sets projection centre
    */
   public void setCenter(Attitude attitude) {
      _attitude = attitude;
      _quaternion = _attitude.toQuaternion();
   }

   /**
    * Get projection center
    *
    * @return projection attitude
    */
   public Attitude getCenter() {
      return _attitude;
   }

   /**
    * Projects a direction onto the plane, or null if it falls outside the
    * clipped area
    */
   public RealPoint project(Direction dir) {
      // Transform position
      Vector3 v1 = _quaternion.rotateAxes(new Vector3(dir));
      dir = new Direction(v1);


      double ca = Math.cos(dir.getAlpha());
      double sa = Math.sin(dir.getAlpha());
      double cd = Math.cos(dir.getDelta());
      double sd = Math.sin(dir.getDelta());
      double cc = cd * ca;
      if (cc <= 0) {
         return null;
      }
      double x = cd * sa / cc;
      double y = sd / cc;

      if (Math.abs(x) > CLIP || Math.abs(y) > CLIP) {
         return null;
      }

      return new RealPoint((-x) * _scale, y * _scale);
   }

   /**
    * Converts a plane point back to a sky direction
    */
   public Direction inverse(RealPoint pt) {
      double x = -pt.getX() / _scale;
      double y = pt.getY() / _scale;

      double r = Math.sqrt(x * x + y * y);// Theta, phi
      double c = Math.atan(r); // Here c stands for theta
      double sc = Math.sin(c);
      double cc = Math.cos(c);
      double delta = Math.asin(cc * y);
      double alpha = Math.atan2(x * sc, r * cc);

      // This direction is default centered
      Direction dir = new Direction(alpha, delta);

      /*
       * Put the attitude at the right coordinates
       */

      Vector3 v = _quaternion.rotateVector(new Vector3(dir));

      return new Direction(v);
   }

   @Override
   public String toString() {
      StringBuffer buff = new StringBuffer(getName());
      buff.append("centre=" + _attitude);
      buff.append(", scale=" + _scale);
      return buff.toString();
   }
}
