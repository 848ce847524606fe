/*
 * Callbacks for the treasure box timer: remaining milliseconds each tick, then finish.
 */
package com.nornelix.daqiandy.widgets

interface TreasureBoxViewCountDownTimerListener {
    fun treasureBoxViewCountDownTimerFinish()
    fun treasureBoxViewCountDownTimerOnTick(millisUntilFinished: Long)
}
