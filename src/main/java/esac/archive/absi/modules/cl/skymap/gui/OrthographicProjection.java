/*
 * Implements an orthographic sky projection. It maps directions on the hemisphere facing a centre
 * direction onto a disc whose radius is the scale, and maps disc points back to directions.
 * setCenter caches the centre's sines and cosines for project and inverse. The position angle is
 * applied last in project and undone first in inverse. Far-side directions and points outside the
 * disc give null.
 */
package esac.archive.absi.modules.cl.skymap.gui;

import esac.archive.absi.modules.cl.skymap.math.Attitude;
import esac.archive.absi.modules.cl.skymap.math.Direction;
import esac.archive.absi.modules.cl.skymap.math.RealPoint;

/**
 * Orthographic sky projection.
 */
public final class OrthographicProjection implements Projection {
    private Attitude _attitude;
    /**
     * Centre coordinates in radians plus their cosines and sines; setCenter refreshes all six
     * together.
     */
    private double _alpha, _cosAlpha, _sinAlpha;
    private double _delta, _cosDelta, _sinDelta;
    private double _chi;

    private double _scale = 1.0;

    /**
     * Projection centred on (0,0) with north up.
     */
    public OrthographicProjection() {
        setCenter(new Attitude(0, 0, 0));
    }

    /**
     * Specify the projection tangent point and position angle.
     * 
     * @param attitude the attitude defining the centre of the projection and
     *            the position angle of north.
     */
    public OrthographicProjection(Attitude attitude) {
        setCenter(attitude);
    }

    /**
     * @see esac.archive.absi.modules.cl.skymap.gui.Projection#getName()
     */
    @Override
    public String getName() {
        return "Orthographic";
    }

    /**
     * @see esac.archive.absi.modules.cl.skymap.gui.Projection#setScale(double)
     */
    @Override
    public void setScale(double scale) {
        _scale = scale;
    }

    /**
     * @see esac.archive.absi.modules.cl.skymap.gui.Projection#getScale()
     */
    @Override
    public double getScale() {
        return _scale;
    }

    /**
     * @see esac.archive.absi.modules.cl.skymap.gui.Projection#setCenter(esac.archive.absi.modules.cl.skymap.math.Attitude)
     */
    @Override
    public void setCenter(Attitude attitude) {
        _attitude = attitude;
        _alpha = attitude.getAlpha();
        _cosAlpha = Math.cos(_alpha);
        _sinAlpha = Math.sin(_alpha);
        _delta = attitude.getDelta();
        _cosDelta = Math.cos(_delta);
        _sinDelta = Math.sin(_delta);
        _chi = attitude.getPhi();
    }

    /**
     * @see esac.archive.absi.modules.cl.skymap.gui.Projection#getCenter()
     */
    @Override
    public Attitude getCenter() {
        return _attitude;
    }

    /**
     * @see esac.archive.absi.modules.cl.skymap.gui.Projection#project(esac.archive.absi.modules.cl.skymap.math.Direction)
     */
    @Override
    public RealPoint project(Direction dir) {
        double ca = Math.cos(dir.getAlpha());
        double sa = Math.sin(dir.getAlpha());
        double cd = Math.cos(dir.getDelta());
        double sd = Math.sin(dir.getDelta());
        double cda = _cosAlpha * ca + _sinAlpha * sa;
        // cda is cos(alpha minus centre alpha), so this sum is the cosine of the angular distance
        // from the centre; zero or less means the direction is on the far hemisphere.
        if (sd * _sinDelta + cd * _cosDelta * cda <= 0.0) {
            return null;
        }
        double x = (sa * _cosAlpha - ca * _sinAlpha) * cd;
        double y = _cosDelta * sd - cda * _sinDelta * cd;
        // X is negated, so east is drawn to the left. For example, with centre (0,0), no rotation
        // and scale 1, alpha 0.5 and delta 0 give x = sin 0.5 ≈ 0.479, y = 0 and the point
        // (-0.479, 0).
        return new RealPoint(-x * _scale, y * _scale).rotate(-_chi);
    }

    /**
     * @see esac.archive.absi.modules.cl.skymap.gui.Projection#inverse(esac.archive.absi.modules.cl.skymap.math.RealPoint)
     */
    @Override
    public Direction inverse(RealPoint pt) {
        pt = pt.rotate(_chi);
        double x = -pt.getX() / _scale;
        double y = pt.getY() / _scale;
        double rSq = x * x + y * y;
        // A point beyond unit radius after unscaling lies outside the disc.
        if (rSq > 1.0)
            return null;
        // cc is the cosine of the distance from the centre. In the example, x 0.479 gives cc ≈
        // 0.878, delta = asin(0) = 0 and alpha = atan2(0.479, 0.878) = 0.5, which recovers the
        // input.
        double cc = Math.sqrt(1.0 - rSq);
        double delta = Math.asin(cc * _sinDelta + y * _cosDelta);
        double alpha = _alpha + Math.atan2(x, _cosDelta * cc - y * _sinDelta);
        return new Direction(alpha, delta);
    }

    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer(getName());
        buff.append("centre=" + _attitude);
        buff.append(", scale=" + _scale);
        return buff.toString();
    }

}
