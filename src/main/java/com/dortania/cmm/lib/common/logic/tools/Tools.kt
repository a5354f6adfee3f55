/*
 * Holds a lazily loaded, MMKV-persisted list of permission names and answers lookups against it.
 * It also has small helpers for dialing or texting a number, finding a string resource by name,
 * and MD5 hex hashing. The list is read from the "all_permisstion" key on first use.
 * addPermissions appends to it and writes it back. clearPermissions only drops the in-memory copy,
 * so the next read loads the saved list again.
 */
package com.dortania.cmm.lib.common.logic.tools

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dortania.cmm.lib.frame.AppGlobal
import com.dortania.cmm.lib.frame.ext.jsonToArrayList
import com.dortania.cmm.lib.frame.ext.mmkvString
import com.dortania.cmm.lib.frame.ext.putMMKV
import com.dortania.cmm.lib.frame.ext.toJson
import java.security.MessageDigest

object Tools {

    /**
     * Null means the list has not been loaded yet; getPermissions fills it on first use.
     */
    private var permissionsList: ArrayList<String>? = null

    private fun getPermissions(): ArrayList<String> {
        if (permissionsList == null) {
            // nothing stored yet reads as no permissions (Gson gives null for an empty text)
            permissionsList = mmkvString("all_permisstion").ifEmpty { "[]" }.jsonToArrayList<String>()
        }
        return permissionsList ?: arrayListOf()
    }

    fun addPermissions(permissions: ArrayList<String>) {
        getPermissions().run {
            addAll(permissions)
            putMMKV(toJson(this), "all_permisstion")
        }
    }

    /**
     * An empty string always passes. Otherwise the text is split on "|" and any one stored name is
     * enough: "imLocal|leaderLocal" passes if either name is stored.
     */
    fun checkPermissions(permission: String): Boolean {
        if (permission.isEmpty()) return true
        permission.split("|").forEach {
            if (getPermissions().contains(it)) {
                return true
            }
        }

        return false
    }

    /**
     * The saved key is not erased, so the next check reloads the same stored list.
     */
    fun clearPermissions() {
        permissionsList = null
    }


    fun call(number: String, type: String) {
        try {
            // Type "1" opens the dialer with the number filled in, and any other value opens an
            // SMS compose screen. NEW_TASK is needed because the start comes from the app context
            // rather than an activity.
            if (type == "1") {
                Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }.run { AppGlobal.context.startActivity(this) }
            } else {
                val smsToUri = Uri.parse("smsto:$number")
                val intent = Intent(Intent.ACTION_SENDTO, smsToUri)
                intent.putExtra("sms_body", "")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                AppGlobal.context.startActivity(intent)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getXMLString(context: Context, name: String?): String {
        // An unknown name resolves to id 0, and getString then throws Resources.NotFoundException.
        return context.getString(context.resources.getIdentifier(name, "string", context.packageName))
    }

    fun md5(content: String): String {
        val digest = MessageDigest.getInstance("MD5")
        val array = digest.digest(content.toByteArray())
        val stringBuilder = StringBuilder(array.size * 2)
        for (byte in array) {
            var hexString = Integer.toHexString(byte.toInt())
            // Negative bytes give eight hex digits, such as "ffffffab", and small ones give a
            // single digit. Padding and then keeping the last two characters always yields two
            // lowercase digits, for example "ab" or "0a".
            if (byte < 0x10) hexString = "0" + hexString
            hexString = hexString.substring(hexString.length - 2)
            stringBuilder.append(hexString)
        }


        return stringBuilder.toString()
    }
}
