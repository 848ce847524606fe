package com.nornelix.daqiandy.widgets

/**
 * What the treasure box tells its host: a tap on the box, and the box first showing.
 */
interface TreasureBoxViewListener {
    fun treasureBoxViewListenerOnClick()
    fun treasureBoxViewListenerOnFirstShow()
}
