/*
 * Orders sky sources by the string each source's details map holds under one attribute. The
 * comparison is numeric when the attribute's literal type is numeric and lexicographic otherwise,
 * and sources without a value sort first.
 */
package esac.archive.absi.modules.cl.skymap.utils;

import esac.archive.absi.interfaces.common.entitymodel.Attribute;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.modules.cl.skymap.interfaces.AbstractSkySource;

import java.util.Comparator;

public class SkySourceListComparator implements Comparator<AbstractSkySource>{
    private Attribute _sortKey;
    private LiteralType _type;
    private boolean isNaN = true;
    
    public SkySourceListComparator(Attribute key){
        _sortKey = key;
        _type = _sortKey.getLiteralType();
        
        // True unless the type is one of the five numeric kinds; true selects plain string
        // ordering.
        isNaN = !_type.equals(LiteralType.DOUBLE) && !_type.equals(LiteralType.FLOAT) && !_type.equals(LiteralType.INTEGER) && !_type.equals(LiteralType.LONG) && !_type.equals(LiteralType.BIGDECIMAL);
    }

    @Override
    public int compare(AbstractSkySource o1, AbstractSkySource o2) {
        String o1Str = o1.getDetails().get(_sortKey);
        String o2Str = o2.getDetails().get(_sortKey);
        
        if (o1Str == null || o2Str == null){
            // A missing value sorts before a present one, and two missing values compare equal.
            return (o1Str == null && o2Str == null) ? 0 : (o1Str == null) ? -1 : 1;
        }else{
            if (!isNaN){
                // Strings are parsed on each call, so "10" sorts after "9"; text that does not
                // parse throws NumberFormatException.
                return Double.valueOf(o1Str).compareTo(Double.valueOf(o2Str));
            }else{
                // Character order puts "10" before "9".
                return o1Str.compareTo(o2Str);
            }
        }
        
    }

    
}
