/*
 * The collection page built on EditListActivity: it supplies its views, its adapter, the list
 * LiveData and the view model actions. The base class does the loading, editing and deleting, and
 * this class adds a LiveDataBus observer that adjusts the list when an opened item is collected or
 * uncollected.
 */
package com.nornelix.daqiandy.ui.collection

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.CollectionAdapter
import com.nornelix.daqiandy.bean.Collection
import com.nornelix.daqiandy.constants.LiveBusConstant
import com.nornelix.daqiandy.databinding.ActivityCollectionBinding

/**
 * The topics and people the user collected, with edit mode for deleting several at once.
 */
class CollectionActivity : EditListActivity<ActivityCollectionBinding, CollectionViewModel, Collection, CollectionAdapter>(
    R.string.mine_collection, R.string.more_to_collection
) {

    override val viewModel: CollectionViewModel by viewModels()
    /**
     * Starts empty; the base class fills it from listLiveData.
     */
    override val adapter = CollectionAdapter(ArrayList())
    /**
     * A getter, so the base class always observes the view model's current LiveData.
     */
    override val listLiveData get() = viewModel.collectionLiveData

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, CollectionActivity::class.java))
        }
    }

    override fun initData() {
        // Must run first: the base sets up the views, the adapter, the observers and the first
        // load.
        super.initData()
        // The topic or person opened from here was uncollected (true) or collected again (false).
        LiveDataBus.get().with(LiveBusConstant.COLLECTION_CANCEL, Boolean::class.java).observe(this) {
            // true calls deleteItem and false calls addItem, matching whether the item was
            // uncollected or collected again.
            if (it) viewModel.deleteItem() else viewModel.addItem()
        }
    }

    override fun views() = with(binding) {
        // Maps this layout's views to the shared fields in the order that EditListViews declares
        // them.
        EditListViews(title, rlvCollection, refreshLayout, ctBottom, llSelect, imgSelect, tvDelete)
    }

    override fun getList() = viewModel.getList()

    override fun openItem(position: Int) = viewModel.openActivity(this, position)

    override fun deleteList() = viewModel.deleteCollection()
}
