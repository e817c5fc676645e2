package esac.archive.absi.modules.cl.skymap.interfaces;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.cl.skymap.utils.SkySourceListComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AttributeLookupTest {

    /** Builds its attributes anew on every call, as a catalogue entity does. */
    static List<Attribute> keywords() {
        return new ArrayList<Attribute>(List.of(new Attribute("Name", null, LiteralType.STRING),
                                                new Attribute("Flux", null, LiteralType.DOUBLE),
                                                new Attribute("Count", null, LiteralType.INTEGER),
                                                new Attribute("Size", null, LiteralType.DOUBLE)));
    }

    static class Source extends AbstractSkySource {
        private final String _name;
        private final String _flux;

        Source(String name, String flux) {
            _name = name;
            _flux = flux;
        }

        public String getUniqueId() {
            return _name;
        }

        public double getLatitudeInDegrees() {
            return 0;
        }

        public double getLongitudeInDegrees() {
            return 0;
        }

        public Map<Attribute, String> getDetails() {
            Map<Attribute, String> map = new LinkedHashMap<Attribute, String>();
            map.put(keywords().get(0), _name);
            if (_flux != null) {
                map.put(keywords().get(1), _flux);
            }
            return map;
        }
    }

    @Test
    void valuesAreFoundByKeywordsBuiltElsewhere() {
        Attribute name = keywords().get(0);
        Attribute flux = keywords().get(1);
        Source a = new Source("a", "12.5");
        assertEquals("a", a.getStringValue(name));
        assertEquals(12.5, a.getNumericValue(flux));
        assertEquals(0, a.getNumericValue(name));
        Source none = new Source("n", null);
        assertNull(none.getStringValue(flux));
        assertEquals(0, none.getNumericValue(flux));
    }

    @Test
    void comparatorOrdersNumbersByValueTextAlphabeticallyAndMissingFirst() {
        List<AbstractSkySource> sources = new ArrayList<AbstractSkySource>(
            List.of(new Source("x9", "9"), new Source("x10", "10"), new Source("y", null)));
        Collections.sort(sources, new SkySourceListComparator(keywords().get(1)));
        assertEquals(List.of("y", "x9", "x10"), sources.stream().map(AbstractSkySource::getUniqueId).toList());
        Collections.sort(sources, new SkySourceListComparator(keywords().get(0)));
        assertEquals(List.of("x10", "x9", "y"), sources.stream().map(AbstractSkySource::getUniqueId).toList());
    }

    @Test
    void keywordsAreFilteredByLiteralType() {
        AbstractResultSet rs = new AbstractResultSet() {
            public String getUniqueId() {
                return "rs";
            }

            public List<Attribute> getKeywords() {
                return keywords();
            }
        };
        assertEquals(List.of(keywords().get(1), keywords().get(3)), rs.getKeywords(LiteralType.DOUBLE));
        assertEquals(List.of(), rs.getKeywords(LiteralType.LONG));
    }
}
