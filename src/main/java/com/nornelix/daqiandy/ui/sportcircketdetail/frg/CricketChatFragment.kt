package com.nornelix.daqiandy.ui.sportcircketdetail.frg

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.adapter.SportCommentAdapter
import com.nornelix.daqiandy.databinding.FragmentSportCommentBinding
import com.nornelix.daqiandy.ui.sportvideo.frg.SportCommentSendFragment

/**
 * The match's chat: its comments (target type 9), newest first, and the sheet to write one.
 */
class CricketChatFragment : BaseMvvmFragment<FragmentSportCommentBinding, CricketChatViewModel>() {

    override val viewModel: CricketChatViewModel by viewModels()

    private val adapter = SportCommentAdapter()

    override fun initData() {
        viewModel.targetId = arguments?.getLong("match_id") ?: 0L
        binding.rlvComment.layoutManager = LinearLayoutManager(requireContext())
        binding.rlvComment.adapter = adapter
        binding.tvCommentSend.click {
            viewModel.oneKeyLogin(requireActivity()) {
                SportCommentSendFragment.newInstance(SportCommentSendFragment.TYPE_COMMENT, null).apply {
                    setOnClickListener(object : SportCommentSendFragment.ClickListener {
                        override fun save(toString: String?, imgPath: String?, type: Int) {
                            this@CricketChatFragment.viewModel.saveComment(toString, imgPath, type)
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
        }
        viewModel.getUserVoiceState()
        viewModel.onRefresh(1)
    }

    companion object {
        fun newInstance(matchId: Long) = CricketChatFragment().apply {
            arguments = Bundle().apply { putLong("match_id", matchId) }
        }
    }
}
