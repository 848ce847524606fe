package com.nornelix.base.bean

/**
 * A language the server supports: value is its BCP-47 tag (e.g. en-US), name its display name.
 */
data class LanguageBean(
    var name: String? = null,
    var value: String? = null,
    var isDefault: Boolean? = null
)
