/*
 * Builds a longer OID by appending a period and the given text to this identifier.
 */
package app.asn1;

public class ObjectIdentifier extends OidBase {
    public ObjectIdentifier(String identifier) {
        super(identifier);
    }

    public ObjectIdentifier branch(String branch) {
        // The parent constructor checks the joined string again: "1.2" with "3" gives "1.2.3",
        // while an empty branch throws IllegalArgumentException.
        return new ObjectIdentifier(getIdentifier() + "." + branch);
    }
}
