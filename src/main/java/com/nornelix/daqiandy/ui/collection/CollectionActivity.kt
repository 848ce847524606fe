package com.nornelix.daqiandy.ui.collection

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
import com.nornelix.daqiandy.adapter.CollectionAdapter
import com.nornelix.daqiandy.constants.LiveBusConstant
import com.nornelix.daqiandy.databinding.ActivityCollectionBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.ext.itemClick

/**
 * The topics and people the user collected, with edit mode for deleting several at once.
 */
class CollectionActivity : BaseMvvmActivity<ActivityCollectionBinding, CollectionViewModel>() {

    override val viewModel: CollectionViewModel by viewModels()
    private lateinit var collectionAdapter: CollectionAdapter

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, CollectionActivity::class.java))
        }
    }

    override fun initData() {
        with(binding) {
            title.tvTitle.text = getString(R.string.mine_collection)
            title.llClear.visibility = View.GONE
            collectionAdapter = CollectionAdapter(ArrayList())
            rlvCollection.layoutManager = LinearLayoutManager(this@CollectionActivity)
            rlvCollection.adapter = collectionAdapter
            val empty = LayoutInflater.from(this@CollectionActivity).inflate(R.layout.layout_empty, null, false)
            empty.findViewById<TextView>(R.id.tv_content).text = getString(R.string.more_to_collection)
            collectionAdapter.setEmptyView(empty)
            refreshLayout.setOnRefreshListener { viewModel.onRefresh() }
            refreshLayout.setOnLoadMoreListener { viewModel.onLoadMore() }
        }
        viewModel.getList()
        initObserver()
        initListener()
    }

    private fun initListener() {
        binding.title.llBack.click { finish() }
        binding.title.llChange.click { viewModel.edit() }
        collectionAdapter.itemClick { _, _, position ->
            if (collectionAdapter.editState) {
                collectionAdapter.select(position)
                viewModel.changeState()
                viewModel.deleteState()
            } else {
                viewModel.openActivity(this, position)
            }
        }
        binding.llSelect.click {
            viewModel.selectItem()
            viewModel.deleteState()
        }
        binding.tvDelete.click { viewModel.deleteCollection() }
        // The topic or person opened from here was uncollected (true) or collected again (false).
        LiveDataBus.get().with(LiveBusConstant.COLLECTION_CANCEL, Boolean::class.java).observe(this) {
            if (it) viewModel.deleteItem() else viewModel.addItem()
        }
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
    private fun initObserver() {
        viewModel.collectionLiveData.observe(this) { collectionAdapter.setList(it) }
        viewModel.loadDataLiveData.observe(this) {
            collectionAdapter.data = it.data
            collectionAdapter.notifyItemRangeInserted(it.position, it.data.size - it.position)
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
            collectionAdapter.setEditState1(it)
        }
        viewModel.selectStateLiveData.observe(this) { binding.imgSelect.isSelected = it }
        viewModel.deleteStataLiveData.observe(this) { binding.tvDelete.isEnabled = it }
    }
}
