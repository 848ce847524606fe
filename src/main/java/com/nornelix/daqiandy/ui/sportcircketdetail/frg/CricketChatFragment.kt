/*
 * Reads the match id from its arguments and hands it to initSportComments. It also passes a lambda
 * that forwards each new comment's content, image path and type to the view model's saveComment.
 */
package com.nornelix.daqiandy.ui.sportcircketdetail.frg

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.daqiandy.databinding.FragmentSportCommentBinding
import com.nornelix.daqiandy.ui.sportvideo.frg.initSportComments

/**
 * The match's chat: its comments (target type 9), newest first, and the sheet to write one.
 */
class CricketChatFragment : BaseMvvmFragment<FragmentSportCommentBinding, CricketChatViewModel>() {

    override val viewModel: CricketChatViewModel by viewModels()

    override fun initData() {
        initSportComments(arguments?.getLong("match_id") ?: 0L, { content, imgPath, type ->
            viewModel.saveComment(content, imgPath, type)
        })
    }

    companion object {
        /**
         * The id is kept in arguments, so it survives re-creation of the fragment.
         */
        fun newInstance(matchId: Long) = CricketChatFragment().apply {
            arguments = Bundle().apply { putLong("match_id", matchId) }
        }
    }
}
