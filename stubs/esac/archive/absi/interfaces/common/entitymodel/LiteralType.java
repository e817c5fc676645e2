/*
 * Stand-in for the host application's entity model, which no registry serves: only what this
 * module uses. The literal types an attribute value can have.
 */
package esac.archive.absi.interfaces.common.entitymodel;

public enum LiteralType {
    STRING, DOUBLE, FLOAT, INTEGER, LONG, BIGDECIMAL
}
