/*
 * Fills a bean from a string map by reflection. Only fields declared directly on the object's
 * class are looked at, and each non-empty value found under a field's name is passed to that
 * field's public one-String setter.
 */
package com.aldelin.cmm.app.newunit.provider.bll.tools;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class ObjectUtils {
    /**
     * Copies non-empty map values into the object through its String setters, matched by field name.
     */
    public static <T> T setObjectValue(T t, Map<String, String> oldMap) {
        Field[] declaredFields = t.getClass().getDeclaredFields();
        try {
            for (int i = 0; i < declaredFields.length; i++) {
                Field declaredField = declaredFields[i];
                String key = declaredField.getName();
                String value = oldMap.get(key);
                if (!TextUtils.isEmpty(value)) {
                    // Only the first letter is uppercased, so the key licensingNo resolves to
                    // setLicensingNo. A field with no such setter throws, the catch below prints
                    // the trace, and the remaining fields are left unset.
                    key = key.substring(0, 1).toUpperCase() + key.substring(1);
                    Method method = t.getClass().getMethod("set" + key, String.class);
                    method.invoke(t, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the same instance it was given, now mutated.
        return t;
    }
}
