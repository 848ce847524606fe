/*
 * Holds a single role type, which defaults to 1 when not given.
 */
package com.nornelix.daqiandy.bean

data class UserRoleBean(
    var type: Int = 1
)
