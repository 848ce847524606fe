package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.bean.CastScreenDeviceBean
import com.nornelix.daqiandy.bean.MovieResult

/**
 * 记录已连接的投屏设备并开始投屏。
 *
 * @param model VM
 * @param dev 选中的投屏设备
 * @param videoUrl 投屏视频 URL
 * @param episode 剧集
 * @param seek 播放定位
 */
internal class CastScreenShower(
    private val model: FilmDetailViewModel,
    private val dev: CastScreenDeviceBean?,
    private val videoUrl: String?,
    private val episode: MovieResult.EpisodeBean,
    private val seek: Long?,
) {
    suspend operator fun invoke() {
        // Stored before showCastScreen runs, so the selected device (possibly null) is already
        // recorded when casting starts.
        model.connectedDevice = dev
        // A null seek starts casting from 0; the title is built with the player's context.
        model.showCastScreen(
            videoUrl,
            model.getFullEpisodeTitle(model.dpPlayer.getContext(), episode),
            seek ?: 0L
        )
    }
}
