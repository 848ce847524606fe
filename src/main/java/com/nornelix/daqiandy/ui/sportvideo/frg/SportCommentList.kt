package com.nornelix.daqiandy.ui.sportvideo.frg

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.adapter.SportCommentAdapter
import com.nornelix.daqiandy.bean.MultipleSportCommendItem
import com.nornelix.daqiandy.databinding.FragmentSportCommentBinding

/** What the match chat and sport video comment view models hold under the same names. */
interface SportCommentModel {
    var targetId: Long
    val commentsLiveData: LiveData<out List<MultipleSportCommendItem>>
    val loadMoreLiveData: LiveData<out List<MultipleSportCommendItem>>
    val saveLiveData: LiveData<MultipleSportCommendItem>
    fun getUserVoiceState()
    fun onRefresh(sort: Int)
    fun oneKeyLogin(context: FragmentActivity, callback: () -> Unit)
}

/**
 * The body the match chat and a sport video's comments share: the comments on [targetId], newest
 * first, and the sheet to write one, which [send] sends; [onSaved] runs when one was saved.
 */
fun <VM> BaseMvvmFragment<FragmentSportCommentBinding, VM>.initSportComments(
    targetId: Long,
    send: (content: String?, imgPath: String?, type: Int) -> Unit,
    onSaved: () -> Unit = {}
) where VM : BaseViewModel, VM : SportCommentModel {
    val adapter = SportCommentAdapter()
    viewModel.targetId = targetId
    binding.rlvComment.layoutManager = LinearLayoutManager(requireContext())
    binding.rlvComment.adapter = adapter
    binding.tvCommentSend.click {
        viewModel.oneKeyLogin(requireActivity()) {
            SportCommentSendFragment.newInstance(SportCommentSendFragment.TYPE_COMMENT, null).apply {
                setOnClickListener(object : SportCommentSendFragment.ClickListener {
                    override fun save(toString: String?, imgPath: String?, type: Int) {
                        send(toString, imgPath, type)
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
        onSaved()
    }
    viewModel.getUserVoiceState()
    viewModel.onRefresh(1)
}
