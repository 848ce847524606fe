package com.nornelix.daqiandy.ui.filmlibrary

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.FilmLibraryAdapter
import com.nornelix.daqiandy.bean.AddLibraryBean
import com.nornelix.daqiandy.constants.LiveBusConstant
import com.nornelix.daqiandy.databinding.ActivityFilmLibraryBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.ext.itemClick

/**
 * The films in the user's library, with edit mode for deleting several at once.
 */
class FilmLibraryActivity : BaseMvvmActivity<ActivityFilmLibraryBinding, FilmLibraryViewModel>() {

    override val viewModel: FilmLibraryViewModel by viewModels()
    private lateinit var filmLibraryAdapter: FilmLibraryAdapter

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, FilmLibraryActivity::class.java))
        }
    }

    override fun initData() {
        with(binding) {
            title.tvTitle.text = getString(R.string.mine_lib)
            title.llClear.visibility = View.GONE
            filmLibraryAdapter = FilmLibraryAdapter(ArrayList())
            rlvFilmLibrary.layoutManager = LinearLayoutManager(this@FilmLibraryActivity)
            rlvFilmLibrary.adapter = filmLibraryAdapter
            val empty = LayoutInflater.from(this@FilmLibraryActivity).inflate(R.layout.layout_empty, null, false)
            empty.findViewById<TextView>(R.id.tv_content).text = getString(R.string.more_to_watch)
            filmLibraryAdapter.setEmptyView(empty)
            refreshLayout.setOnRefreshListener { viewModel.onRefresh() }
            refreshLayout.setOnLoadMoreListener { viewModel.onLoadMore() }
        }
        viewModel.getFilmLibrary()
        initObserver()
        initListener()
    }

    private fun initListener() {
        binding.title.llBack.click { finish() }
        binding.title.llChange.click { viewModel.edit() }
        filmLibraryAdapter.itemClick { _, _, position ->
            if (filmLibraryAdapter.editState) {
                filmLibraryAdapter.select(position)
                viewModel.changeState()
                viewModel.deleteState()
            } else {
                viewModel.openActivty(this, position)
            }
        }
        binding.llSelect.click {
            viewModel.selectItem()
            viewModel.deleteState()
        }
        binding.tvDelete.click { viewModel.deleteFilmLibrary() }
        // The film opened from here was taken out of the library or added again.
        LiveDataBus.get().with(LiveBusConstant.HOME_ADD_LIB_STATE, AddLibraryBean::class.java).observe(this) {
            if (it.addLibrary) viewModel.addItem() else viewModel.deleteItem()
        }
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
    private fun initObserver() {
        viewModel.filmLibraryLiveData.observe(this) { filmLibraryAdapter.setList(it) }
        viewModel.loadDataLiveData.observe(this) {
            filmLibraryAdapter.data = it.data
            filmLibraryAdapter.notifyItemRangeInserted(it.position, it.data.size - it.position)
        }
        viewModel.refreshAndMoreLiveData.observe(this) {
            if (it.containsKey(RefreshAndMore.STATE_REFRESH.name)) {
                binding.refreshLayout.finishRefresh(it[RefreshAndMore.STATE_REFRESH.name] == true)
            } else {
                binding.refreshLayout.finishLoadMore(it[RefreshAndMore.STATE_MORE.name] == true)
            }
        }
        viewModel.noMoreDataMutableLiveData.observe(this) {
            if (it) binding.refreshLayout.finishLoadMoreWithNoMoreData() else binding.refreshLayout.resetNoMoreData()
        }
        viewModel.editLiveData.observe(this) {
            binding.title.tvEdit.text = getString(if (it) R.string.download_edit_cancel else R.string.download_edit)
            binding.ctBottom.visibility = if (it) View.VISIBLE else View.GONE
            if (!it) viewModel.cancelEdit()
            filmLibraryAdapter.setEditState1(it)
        }
        viewModel.selectStateLiveData.observe(this) { binding.imgSelect.isSelected = it }
        viewModel.deleteStataLiveData.observe(this) { binding.tvDelete.isEnabled = it }
    }
}
