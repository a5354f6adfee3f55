/*
 * Holds one module entry's display and launch fields, set through whichever constructor matches
 * the data at hand, with the rest left at their defaults. Equality and hashing both look only at
 * the title, so lists and hash sets treat entries with the same title as duplicates.
 */
package com.aldelin.lib.module_list.moduleconfig

class ModuleItem {
    var title: String? = null
    var drawableName: String? = null
    var uri: String? = null
    var appType: String? = null
    var index: Int? = 0

    var launchPage: String? = null
    var msgCount: Int? = 0
    var permission: String? = null
    var isSelected: Boolean? = false
    var pageName: String? = null

    constructor() {}
    constructor(title: String) {
        this.title = title
    }

    constructor(drawableName: String, title: String, uri: String) {
        this.title = title
        this.drawableName = drawableName
        this.uri = uri
    }

    constructor(drawableName: String, title: String, uri: String, appType: String) {
        this.title = title
        this.drawableName = drawableName
        this.uri = uri
        this.appType = appType
    }

    constructor(
        drawableName: String,
        title: String,
        uri: String,
        appType: String,
        index: Int,
        launchPage: String
    ) {
        this.title = title
        this.drawableName = drawableName
        this.uri = uri
        this.appType = appType
        this.index = index
        this.launchPage = launchPage
    }

    /**
     * Only the title is compared, and case matters; two null titles count as equal. For a
     * non-ModuleItem argument it falls back to identity.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ModuleItem) {
            other.title.equals(title, ignoreCase = false)
        } else super.equals(other)
    }

    /**
     * Hashes the title alone to stay consistent with equals, and a null title gives 0. Because
     * title is a var, changing it while the item is in a HashSet or is a map key breaks lookups.
     */
    override fun hashCode(): Int {
        return title?.hashCode() ?: 0
    }

}
