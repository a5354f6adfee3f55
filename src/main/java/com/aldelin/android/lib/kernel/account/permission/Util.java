/*
 * Sets the fields of a given class by reflection. Each field is set to whether
 * Popedom.INSTANCE.allow accepts the field's name. Names starting with "$" and serialVersionUID
 * are skipped.
 */
package com.aldelin.android.lib.kernel.account.permission;

import java.lang.reflect.Field;

/**
 * 权限帮助类
 */

final class Util {
    /**
     * 给对应类里的静态权限赋值，使用反射
     *
     * @param clazz 定义权限值的class
     */
    public static void setPermission(Class clazz) {
        Field[] fields = clazz.getDeclaredFields();

        for (Field field : fields) {
            try {
                String name = field.getName();
                if (name.startsWith("$") || field.getName().equals("serialVersionUID")) {
                    continue;
                }

                field.setAccessible(true);
                if (Popedom.INSTANCE.allow(name)) {
                    // Every remaining field must be a static boolean. A non-boolean or instance
                    // field makes setBoolean throw IllegalArgumentException, which the
                    // IllegalAccessException catch below does not stop.
                    field.setBoolean(clazz, true);
                } else {
                    field.setBoolean(clazz, false);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
