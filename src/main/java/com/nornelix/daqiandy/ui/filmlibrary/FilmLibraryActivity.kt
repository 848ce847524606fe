package com.nornelix.daqiandy.ui.filmlibrary

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.FilmLibraryAdapter
import com.nornelix.daqiandy.bean.AddLibraryBean
import com.nornelix.daqiandy.constants.LiveBusConstant
import com.nornelix.daqiandy.databinding.ActivityFilmLibraryBinding
import com.nornelix.daqiandy.ui.collection.EditListPage

/**
 * The films in the user's library, with edit mode for deleting several at once.
 */
class FilmLibraryActivity : BaseMvvmActivity<ActivityFilmLibraryBinding, FilmLibraryViewModel>() {

    override val viewModel: FilmLibraryViewModel by viewModels()
    private lateinit var filmLibraryAdapter: FilmLibraryAdapter
    private lateinit var editList: EditListPage

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, FilmLibraryActivity::class.java))
        }
    }

    override fun initData() {
        filmLibraryAdapter = FilmLibraryAdapter(ArrayList())
        with(binding) {
            editList = EditListPage(this@FilmLibraryActivity, title, refreshLayout, ctBottom, llSelect, imgSelect, tvDelete)
            editList.init(R.string.mine_lib, rlvFilmLibrary, filmLibraryAdapter, R.string.more_to_watch,
                viewModel::onRefresh, viewModel::onLoadMore)
        }
        viewModel.getFilmLibrary()
        initObserver()
        initListener()
    }

    private fun initListener() {
        editList.listen(filmLibraryAdapter, { filmLibraryAdapter.editState }, {
            filmLibraryAdapter.select(it)
            viewModel.changeState()
            viewModel.deleteState()
        }, { viewModel.openActivty(this, it) }, viewModel::edit, {
            viewModel.selectItem()
            viewModel.deleteState()
        }, viewModel::deleteFilmLibrary)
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
        with(viewModel) {
            editList.observe(refreshAndMoreLiveData, noMoreDataMutableLiveData, editLiveData, selectStateLiveData, deleteStataLiveData) {
                if (!it) cancelEdit()
                filmLibraryAdapter.setEditState1(it)
            }
        }
    }
}
