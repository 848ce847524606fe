package com.nornelix.daqiandy.ui.collection

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.CollectionAdapter
import com.nornelix.daqiandy.constants.LiveBusConstant
import com.nornelix.daqiandy.databinding.ActivityCollectionBinding

/**
 * The topics and people the user collected, with edit mode for deleting several at once.
 */
class CollectionActivity : BaseMvvmActivity<ActivityCollectionBinding, CollectionViewModel>() {

    override val viewModel: CollectionViewModel by viewModels()
    private lateinit var collectionAdapter: CollectionAdapter
    private lateinit var editList: EditListPage

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, CollectionActivity::class.java))
        }
    }

    override fun initData() {
        collectionAdapter = CollectionAdapter(ArrayList())
        with(binding) {
            editList = EditListPage(this@CollectionActivity, title, refreshLayout, ctBottom, llSelect, imgSelect, tvDelete)
            editList.init(R.string.mine_collection, rlvCollection, collectionAdapter, R.string.more_to_collection,
                viewModel::onRefresh, viewModel::onLoadMore)
        }
        viewModel.getList()
        initObserver()
        initListener()
    }

    private fun initListener() {
        editList.listen(collectionAdapter, { collectionAdapter.editState }, {
            collectionAdapter.select(it)
            viewModel.changeState()
            viewModel.deleteState()
        }, { viewModel.openActivity(this, it) }, viewModel::edit, {
            viewModel.selectItem()
            viewModel.deleteState()
        }, viewModel::deleteCollection)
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
        with(viewModel) {
            editList.observe(refreshAndMoreLiveData, noMoreDataMutableLiveData, editLiveData, selectStateLiveData, deleteStataLiveData) {
                if (!it) cancelEdit()
                collectionAdapter.setEditState1(it)
            }
        }
    }
}
