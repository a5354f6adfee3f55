package app.json.util;

/** Conversions of JSON values. */
public class TypeUtils {
    public static Integer toInteger(Object value) {
        if (value == null) return null;
        if (value instanceof Number) return ((Number) value).intValue();
        String s = value.toString().trim();
        return s.isEmpty() ? null : Integer.valueOf(s);
    }

    public static Long toLong(Object value) {
        if (value == null) return null;
        if (value instanceof Number) return ((Number) value).longValue();
        String s = value.toString().trim();
        return s.isEmpty() ? null : Long.valueOf(s);
    }
}
