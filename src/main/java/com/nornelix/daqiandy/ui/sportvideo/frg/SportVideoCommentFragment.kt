/*
 * Shows one video's comments through initSportComments, using its own view model to load and save
 * them. After each saved comment, it asks the activity's SportVideoViewModel to reload the comment
 * count, which updates the comment tab label in SportVideoActivity.
 */
package com.nornelix.daqiandy.ui.sportvideo.frg

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.daqiandy.databinding.FragmentSportCommentBinding
import com.nornelix.daqiandy.ui.sportvideo.SportVideoViewModel

/**
 * A sport video's comments (target type 7), newest first, and the sheet to write one.
 */
class SportVideoCommentFragment : BaseMvvmFragment<FragmentSportCommentBinding, SportVideoCommentViewModel>() {

    override val viewModel: SportVideoCommentViewModel by viewModels()

    /**
     * activityViewModels returns the same instance SportVideoActivity gets from viewModels(), so a
     * count reloaded here reaches the activity's observers.
     */
    private val videoViewModel: SportVideoViewModel by activityViewModels()

    override fun initData() {
        // A missing argument gives target id 0.
        initSportComments(arguments?.getLong("id") ?: 0L, { content, imgPath, type ->
            viewModel.saveComment(content, imgPath, type)
        }) { videoViewModel.getSportCommentCount(viewModel.targetId) }
    }

    companion object {
        fun newInstance(id: Long) = SportVideoCommentFragment().apply {
            arguments = Bundle().apply { putLong("id", id) }
        }
    }
}
