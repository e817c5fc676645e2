/*
 * Tests that attribute values, sorting and type filtering all work with keywords that are equal
 * but not the same objects. The catalogue's attributes are Name (text), Flux (double) and Count
 * (integer).
 */
package esac.archive.absi.modules.cl.skymap.interfaces;

import static esac.archive.absi.modules.cl.skymap.interfaces.Catalogue.keyword;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.cl.skymap.interfaces.Catalogue.Star;
import esac.archive.absi.modules.cl.skymap.utils.SkySourceListComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class AttributeLookupTest {

    @Test
    void valuesAreFoundByKeywordsBuiltElsewhere() {
        // Each `keyword` call builds a new Attribute, so these lookups pass only through value
        // equality.
        Star a = new Star("a", 0, 0, "12.5");
        assertEquals("a", a.getStringValue(keyword(0)));
        assertEquals(12.5, a.getNumericValue(keyword(1)));
        // A name that is not a number reads as 0.
        assertEquals(0, a.getNumericValue(keyword(0)));
        Star none = new Star("n", 0, 0, null);
        // A star with no flux has no Flux entry, so it reads as null text and 0 as a number.
        assertNull(none.getStringValue(keyword(1)));
        assertEquals(0, none.getNumericValue(keyword(1)));
    }

    @Test
    void comparatorOrdersNumbersByValueTextAlphabeticallyAndMissingFirst() {
        List<AbstractSkySource> sources = new ArrayList<AbstractSkySource>(
            List.of(new Star("x9", 0, 0, "9"), new Star("x10", 0, 0, "10"), new Star("y", 0, 0, null)));
        // Sorting by Flux puts the missing value first and compares 9 and 10 as numbers.
        Collections.sort(sources, new SkySourceListComparator(keyword(1)));
        assertEquals(List.of("y", "x9", "x10"), sources.stream().map(AbstractSkySource::getUniqueId).toList());
        Collections.sort(sources, new SkySourceListComparator(keyword(0)));
        // Sorting by Name compares text, so "x10" comes before "x9" because '1' is less than '9'.
        assertEquals(List.of("x10", "x9", "y"), sources.stream().map(AbstractSkySource::getUniqueId).toList());
    }

    @Test
    void keywordsAreFilteredByLiteralType() {
        Catalogue rs = new Catalogue("rs");
        // Only Flux is a double and only Count is an integer, and no keyword is a long.
        assertEquals(List.of(keyword(1)), rs.getKeywords(LiteralType.DOUBLE));
        assertEquals(List.of(keyword(2)), rs.getKeywords(LiteralType.INTEGER));
        assertEquals(List.of(), rs.getKeywords(LiteralType.LONG));
    }
}
