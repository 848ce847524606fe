/*
 * Holds no state, and its suspending invoke returns at once without doing anything.
 */
package com.nornelix.daqiandy.ui.filmdetail

/**
 * getUserVoiceState 请求结束时的回调，空操作。
 */
internal class UserVoiceStateCompletion() {
    suspend operator fun invoke() {}
}
