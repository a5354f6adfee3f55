package com.dortarex.emm.tools;

/** Shell helpers: whether the device grants root. */
public class ShellUtils {
    public static boolean checkRootPermission() {
        return new ShellCommand().canSU();
    }
}
