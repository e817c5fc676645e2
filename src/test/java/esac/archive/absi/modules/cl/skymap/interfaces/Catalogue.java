/*
 * Provides a result set of three keywords and a `Star` source built on it. Every `getKeywords`
 * call, and so every `keyword` call, creates new Attribute objects. A star's details are keyed by
 * those fresh attributes, so finding a value depends on attributes comparing equal by name and
 * type.
 */
package esac.archive.absi.modules.cl.skymap.interfaces;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A result set whose keywords, like a catalogue entity's, are built anew on every call. */
public class Catalogue extends AbstractResultSet {
    private final String _id;

    public Catalogue(String id) {
        _id = id;
    }

    public String getUniqueId() {
        return _id;
    }

    public List<Attribute> getKeywords() {
        // Returns a new mutable list on every call, in the order Name, Flux, Count. This order
        // gives `keyword` its indexes 0, 1 and 2.
        return new ArrayList<Attribute>(List.of(new Attribute("Name", null, LiteralType.STRING),
                                                new Attribute("Flux", null, LiteralType.DOUBLE),
                                                new Attribute("Count", null, LiteralType.INTEGER)));
    }

    public static Attribute keyword(int index) {
        // The id is never read by `getKeywords`, so a catalogue with a null id is enough here.
        return new Catalogue(null).getKeywords().get(index);
    }

    /** A source with a name and, unless null, a flux. */
    public static class Star extends AbstractSkySource {
        private final String _name;
        private final double _lon, _lat;
        private final String _flux;

        public Star(String name, double lon, double lat, String flux) {
            _name = name;
            _lon = lon;
            _lat = lat;
            _flux = flux;
        }

        public String getUniqueId() {
            return _name;
        }

        public double getLatitudeInDegrees() {
            return _lat;
        }

        public double getLongitudeInDegrees() {
            return _lon;
        }

        public Map<Attribute, String> getDetails() {
            // A linked map keeps Name before Flux in iteration order.
            Map<Attribute, String> map = new LinkedHashMap<Attribute, String>();
            map.put(keyword(0), _name);
            // A missing flux is left out of the map rather than stored as null.
            if (_flux != null) {
                map.put(keyword(1), _flux);
            }
            return map;
        }
    }
}
