/*
 * One VIP permission's name, description, id, VIP type and value, all nullable.
 */
package com.nornelix.daqiandy.bean

data class VipPermission(
    var desc: String?,
    var name: String?,
    var permissionsId: Int?,
    var vipType: Int?,
    var valueType: Int?,
    var permissionsValue: Int?
)
