package esac.archive.absi.modules.cl.skymap.gui;

import esac.archive.absi.modules.cl.skymap.math.Attitude;
import esac.archive.absi.modules.cl.skymap.math.Direction;
import esac.archive.absi.modules.cl.skymap.math.Quaternion;
import esac.archive.absi.modules.cl.skymap.math.RealPoint;
import esac.archive.absi.modules.cl.skymap.math.Vector3;

/**
 * Mollweide projection class
 * It implements Projection interface so it can be used by Plottable
 * implementations.
 */
public final class MollweideProjection implements Projection
{
   private static final double PI = Math.PI;
   private static final double TWO_PI = 2 * Math.PI;

   private Attitude _attitude;

   private Quaternion _quaternion;
   private double _scale = 1.0;

   /**
    * Constructor
    */
   public MollweideProjection() {
      this.setCenter(new Attitude(0.0, 0.0, 0.0));

   }

   /**
    * Constructor
    */
   public MollweideProjection(Attitude attitude) {
      this.setCenter(attitude);

   }

   /**
    * Gets name
    *
    * @return name
    */
   public String getName() {
      return "Mollweide";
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
    */
   public Attitude getCenter() {
      return _attitude;
   }

   /**
    * Projects a direction onto the plane, or null if it is too close to the
    * poles or the map edge
    */
   public RealPoint project(Direction dir) {
      // Transform position
      Vector3 v1 = _quaternion.rotateAxes(new Vector3(dir));

      dir = new Direction(v1);
      double alpha = dir.getAlpha();
      double delta = dir.getDelta();
      while (alpha <= 0) {
         alpha = alpha + TWO_PI;
      }
      while (alpha > PI) {
         alpha = alpha - TWO_PI;
      }
      if (Math.abs(delta) > Math.toRadians(89.99)) {
         return null;
      }
      if (Math.abs(Math.toDegrees(alpha)) > 175) {
         return null;
      }

      // Newton iteration for the auxiliary angle
      double k = Math.PI * Math.sin(delta);
      double psi = 2.0 * Math.asin(2.0 * delta / Math.PI);
      double previous = 0;
      do {
         previous = psi;
         psi = psi - (psi + Math.sin(psi) - k) / (1.0 + Math.cos(psi));
      } while (Math.abs(psi - previous) > 0.001);

      double theta = psi / 2;
      double x = (alpha) * Math.cos(theta);
      double y = 4 / Math.PI * Math.sin(theta);
      return new RealPoint(-(x) * _scale, y * _scale);
   }

   /**
    * Converts a plane point back to a sky direction, or null if it is
    * outside the ellipse
    */
   public Direction inverse(RealPoint pt) {
      double x = -pt.getX() / _scale;
      double y = pt.getY() / _scale;

      double PI_SQ = PI * PI;
      double rSq = x * x / PI_SQ + y * y * PI_SQ / 16.0;
      if (rSq > 1.0) {
         return null;
      }

      double theta = Math.asin(y * PI / 4.0);
      double psi = theta * 2.0;
      double delta = Math.asin((psi + Math.sin(psi)) / PI);
      double alpha = x / Math.cos(theta);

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
