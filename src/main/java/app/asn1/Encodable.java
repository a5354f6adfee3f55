/*
 * Declares the one conversion an object offers: producing its Primitive form.
 */
package app.asn1;

public interface Encodable {
    Primitive toPrimitive();
}
