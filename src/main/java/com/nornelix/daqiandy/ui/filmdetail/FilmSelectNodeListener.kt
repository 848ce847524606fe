/*
 * Turns an episode node picked in the film select adapter into its list index. It logs a player
 * window event, plays that index and closes the film select popup.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.adapter.FilmDetailSelectAdapter
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.bean.provider.ItemNode
import com.nornelix.daqiandy.event.UMEventUtil

class FilmSelectNodeListener(val episodes: MutableList<MovieResult.EpisodeBean>, val activity: FilmDetailActivity) :
    FilmDetailSelectAdapter.onClickNodeListener {
    override fun onclickNode(data: ItemNode) {
        for (i in episodes.indices) {
            // The node's wrapped bean id is compared with each episode id. The loop goes on after
            // a match, and with no match nothing happens.
            if (episodes[i].id == data.data.id) {
                UMEventUtil.PlayerWindowEvent(7)
                activity.viewModel.playEpisode(i)

                activity.mPlayerFilmSelectPopWindow?.dismiss()
            }
        }
    }
}
