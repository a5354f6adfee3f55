/*
 * Holds the current user's permission names and an admin flag in process-wide state and answers
 * checks against them. Changes are staged in an Editor obtained from editor(), and nothing takes
 * effect until apply() replaces the set and the flag together. Every check returns true while the
 * admin flag is set.
 */
package com.aldelin.android.lib.kernel.account.permission

import com.alibaba.fastjson.JSONArray

object Popedom {

    internal var permissions = HashSet<String>()
    private var isAdmin = false

    fun control(clz: Class<*>) {
        Util.setPermission(clz)
    }

    fun editor(userId: Int): Editor {
        return Editor(userId)
    }

    fun allow(permissionName: String): Boolean {
        // An empty or never-applied set denies every name unless the admin flag is set.
        return isAdmin || permissions.contains(permissionName)
    }

    /**
     * 满足其一就返回true
     */
    fun allowIfOne(vararg permissionNames: String): Boolean {
        if (isAdmin) return true
        // This returns on the first allowed name, so a non-admin call with no names returns false.
        permissionNames.forEachIndexed { _, name ->
            if (allow(name)) {
                return true
            }
        }
        return false
    }

    /**
     * 必须满足所有的权限
     */
    fun allowIfAll(vararg permissionNames: String): Boolean {
        if (isAdmin) return true
        // This stops at the first denied name, so a call with no names returns true.
        permissionNames.forEachIndexed { _, name ->
            if (!allow(name)) {
                return false
            }
        }
        return true
    }

    fun switchFromLocal(userId: Int) {

    }

    /**
     * Puts and the admin flag only collect in this editor's own cache; the shared state stays
     * unchanged until apply().
     */
    class Editor(userId: Int) {
        private var permissionsCache = HashSet<String>()
        private var isAdminCache = false

        fun setIsAdmin(flag: Boolean): Editor {
            isAdminCache = flag
            return this
        }

        fun put(permissionName: String): Editor {
            permissionsCache.add(permissionName)
            return this
        }

        fun put(jsonArray: JSONArray): Editor {
            // Each element is stored as its toString() text, so numbers become their decimal
            // strings.
            jsonArray.forEach { put(it.toString()) }
            return this
        }

        fun put(list: List<String>): Editor {
            list.forEach { put(it) }
            return this
        }

        fun apply() {
            // This assigns a copy of the cache set, so a later put on this editor does not change
            // the live permissions.
            permissions = HashSet(permissionsCache)
            isAdmin = isAdminCache
        }
    }
}
