/*
 * Holds an object identifier string that is checked on construction, and compares and hashes
 * instances by that string alone.
 */
package app.asn1;

public class OidBase extends EquatablePrimitive {
    public String identifier;

    public OidBase(String oid) {
        if (!isValid(oid)) {
            throw new IllegalArgumentException("string " + oid + " not an OID");
        }

        this.identifier = oid;
    }

    /**
     * A null oid throws NullPointerException at length(). The string needs a first digit from 0 to
     * 2 and then a period. The rest is scanned backward: a digit sets periodAllowed, and a period
     * clears it. So empty arcs, doubled or trailing periods, and any other character fail.
     * "1.2.840" passes, while "1..2" and "1.2." fail.
     */
    public static boolean isValid(String oid) {
        if ((oid.length() < 3) || oid.charAt(1) != '.') {
            return false;
        }

        char first = oid.charAt(0);

        if (first < '0' || first > '2') {
            return false;
        }

        boolean periodAllowed = false;

        for (int i = oid.length() - 1; i >= 2; i--) {
            char ch = oid.charAt(i);

            if ('0' <= ch && ch <= '9') {
                periodAllowed = true;
                continue;
            }

            if (ch == '.') {
                if (!periodAllowed) {
                    return false;
                }

                periodAllowed = false;
                continue;
            }

            return false;
        }

        // At this point the flag reflects the character just after the first period, which must be
        // a digit.
        return periodAllowed;
    }

    @Override
    public boolean equalsPrimitive(Primitive primitive) {
        if (!(primitive instanceof OidBase)) {
            return false;
        }

        // Only the strings are compared, so an ObjectIdentifier and an OidBase with the same text
        // count as equal.
        return identifier.equals(((OidBase) primitive).identifier);
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Uses the same string as equalsPrimitive, so equal instances hash alike.
     */
    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public String toString() {
        return getIdentifier();
    }
}
