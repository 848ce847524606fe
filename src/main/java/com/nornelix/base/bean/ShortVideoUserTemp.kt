/*
 * The uploader of a short video, with nullable server fields.
 */
package com.nornelix.base.bean

data class ShortVideoUserTemp(
    var nickName: String? = null,
    var uid: Long? = null,
    var userImg: String? = null,
    var watched: Int? = null
)
