package esac.archive.absi.modules.cl.skymap.interfaces;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * @brief Represents an abstract result set.
 *
 */
public abstract class AbstractResultSet {
    /**
     * Predefined sizes are used when customizing the image rendered for this
     * result set.
     * 
     */
    public enum SourceDisplaySize {
        /** Extra Small */
        XSMALL(Math.toRadians(1. / 60.)),
        /** Small */
        SMALL(Math.toRadians(2. / 60.)),
        /** Medium */
        MEDIUM(Math.toRadians(4. / 60.)),
        /** Large */
        LARGE(Math.toRadians(10. / 60.)),
        /** Extra Large */
        XLARGE(Math.toRadians(40. / 60.));

        private double _size;

        /**
         * 
         * @param size Size in radians
         */
        SourceDisplaySize(double size) {
            _size = size;
        }

        /**
         * 
         * @return Size in radians
         */
        final double getSize() {
            return _size;
        }
    }

    private Color _defaultSourcesColor;
    private Color _sourcesColor;
    private boolean _isVisible = true;
    private SourceDisplaySize _sourceDisplaySize = SourceDisplaySize.MEDIUM;

    /**
     * 
     * @return A unique identifier for this result set.
     */
    abstract public String getUniqueId();

    /**
     * 
     * @return The keywords available for this result set.
     */
    abstract public List<Attribute> getKeywords();

    /**
     * 
     * @param filter The literal type to keep.
     * @return The list of keywords for the given literal type.
     */
    public List<Attribute> getKeywords(LiteralType filter) {
        List<Attribute> filtered = new ArrayList<Attribute>();

        List<Attribute> all = getKeywords();

        for (int i = 0; i < all.size(); ++i) {
            Attribute att = all.get(i);
            if (att.getLiteralType().equals(filter)) {
                filtered.add(att);
            }
        }

        return filtered;
    }

    /**
     * Current color of the sources associated to the current result set.
     * 
     * @return Sources color
     */
    public Color getSourcesColor() {
        return _sourcesColor;
    }

    /**
     * Default color of the sources associated to the current result set.
     * 
     * @return Default sources color
     */
    public Color getDefaultSourcesColor() {
        return _defaultSourcesColor;
    }

    /**
     * Set the color used to render each source of the result set.
     * The first color set becomes the default color.
     * 
     * @param c The color to be used.
     */
    public void setSourcesColor(Color c) {
        if (_defaultSourcesColor == null)
            _defaultSourcesColor = c;
        this._sourcesColor = c;
    }

    /**
     * Size used to render each source of the result set.
     * 
     * @param size The size to be used.
     */
    public void setSourceDisplaySize(SourceDisplaySize size) {
        this._sourceDisplaySize = size;
    }

    /**
     * 
     * @return The size in radians used to render each source of the result set.
     */
    public double getSourceDisplaySize() {
        return _sourceDisplaySize.getSize();
    }

    /**
     * @return true if the sources associated to this result set are visible.
     */
    public boolean isVisible() {
        return _isVisible;
    }

    /**
     * Set the visibility for the sources associated to this result set.
     * 
     * @param b true if visible, false otherwise.
     */
    public void setVisible(boolean b) {
        this._isVisible = b;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AbstractResultSet && this.getUniqueId().equals(((AbstractResultSet) o).getUniqueId());
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 1;
        hash = hash * prime + this.getUniqueId().hashCode();
        return hash;
    }
}
