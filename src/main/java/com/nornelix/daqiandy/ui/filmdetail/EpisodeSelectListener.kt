/*
 * Turns an episode picked in the episode adapter into its index in the list. It starts that index
 * through the view model and closes the episode popup.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.adapter.FilmDetailSelectEpisode2Adapter
import com.nornelix.daqiandy.bean.MovieResult

class EpisodeSelectListener(val episodes: MutableList<MovieResult.EpisodeBean>, val activity: FilmDetailActivity) :
    FilmDetailSelectEpisode2Adapter.onSelectDataListener {
    override fun select(data: MovieResult.EpisodeBean) {
        for (i in episodes.indices) {
            // Matching is by id, and the loop does not stop at a match. With no match, nothing is
            // played and the popup stays open.
            if (episodes[i].id == data.id) {
                activity.viewModel.playEpisode(i)
                activity.mPlayerEpisodeSelectPopWindow?.dismiss()
            }
        }
    }
}
