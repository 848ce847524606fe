package com.nornelix.daqiandy.dialog

interface CastAdPopWindowListener {
    /**
     * The user chose to watch the ad that unlocks casting.
     */
    fun castAdPopWindowListenerStarAdPlayer()
}
