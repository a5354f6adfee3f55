/*
 * Stand-in for com.normetix.utils.ExtraPlugins of the vendor SIP/PoC SDK (not served by any registry):
 * forgets the extra plug-ins found in installed apps, so that they are looked up again after a package change. The stand-in looks
 * none up, so there is nothing to forget.
 */
package com.normetix.utils;

public class ExtraPlugins {
    public static void clearDynPlugins() {
    }
}
