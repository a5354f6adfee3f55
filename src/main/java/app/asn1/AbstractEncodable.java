/*
 * Routes the Encodable conversion through an abstract buildPrimitive that subclasses supply, so
 * toPrimitive simply returns its result.
 */
package app.asn1;

public abstract class AbstractEncodable implements Encodable {
    public abstract Primitive buildPrimitive();

    @Override
    public Primitive toPrimitive() {
        return buildPrimitive();
    }
}
