/*
 * Describes one home menu entry: its icon, route, permission key, click count and position among a
 * person's menu items.
 */
package com.aldelin.cmm.module.home.logic.pojo

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class MenuItem(
    val id: String,
    val moduleName: String,
    val menuType: Int,
    val menuTypeName: String,
    val icon: String,
    @DrawableRes val iconRes: Int = 0,
    val routeAddr: String ,
    var type: Int = 0,
    val clickNum:Int = 0,
    val showPosition: String,
    val buryName: String,
    val permissionKey: String,
    var personalId: String,
    var position: Int,
    val isRoute: String,
    val packageName: String,
    val isDefault:Int = 0
): Parcelable
