/*
 * Carries three integer privacy settings and is serialized as part of the user detail bean.
 */
package com.nornelix.base.bean

import java.io.Serializable

data class UserSecrecyConfig(
    var likeMoviePower: Int?,
    var movieLibraryPower: Int?,
    var watchHistoryPower: Int?
) : Serializable
