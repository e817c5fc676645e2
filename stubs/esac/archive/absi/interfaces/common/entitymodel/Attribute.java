/*
 * Stand-in for the host application's entity model, which no registry serves: only what this
 * module uses. A named, typed attribute of an entity. Sources are looked up by attribute in maps
 * built anew on every call, so two attributes with the same name and type are equal.
 */
package esac.archive.absi.interfaces.common.entitymodel;

import java.util.Objects;

public class Attribute {

    private final String _name;
    private final LiteralType _type;

    /**
     * @param name the attribute name.
     * @param entity the owning entity; this module needs nothing from it.
     * @param type the literal type of the attribute values.
     */
    public Attribute(String name, IEntity entity, LiteralType type) {
        _name = name;
        _type = type;
    }

    public String getAttributeName() {
        return _name;
    }

    public LiteralType getLiteralType() {
        return _type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Attribute && Objects.equals(_name, ((Attribute) o)._name)
                && _type == ((Attribute) o)._type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(_name, _type);
    }
}
