/*
 * Assigns an Int code to each VIP purchase prompt location named by its constant, from 1 to 23,
 * with each number used once.
 */
package com.nornelix.daqiandy.constants

object VipPurchaseInputTypeConstant {
    const val TYPE_GET_PREMIUM = 1
    const val TYPE_PREMIUM_BANNER_RENEW = 2
    const val TYPE_PREMIERE_BOTTOM_TIP = 3
    const val TYPE_STANDARD_BOTTOM_TIP = 4
    const val TYPE_PREMIERE_BOTTOM_DIALOG = 5
    const val TYPE_STANDARD_BOTTOM_DIALOG = 6
    const val TYPE_FILM_DETAIL_1 = 7
    const val TYPE_FILM_DETAIL_2 = 8
    const val TYPE_FILM_DETAIL_3 = 9
    const val TYPE_FILM_DETAIL_4 = 10
    const val TYPE_MINE_1 = 11
    const val TYPE_MINE_2 = 12
    const val TYPE_MINE_3 = 13
    /**
     * This code is out of sequence: TYPE_MINE_4 is 22, taken after the push and reward codes, so
     * the next free code is 24.
     */
    const val TYPE_MINE_4 = 22
    const val TYPE_PUSH_1 = 14
    const val TYPE_PUSH_2 = 15
    const val TYPE_PUSH_3 = 16
    const val TYPE_PUSH_4 = 17
    const val TYPE_PUSH_5 = 18
    const val TYPE_PUSH_6 = 19
    const val TYPE_REWARD_DIALOG = 20
    const val TYPE_REWARD_TOP_CLOSE = 21
    const val TYPE_SELF_AD = 23
}
