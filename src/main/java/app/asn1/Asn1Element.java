package app.asn1;

/** An ASN.1 value: anything that can be written as a Primitive. */
public interface Asn1Element extends Encodable {
}
