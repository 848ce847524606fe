package com.nornelix.daqiandy.ui.filmdetail

/**
 * 在协程中设置播放器的弹幕开关。
 *
 * @param model VM
 * @param enabled 是否启用弹幕
 */
internal class BulletChatTextSetter(
    private val model: FilmDetailViewModel,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        // The flag is fixed at construction, so every invoke applies the same value.
        model.dpPlayer.setBullectChatText(enabled)
    }
}
