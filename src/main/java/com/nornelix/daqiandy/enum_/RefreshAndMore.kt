/*
 * Names the two list-loading states, refresh and more, as enum constants.
 */
package com.nornelix.daqiandy.enum_

enum class RefreshAndMore { STATE_REFRESH, STATE_MORE }
