/*
 * Forwards the invite-score popup's like and dislike buttons to likeClick on the similar-films
 * view model: 1 for like, 2 for dislike, both with 0.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.dialog.InviteScorePopWindow
import com.nornelix.daqiandy.ui.filmdetail.frg.FragmentDetailNavSimilarViewModel

class LikeDislikeCallback(val model: FragmentDetailNavSimilarViewModel, val activity: FilmDetailActivity) :
    InviteScorePopWindow.Callback {
    override fun onLike() {
        model.likeClick(activity, 0, 1)
    }

    override fun onDislike() {
        model.likeClick(activity, 0, 2)
    }
}
