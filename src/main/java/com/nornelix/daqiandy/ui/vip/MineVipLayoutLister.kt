/*
 * Three no-argument click callbacks, one each for the layout, renew and subscribe actions.
 */
package com.nornelix.daqiandy.ui.vip

interface MineVipLayoutLister {
    fun mineVipLayoutListerLayoutClick()
    fun mineVipLayoutListerRenewClick()
    fun mineVipLayoutListerSubscribeClick()
}
