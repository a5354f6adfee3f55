package com.aldelin.cmm.app.newep.util

import android.graphics.Color
import com.aldelin.cmm.app.newep.R

/**
 * Colours by type. The screens call getBackgrounByType and getLabelBackgrounByType both as
 * `f(type)` and as `type.f()`, so those two are values of an extension function type.
 */

/** Background of a pollution-source tag, by source type 0–4 (工业源 … 移动源). */
val getBackgrounByType: Int.() -> Int = {
    when (this) {
        0 -> R.color.ep_type_0
        1 -> R.color.ep_type_1
        2 -> R.color.ep_type_2
        3 -> R.color.ep_type_3
        4 -> R.color.ep_type_4
        else -> R.color.c_ccc
    }
}

/** Text colour of a pollution-source tag, readable on its getBackgrounByType background. */
fun Int.getTextColorByType(): Int = when (this) {
    0 -> Color.parseColor("#C62828")
    1 -> Color.parseColor("#2E7D32")
    2 -> Color.parseColor("#1565C0")
    3 -> Color.parseColor("#EF6C00")
    4 -> Color.parseColor("#6A1B9A")
    else -> Color.parseColor("#616161")
}

/** Background of a visit's type label: as the pollution-source tags. */
fun Int.getBackgrounColorByType(): Int = this.getBackgrounByType()

/** Background of a check-state label: 0 不合格 red, 2 已确认 the main colour, 1 and others grey. */
val getLabelBackgrounByType: Int.() -> Int = {
    when (this) {
        0 -> R.color.c_text_red
        2 -> R.color.c_main
        else -> R.color.c_ccc
    }
}
