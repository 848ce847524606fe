/*
 * Holds a version string, update type, update text, download url and optional redirect url.
 */
package com.nornelix.daqiandy.bean

data class VersionBean(
    var downloadUrl: String,
    var updateContent: String,
    var updateType: Int,
    var version: String,
    var downloadRedirectUrl: String?
)
