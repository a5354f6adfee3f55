package com.aldelin.appcloud.library.deviceutils;

import java.util.Collection;

public class CheckNullUtil {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0 || "null".equals(s.toString());
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
