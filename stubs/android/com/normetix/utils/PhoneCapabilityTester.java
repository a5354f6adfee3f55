/*
 * Stand-in for com.normetix.utils.PhoneCapabilityTester of the vendor SIP/PoC SDK (not served by any registry):
 * forgets what the phone was found able to do, so that they are looked up again after a package change. The stand-in looks
 * none up, so there is nothing to forget.
 */
package com.normetix.utils;

public class PhoneCapabilityTester {
    public static void deinit() {
    }
}
