package com.aldelin.lib.util.rxpermissions;

/**
 * Permission requests as Rx streams. Its one user (lib.gallery.PhotoListActivity) only declares
 * a field of this type and asks through RequestPermissionsUtils, so no members are written.
 */
public class RxPermissions {
}
