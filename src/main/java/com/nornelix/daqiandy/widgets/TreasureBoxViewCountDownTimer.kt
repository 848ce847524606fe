package com.nornelix.daqiandy.widgets

import android.os.CountDownTimer

/**
 * Counts down the treasure box's current phase in steps of a second and reports each step and
 * the end to its listener.
 */
class TreasureBoxViewCountDownTimer(millisInFuture: Long) : CountDownTimer(millisInFuture, 1000L) {

    private var mTreasureBoxViewCountDownTimerListener: TreasureBoxViewCountDownTimerListener? = null

    fun setMTreasureBoxViewCountDownTimerListener(listener: TreasureBoxViewCountDownTimerListener?) {
        mTreasureBoxViewCountDownTimerListener = listener
    }

    override fun onTick(millisUntilFinished: Long) {
        mTreasureBoxViewCountDownTimerListener?.treasureBoxViewCountDownTimerOnTick(millisUntilFinished)
    }

    override fun onFinish() {
        mTreasureBoxViewCountDownTimerListener?.treasureBoxViewCountDownTimerFinish()
    }
}
