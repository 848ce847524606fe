package com.nornelix.daqiandy.ui.sportvideo.frg

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.adapter.SportCommentAdapter
import com.nornelix.daqiandy.databinding.FragmentSportCommentBinding
import com.nornelix.daqiandy.ui.sportvideo.SportVideoViewModel

/**
 * A sport video's comments (target type 7), newest first, and the sheet to write one.
 */
class SportVideoCommentFragment : BaseMvvmFragment<FragmentSportCommentBinding, SportVideoCommentViewModel>() {

    override val viewModel: SportVideoCommentViewModel by viewModels()

    private val videoViewModel: SportVideoViewModel by activityViewModels()

    private val adapter = SportCommentAdapter()

    override fun initData() {
        viewModel.targetId = arguments?.getLong("id") ?: 0L
        binding.rlvComment.layoutManager = LinearLayoutManager(requireContext())
        binding.rlvComment.adapter = adapter
        binding.tvCommentSend.click {
            viewModel.oneKeyLogin(requireActivity()) {
                SportCommentSendFragment.newInstance(SportCommentSendFragment.TYPE_COMMENT, null).apply {
                    setOnClickListener(object : SportCommentSendFragment.ClickListener {
                        override fun save(toString: String?, imgPath: String?, type: Int) {
                            this@SportVideoCommentFragment.viewModel.saveComment(toString, imgPath, type)
                        }
                    })
                }.show(childFragmentManager, "send")
            }
        }
        viewModel.commentsLiveData.observe(viewLifecycleOwner) { adapter.setList(it) }
        viewModel.loadMoreLiveData.observe(viewLifecycleOwner) { adapter.addData(it) }
        viewModel.saveLiveData.observe(viewLifecycleOwner) {
            adapter.addData(0, listOf(it, it.copy(itemType = 3)))
            binding.rlvComment.scrollToPosition(0)
            videoViewModel.getSportCommentCount(viewModel.targetId)
        }
        viewModel.getUserVoiceState()
        viewModel.onRefresh(1)
    }

    companion object {
        fun newInstance(id: Long) = SportVideoCommentFragment().apply {
            arguments = Bundle().apply { putLong("id", id) }
        }
    }
}
