/*
 * Lists the films in the user's library. EditListActivity does the listing, refresh, selection and
 * deletion: this class supplies its views, the list LiveData, and the view model's load, open and
 * delete calls. It also applies add and remove events from the bus to the list.
 */
package com.nornelix.daqiandy.ui.filmlibrary

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.FilmLibraryAdapter
import com.nornelix.daqiandy.bean.AddLibraryBean
import com.nornelix.daqiandy.bean.FilmLibrary
import com.nornelix.daqiandy.constants.LiveBusConstant
import com.nornelix.daqiandy.databinding.ActivityFilmLibraryBinding
import com.nornelix.daqiandy.ui.collection.EditListActivity
import com.nornelix.daqiandy.ui.collection.EditListViews

/**
 * The films in the user's library, with edit mode for deleting several at once.
 */
class FilmLibraryActivity : EditListActivity<ActivityFilmLibraryBinding, FilmLibraryViewModel, FilmLibrary, FilmLibraryAdapter>(
    R.string.mine_lib, R.string.more_to_watch
) {

    override val viewModel: FilmLibraryViewModel by viewModels()
    override val adapter = FilmLibraryAdapter(ArrayList())
    /**
     * A getter, so the base reads the view model's LiveData only when it needs it.
     */
    override val listLiveData get() = viewModel.filmLibraryLiveData

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, FilmLibraryActivity::class.java))
        }
    }

    override fun initData() {
        // The base setup runs first, and then the bus observer is added.
        super.initData()
        // The film opened from here was taken out of the library or added again.
        LiveDataBus.get().with(LiveBusConstant.HOME_ADD_LIB_STATE, AddLibraryBean::class.java).observe(this) {
            // Tied to this screen's lifecycle, so only events that arrive while the screen is
            // active reach the list.
            if (it.addLibrary) viewModel.addItem() else viewModel.deleteItem()
        }
    }

    override fun views() = with(binding) {
        // Arguments follow the order of the EditListViews constructor; title and refreshLayout are
        // views of this layout's binding.
        EditListViews(title, rlvFilmLibrary, refreshLayout, ctBottom, llSelect, imgSelect, tvDelete)
    }

    override fun getList() = viewModel.getFilmLibrary()

    /**
     * The view model opens the film at position in its own list.
     */
    override fun openItem(position: Int) = viewModel.openActivty(this, position)

    override fun deleteList() = viewModel.deleteFilmLibrary()
}
