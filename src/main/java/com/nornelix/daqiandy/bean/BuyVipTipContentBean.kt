/*
 * Data holder pairing two nullable strings, with value equality and copy from the data class.
 */
package com.nornelix.daqiandy.bean

data class BuyVipTipContentBean(
    var content: String?,
    var amountInfo: String?
)
