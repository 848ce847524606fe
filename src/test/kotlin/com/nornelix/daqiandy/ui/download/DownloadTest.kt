/*
 * Two end-to-end download tests, each a chain of Screen calls where every waitFor holds the chain
 * until its condition is met. Each signs in by e-mail code first, so lastCode() is read only after
 * requestCode has run. It then picks the 720P download on a film's detail, backs out twice and
 * opens Downloads from Me.
 */
package com.nornelix.daqiandy.ui.download

import com.nornelix.daqiandy.start.StandInTest
import com.nornelix.daqiandy.ui.downloadcache.DownloadCacheActivity
import com.nornelix.daqiandy.ui.episode.EpisodeDownloadActivity
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.localplay.LocalPlayActivity
import org.junit.Test

/** A signed-in user downloads a film from its detail page; the finished download shows its size and plays offline with its subtitles. */
class DownloadTest : StandInTest() {

    @Test
    fun downloadPlaysOffline() {
        // The Downloads row must end in "Not watched" yet not contain "0.0MB", so an entry with no
        // size yet fails. Playback must then pass 2000 ms and load subtitles.
        requestCode("asha@example.com").type("piv", lastCode()).waitFor { "Asha" in texts() }
            .tap("Movies").tap("Monsoon Express").waitFor { activity is FilmDetailActivity && find("ll_detail_download_group") != null }
            .tap("ll_detail_download_group").allow().tap("720P").waitFor { find("tv_audio_download") != null }
            .tap("tv_audio_download").back().back()
            .tap("Me").tap("ct_download").waitFor { activity is DownloadCacheActivity && texts().any { it.endsWith("Not watched") && "0.0MB" !in it } }
            .tap("img").waitFor { activity is LocalPlayActivity }
            .waitFor { (activity as LocalPlayActivity).binding.lpPlayer.currentPositionWhenPlaying > 2000 }
            .waitFor { (activity as LocalPlayActivity).viewModel.subtitles.isNotEmpty() && find("svSubtitleView") != null }
    }
}

/** A series' row in Downloads opens its episodes page. */
class SeriesDownloadTest : StandInTest() {

    @Test
    fun seriesRowOpensEpisodes() {
        // The series row passes only once "1 · 2 episodes" shows, and its image opens the episode
        // list rather than a player.
        requestCode("asha@example.com").type("piv", lastCode()).waitFor { "Asha" in texts() }
            .tap("Movies").tap("The Tea Garden").waitFor { activity is FilmDetailActivity && find("ll_detail_download_group") != null }
            .tap("ll_detail_download_group").allow().tap("720P").waitFor { find("tvEpisodeNum") != null }
            .tap("tvEpisodeNum").back().back()
            .tap("Me").tap("ct_download").waitFor { activity is DownloadCacheActivity && "1 · 2 episodes" in texts() }
            .tap("img").waitFor { activity is EpisodeDownloadActivity }
    }
}
