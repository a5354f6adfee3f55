/*
 * Builds the list of local feature permission names from the stored user's department number,
 * granting each feature when that number starts with one of its listed prefixes. The names are
 * appended to Tools' persisted permission list and also returned to the caller.
 */
package com.dortania.cmm.lib.common.logic.tools

import com.google.gson.Gson
import com.dortania.cmm.lib.common.logic.pojo.User
import com.dortania.cmm.lib.frame.ext.mmkvString

object PermissionTools {
    fun initZZPermisson(): ArrayList<String> {
        val permissions = arrayListOf<String>()
        if (startWith(listOf("5120", "3301"))) {
            permissions.add("highriskLocal")
        }
        if (startWith(listOf("5120", "3301"))) {
            permissions.add("shiyaojianLocal")
        }
        if (startWith(listOf("511402",  "3301"))) {
            permissions.add("workresultsLocal")
        }
        if (startWith(listOf("511303",  "3301"))) {
            permissions.add("leaderLocal")
        }
        if (startWith(listOf("511402","511303","5111", "5119", "5116", "511525", "3301"))) {
            permissions.add("mobileOfficeLocal")
        }
        if (startWith(listOf("5133", "5114", "511724", "5132", "5119", "5111", "5110","510681",   "511302", "510811", "511303", "511304", "512002", "510725", "511321", "5116", "511503", "3301"))) {
            permissions.add("imLocal")
        }
        if (startWith(listOf(
                "5114", "5111", "5110", "5119", "5116", "510811", "5132", "511724", "512002",
                 "511302", "511303", "511304", "510725", "511321", "510681", "3301"
            ))) {
            permissions.add("dispatchTaskLocal")
        }
        if (startWith(listOf("5110", "511525", "330106"))) {
            permissions.add("gatherLocal")
        }
        if (startWith(listOf("5119", "5116", "330106"))) {
            permissions.add("isBzhongLocal")
        }
        if (startWith(listOf("513333", "513356", "330106"))) {
            permissions.add("isSedaLocal")
        }
        // addAll appends without skipping names already stored, so running this twice stores each
        // granted name twice.
        Tools.addPermissions(permissions)
        return permissions
    }

    // True if the stored user's department number starts with any of the given codes
    private fun startWith(codes:List<String>): Boolean {
        // The stored user JSON is read and parsed again on every call, so one initZZPermisson run
        // parses it once per feature check.
        val model = Gson().fromJson(mmkvString("user_info"), User::class.java)
        var isStartWith = false
        // An empty code list gives false. Example: with departmentNo "51140201", the
        // mobileOfficeLocal list matches on its first code "511402" and the loop stops there.
        if (codes.isNotEmpty()) {
            for (code in codes) {
                if (model.organization.departmentNo.startsWith(code)) {
                    isStartWith = true
                    break
                }
            }
        }
        return isStartWith
    }
}
