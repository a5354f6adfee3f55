/*
 * Makes each Primitive its own primitive form, so converting one returns the same object.
 */
package app.asn1;

public abstract class Primitive extends AbstractEncodable implements Asn1Element {
    @Override
    public Primitive buildPrimitive() {
        return this;
    }
}
