package esac.archive.absi.modules.cl.skymap.interfaces;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

import java.awt.Color;
import java.util.Map;

public abstract class AbstractSkySource {
    private Color _fillColor;

    /**
     * Set the color for this skysource.
     * 
     * @param c The color to be used.
     */
    public void setFillColor(Color c) {
        this._fillColor = c;
    }

    /**
     * 
     * @return The color used for this skysource.
     */
    public Color getFillColor() {
        return _fillColor;
    }

    /**
     * Returns the value of the given attribute as double, if possible.
     * 
     * @param att The attribute to get the value.
     * @return The value of the attribute as double, 0 if not valid.
     */
    public double getNumericValue(Attribute att) {
        double val = 0.;
        LiteralType type = att.getLiteralType();

        if (type.equals(LiteralType.DOUBLE) || type.equals(LiteralType.FLOAT) || type.equals(LiteralType.LONG)
                || type.equals(LiteralType.BIGDECIMAL) || type.equals(LiteralType.INTEGER)) {
            String attValue = getStringValue(att);
            if (attValue != null)
                val = Double.valueOf(attValue);
        }

        return val;
    }

    /**
     * Returns the string representation of the given attribute value.
     * 
     * @param att The attribute to get the value.
     * @return The string value of the attribute, or null if not found.
     */
    public String getStringValue(Attribute att) {
        Object v = getDetails().get(att);

        return v == null ? null : v.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AbstractSkySource && this.getUniqueId().equals(((AbstractSkySource) o).getUniqueId());
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 1;
        hash = hash * prime + this.getUniqueId().hashCode();
        return hash;
    }

    /**
     * Returns an unique identifier for this source.
     * 
     * @return The unique identifier for this source.
     */
    abstract public String getUniqueId();

    /**
     * Returns the latitude for this source.
     * 
     * @return The latitude for this source.
     */
    abstract public double getLatitudeInDegrees();

    /**
     * Returns the longitude for this source.
     * 
     * @return The longitude for this source.
     */
    abstract public double getLongitudeInDegrees();

    /**
     * 
     * @return Source's attribute details.
     */
    abstract public Map<Attribute, String> getDetails();
    
}
