/*
 * Bases equality on primitive forms: equals takes any Encodable, converts it with toPrimitive, and
 * leaves the comparison to the subclass's equalsPrimitive.
 */
package app.asn1;

public abstract class EquatablePrimitive extends Primitive {
    public abstract boolean equalsPrimitive(Primitive primitive);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null and objects that are not Encodable fail the instanceof test, so equals returns
        // false without calling equalsPrimitive.
        return (obj instanceof Encodable) && equalsPrimitive(((Encodable) obj).toPrimitive());
    }
}
