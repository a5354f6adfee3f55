/*
 * Callback that returns a yes-or-no answer for an array of permission codes.
 */
package com.aldelin.lib.module_list.listener;

public interface PermissionAccessHelper {
    boolean accessPermission(String[] permissionCode);
}
