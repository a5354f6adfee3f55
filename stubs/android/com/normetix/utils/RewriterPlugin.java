/*
 * Stand-in for com.normetix.utils.RewriterPlugin of the vendor SIP/PoC SDK (not served by any registry):
 * forgets the number rewriters found in installed plug-in apps, so that they are looked up again after a package change. The stand-in looks
 * none up, so there is nothing to forget.
 */
package com.normetix.utils;

public class RewriterPlugin {
    public static void clearAvailableRewriters() {
    }
}
