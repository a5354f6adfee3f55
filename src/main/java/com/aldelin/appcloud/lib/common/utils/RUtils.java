/*
 * Looks up Android resource IDs and values by name, either through reflection over the generated
 * nested resource classes or through Resources.getIdentifier. The reflective *RsId getters append
 * a "$type" suffix to a class name the caller supplies and load that class through getClass, which
 * keeps loaded classes in the shared static classMAP. They then read a public static int field and
 * fall back to the caller's defVal when anything fails. The Context-based getters take the package
 * from getPackageName and ask getIdentifier for the ID. The value fetchers build on those IDs,
 * resolve only positive ones, and turn any Throwable into -1 or null.
 */
package com.aldelin.appcloud.lib.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Every member is static, so classMAP and its contents are shared by all callers in the process.
 */
@SuppressWarnings({"JavaDoc", "UnusedDeclaration"})
public class RUtils {
    // cache of classes already loaded by name
    static HashMap<String, Class<?>> classMAP = new HashMap<String, Class<?>>();

    // The first argument is used as a class name rather than a bare package: "$drawable" is
    // appended directly, so a caller passing "com.example.R" reaches the nested class
    // com.example.R$drawable.
    public static int getDrawableRsId(String packageName, String name, int defVal) {
        // A null or empty class name or resource name skips all reflection and returns defVal
        // straight away.
        if (!isEmpty(packageName) && !isEmpty(name)) {
            try {
                // For getDrawableRsId("com.example.R", "icon", 0), this loads
                // com.example.R$drawable through the cache and then reads its field named icon.
                Class<?> classes = getClass(packageName + "$drawable");
                if (classes != null) {
                    // getField finds only public fields, including inherited ones, so a missing or
                    // non-public name throws NoSuchFieldException and the method returns defVal.
                    Field field = classes.getField(name);
                    field.setAccessible(true);
                    // The null receiver works because the resource fields are static; a field
                    // whose type cannot widen to int makes getInt throw IllegalArgumentException,
                    // which is caught below.
                    return field.getInt(null);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Reached on empty input, when getClass returned null, or after any of the four caught
        // exceptions.
        return defVal;
    }

    // Same lookup as getDrawableRsId, run against the "$id" nested class of the given class name;
    // returns defVal on empty input or any caught failure.
    public static int getIdRsId(String packageName, String name, int defVal) {
        if (!isEmpty(packageName) && !isEmpty(name)) {
            try {
                Class<?> classes = getClass(packageName + "$id");
                if (classes != null) {
                    Field field = classes.getField(name);
                    field.setAccessible(true);
                    return field.getInt(null);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return defVal;
    }

    // Same lookup against the "$string" nested class; the result is the resource ID, not the
    // string text, which getString below fetches instead.
    public static int getStringRsId(String packageName, String name, int defVal) {
        if (!isEmpty(packageName) && !isEmpty(name)) {
            try {
                Class<?> classes = getClass(packageName + "$string");
                if (classes != null) {
                    Field field = classes.getField(name);
                    field.setAccessible(true);
                    return field.getInt(null);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return defVal;
    }

    // Same lookup against the "$anim" nested class, with the same defVal fallbacks.
    public static int getAnimRsId(String packageName, String name, int defVal) {
        if (!isEmpty(packageName) && !isEmpty(name)) {
            try {
                Class<?> classes = getClass(packageName + "$anim");
                if (classes != null) {
                    Field field = classes.getField(name);
                    field.setAccessible(true);
                    return field.getInt(null);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return defVal;
    }

    // Same lookup against the "$array" nested class; the ID it returns still has to be resolved
    // through Resources to get the array contents.
    public static int getArrayRsId(String packageName, String name, int defVal) {
        if (!isEmpty(packageName) && !isEmpty(name)) {
            try {
                Class<?> classes = getClass(packageName + "$array");
                if (classes != null) {
                    Field field = classes.getField(name);
                    field.setAccessible(true);
                    return field.getInt(null);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return defVal;
    }

    // Same lookup against the "$attr" nested class, with the same defVal fallbacks.
    public static int getAttrRsId(String packageName, String name, int defVal) {
        if (!isEmpty(packageName) && !isEmpty(name)) {
            try {
                Class<?> classes = getClass(packageName + "$attr");
                if (classes != null) {
                    Field field = classes.getField(name);
                    field.setAccessible(true);
                    return field.getInt(null);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return defVal;
    }

    // Same lookup against the "$bool" nested class; it returns the resource ID, not the boolean
    // value.
    public static int getBoolRsId(String packageName, String name, int defVal) {
        if (!isEmpty(packageName) && !isEmpty(name)) {
            try {
                Class<?> classes = getClass(packageName + "$bool");
                if (classes != null) {
                    Field field = classes.getField(name);
                    field.setAccessible(true);
                    return field.getInt(null);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return defVal;
    }

    // Same lookup against the "$dimen" nested class; it returns the ID, not a pixel size.
    public static int getDimenRsId(String packageName, String name, int defVal) {
        if (!isEmpty(packageName) && !isEmpty(name)) {
            try {
                Class<?> classes = getClass(packageName + "$dimen");
                if (classes != null) {
                    Field field = classes.getField(name);
                    field.setAccessible(true);
                    return field.getInt(null);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return defVal;
    }

    // Same lookup against the "$integer" nested class; it returns the ID, not the stored integer.
    public static int getIntegerRsId(String packageName, String name, int defVal) {
        if (!isEmpty(packageName) && !isEmpty(name)) {
            try {
                Class<?> classes = getClass(packageName + "$integer");
                if (classes != null) {
                    Field field = classes.getField(name);
                    field.setAccessible(true);
                    return field.getInt(null);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return defVal;
    }

    // Same lookup against the "$layout" nested class, with the same defVal fallbacks.
    public static int getLayoutRsId(String packageName, String name, int defVal) {
        if (!isEmpty(packageName) && !isEmpty(name)) {
            try {
                Class<?> classes = getClass(packageName + "$layout");
                if (classes != null) {
                    Field field = classes.getField(name);
                    field.setAccessible(true);
                    return field.getInt(null);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return defVal;
    }

    // Same lookup against the "$menu" nested class, with the same defVal fallbacks.
    public static int getMenuRsId(String packageName, String name, int defVal) {
        if (!isEmpty(packageName) && !isEmpty(name)) {
            try {
                Class<?> classes = getClass(packageName + "$menu");
                if (classes != null) {
                    Field field = classes.getField(name);
                    field.setAccessible(true);
                    return field.getInt(null);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return defVal;
    }

    // Same lookup against the "$raw" nested class, with the same defVal fallbacks.
    public static int getRawRsId(String packageName, String name, int defVal) {
        if (!isEmpty(packageName) && !isEmpty(name)) {
            try {
                Class<?> classes = getClass(packageName + "$raw");
                if (classes != null) {
                    Field field = classes.getField(name);
                    field.setAccessible(true);
                    return field.getInt(null);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return defVal;
    }

    // Same lookup against the "$style" nested class, with the same defVal fallbacks.
    public static int getStyleRsId(String packageName, String name, int defVal) {
        if (!isEmpty(packageName) && !isEmpty(name)) {
            try {
                Class<?> classes = getClass(packageName + "$style");
                if (classes != null) {
                    Field field = classes.getField(name);
                    field.setAccessible(true);
                    return field.getInt(null);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return defVal;
    }

    // Same lookup against the "$styleable" nested class; an int[] entry there makes getInt throw
    // IllegalArgumentException, so only int index entries yield a value and array entries give
    // defVal.
    public static int getStyleableRsId(String packageName, String name, int defVal) {
        if (!isEmpty(packageName) && !isEmpty(name)) {
            try {
                Class<?> classes = getClass(packageName + "$styleable");
                if (classes != null) {
                    Field field = classes.getField(name);
                    field.setAccessible(true);
                    return field.getInt(null);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return defVal;
    }

    // Same lookup against the "$xml" nested class, with the same defVal fallbacks.
    public static int getXmlRsId(String packageName, String name, int defVal) {
        if (!isEmpty(packageName) && !isEmpty(name)) {
            try {
                Class<?> classes = getClass(packageName + "$xml");
                if (classes != null) {
                    Field field = classes.getField(name);
                    field.setAccessible(true);
                    return field.getInt(null);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return defVal;
    }

    // Same lookup against the "$color" nested class; it returns the resource ID, and getColor
    // below turns a name into the color value.
    public static int getColorRsId(String packageName, String name, int defVal) {
        if (!isEmpty(packageName) && !isEmpty(name)) {
            try {
                Class<?> classes = getClass(packageName + "$color");
                if (classes != null) {
                    Field field = classes.getField(name);
                    field.setAccessible(true);
                    return field.getInt(null);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return defVal;
    }

    // package name taken from the process name, without any ":suffix"
    public final static String getPackageName(Context context) {
        // context.getPackageName() is the starting value and is kept when ApplicationInfo is null
        // or its process name is null or empty.
        String pnString = context.getPackageName();
        if (context.getApplicationInfo() != null) {
            String appProcessName = context.getApplicationInfo().processName;
            // For the process name "com.example.app:remote" the split keeps "com.example.app"; a
            // name without a colon is used unchanged.
            if (!RUtils.isEmpty(appProcessName))
                pnString = appProcessName.contains(":") ? appProcessName.split(":")[0]
                        : appProcessName;
        }
        // Every Context-based lookup below passes this value as the package argument of
        // getIdentifier, so it decides which package's resources are searched.
        return pnString;
    }

    // A missing entry or an R class that cannot be loaded gives -1, which is never a valid
    // styleable index.
    public final static int getStyleableIntArrayIndex(Context c, String name) {
        // A null Context returns 0 here, unlike the -1 that every failure inside the try returns.
        if (c == null) {
            return 0;
        }
        try {
            // The class name is built from the process-derived package plus ".R$styleable", so it
            // resolves only when the generated R class lives in that package.
            Class<?> rStyleableClz = Class.forName(getPackageName(c)
                    + ".R$styleable");
            // getDeclaredField finds fields of any visibility declared directly on R$styleable,
            // but not inherited ones.
            Field field = rStyleableClz.getDeclaredField(name);
            // A static field is read with a null receiver; a field that is not accessible makes
            // get throw IllegalAccessException, which also ends in -1.
            Object value = field.get(null);
            // An int[] styleable entry fails this cast. The Throwable catch below turns that
            // failure, and every other one, into -1.
            return (Integer) value;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return -1;
    }

    // anim
    public static int getAnimId(Context context, String animName) {
        // Resources.getIdentifier returns 0 when no resource of that name and type exists, which
        // is why the value fetchers below test for an ID greater than 0.
        return context.getResources().getIdentifier(animName, "anim",
                getPackageName(context));
    }

    // Dimen
    public static int getDimenId(Context context, String dimenName) {
        // Returns the dimen resource ID for the name in the process-derived package, or 0 when
        // none exists.
        return context.getResources().getIdentifier(dimenName, "dimen",
                getPackageName(context));
    }

    // layout
    public static int getLayoutId(Context context, String layoutName) {
        // Returns the layout resource ID, or 0 when none exists; getLayout below relies on that 0
        // to skip inflation.
        return context.getResources().getIdentifier(layoutName, "layout",
                getPackageName(context));
    }

    // string
    public static int getStringId(Context context, String stringName) {
        // Returns the string resource ID, or 0 when none exists; getString uses it to fetch the
        // text.
        return context.getResources().getIdentifier(stringName, "string",
                getPackageName(context));
    }

    // drawable
    public static int getDrawableId(Context context, String drawableName) {
        // Returns the drawable resource ID, or 0 when none exists; getDrawable uses it to load the
        // image.
        return context.getResources().getIdentifier(drawableName, "drawable",
                getPackageName(context));
    }

    // raw
    public static int getRawId(Context context, String rawName) {
        // Returns the raw resource ID, or 0 when none exists.
        return context.getResources().getIdentifier(rawName, "raw",
                getPackageName(context));
    }

    // style
    public static int getStyleId(Context context, String rawName) {
        // Returns the style resource ID, or 0 when none exists.
        return context.getResources().getIdentifier(rawName, "style",
                getPackageName(context));
    }

    // styleable
    public static int getStyleableId(Context context, String resName) {
        // Asks getIdentifier for type "styleable"; getStyleableIntArrayIndex above reads the
        // generated R$styleable class by reflection instead.
        return context.getResources().getIdentifier(resName, "styleable",
                getPackageName(context));
    }

    // id
    public static int getId(Context context, String IDName) {
        // Returns the ID-type resource for the name, or 0 when none exists.
        return context.getResources().getIdentifier(IDName, "id",
                getPackageName(context));
    }

    // color
    public static int getColorId(Context context, String rawName) {
        // Returns the color resource ID; getColor uses it to read the packed color value.
        return context.getResources().getIdentifier(rawName, "color",
                getPackageName(context));
    }

    // color
    public static int getColor(Context context, String colorName) {
        try {
            int colorId = getColorId(context, colorName);
            // A missing name gives ID 0, so this test skips the lookup and the method returns -1.
            if (colorId > 0) {
                return context.getResources().getColor(colorId);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // As a packed ARGB int, -1 is 0xFFFFFFFF (opaque white), so a color resource that is
        // opaque white returns the same value as a missing name.
        return -1;
    }

    // array
    public static int getArrayId(Context context, String arrayName) {
        // Returns the array resource ID, or 0 when none exists; shared by getIntArray,
        // getStringArray and getTextArray.
        return context.getResources().getIdentifier(arrayName, "array",
                getPackageName(context));
    }

    // string
    public static String getString(Context context, String stringName) {
        try {
            int stringId = getStringId(context, stringName);
            // Only a positive ID is resolved; a missing name falls through to null, as does any
            // Throwable from the lookup.
            if (stringId > 0) {
                return context.getResources().getString(stringId);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    // array
    public static int[] getIntArray(Context context, String arrayName) {
        try {
            int arrayId = getArrayId(context, arrayName);
            // A missing array name gives ID 0 and the method returns null; any exception while
            // reading the array also ends in null.
            if (arrayId > 0) {
                return context.getResources().getIntArray(arrayId);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    // array
    public static String[] getStringArray(Context context, String arrayName) {
        try {
            int arrayId = getArrayId(context, arrayName);
            if (arrayId > 0) {
                // Same pattern as getIntArray, but the array entries are read as strings.
                return context.getResources().getStringArray(arrayId);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    // Same pattern as getStringArray, but returns CharSequence entries, which can keep styled
    // text.
    public static CharSequence[] getTextArray(Context context, String arrayName) {
        try {
            int arrayId = getArrayId(context, arrayName);
            if (arrayId > 0) {
                return context.getResources().getTextArray(arrayId);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public static View getLayout(Context c, String name) {
        try {
            // v stays null when the layout name is not found, so callers get null both for a
            // missing layout and for a failure during inflation.
            View v = null;
            int resourceid = RUtils.getLayoutId(c, name);
            if (resourceid > 0) {
                LayoutInflater inflater = LayoutInflater.from(c);
                // Inflating with a null root attaches the view to no parent, so the layout_
                // attributes on the layout's root element are not applied until it is added
                // somewhere.
                v = inflater.inflate(resourceid, null);
            }
            return v;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public static Drawable getDrawable(Context c, String name) {
        try {
            Drawable dlb = null;
            // getDrawableId returns 0 for an unknown name, which leaves dlb null.
            int resId = RUtils.getDrawableId(c, name);
            if (resId > 0) {
                // Resources.getDrawable(int) loads the drawable with the context's current theme
                // handling; any failure here is caught below and returns null.
                dlb = c.getResources().getDrawable(resId);
            }
            return dlb;

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    // Backs every reflective *RsId getter: returns the cached Class for the name, or loads it and
    // caches it, or returns null.
    public static Class<?> getClass(String clsName) {
        // A null or empty name returns null before the cache or Class.forName is touched.
        if (isEmpty(clsName)) {
            return null;
        }
        Class<?> cs = null;
        try {
            // On a cache hit no class loading happens; for example, a second getDrawableRsId call
            // with the same class name reuses the entry stored by the first.
            cs = classMAP.get(clsName);
            if (cs == null) {
                // Class.forName uses the class loader that loaded RUtils; when it throws, the put
                // below is skipped, so the map never holds a null value.
                cs = Class.forName(clsName);
                classMAP.put(clsName, cs);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // cs is null after a ClassNotFoundException or any of the other caught exceptions, and
        // each *RsId caller then returns its defVal.
        return cs;
    }

    // Treats null and zero length the same; a string of only spaces counts as non-empty.
    private static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
