/*
 * Binds the filter page's list, which has two item types. A type 0 row builds one horizontal list
 * for each condition level; a tap reports the level, the chosen value and the level list to
 * onCondition. A type 1 row shows the films of a page in a three-column grid, with onFilm called
 * on a tap. Which value is highlighted is asked of selectedValue each time a value is bound; the
 * adapter keeps no selection of its own.
 */
package com.nornelix.daqiandy.ui.filter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadRoundImageNet
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MultipleFilterBean
import com.nornelix.daqiandy.bean.SearchCondition
import com.nornelix.daqiandy.bean.SearchConditionBean
import com.nornelix.daqiandy.bean.SearchConditionFilm

/**
 * The filter page's list: item type 0 holds one row of values per condition level, type 1 a page
 * of films in a three-column grid (or the empty text when the page has none).
 */
class FilterAdapter(
    private val selectedValue: (level: Int) -> String?,
    private val onCondition: (level: Int, item: SearchCondition, data: MutableList<SearchConditionBean>) -> Unit,
    private val onFilm: (SearchConditionFilm) -> Unit
) : BaseMultiItemQuickAdapter<MultipleFilterBean, BaseViewHolder>() {

    init {
        addItemType(0, R.layout.item_filter_condition)
        addItemType(1, R.layout.item_filter_films)
    }

    override fun convert(holder: BaseViewHolder, item: MultipleFilterBean) {
        if (item.itemType == 0) {
            val container = holder.getView<LinearLayout>(R.id.llConditions)
            // Recycled holders keep the rows they had before; clearing them stops rows from adding
            // up on every bind.
            container.removeAllViews()
            // The copy given to onCondition is the same list that the row levels are indexed from.
            val data = item.conditionList.orEmpty().toMutableList()
            // level is the index in conditionList; the first condition is level 0.
            data.forEachIndexed { level, condition ->
                val row = RecyclerView(context)
                row.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                row.adapter = object : BaseQuickAdapter<SearchCondition, BaseViewHolder>(
                    R.layout.item_filter_condition_value, condition.items.orEmpty().toMutableList()
                ) {
                    override fun convert(holder: BaseViewHolder, item: SearchCondition) {
                        holder.setText(R.id.tvConditionName, item.name)
                        // Example: if selectedValue(0) returns "2", the level 0 value whose value
                        // is "2" is drawn as selected and the others are not.
                        holder.itemView.isSelected = item.value == selectedValue(level)
                    }
                }.apply {
                    setOnItemClickListener { _, _, position -> onCondition(level, getItem(position), data) }
                }
                container.addView(row)
            }
        } else {
            val films = item.film
            // The empty text shows only when film is null; an empty list still shows an empty grid
            // and hides the text.
            holder.setGone(R.id.tvFilmEmpty, films != null)
            val grid = holder.getView<RecyclerView>(R.id.rvFilms)
            grid.visibility = if (films == null) View.GONE else View.VISIBLE
            grid.layoutManager = GridLayoutManager(context, 3)
            grid.adapter = object : BaseQuickAdapter<SearchConditionFilm, BaseViewHolder>(
                R.layout.item_filter_film, films.orEmpty().toMutableList()
            ) {
                override fun convert(holder: BaseViewHolder, item: SearchConditionFilm) {
                    holder.setText(R.id.tvFilmTitle, item.title)
                    holder.setText(R.id.tvFilmScore, item.score)
                    // A film without a cover loads no image into the view.
                    item.coverVerticalImage?.let {
                        holder.getView<ImageView>(R.id.ivFilmCover).loadRoundImageNet(context, it)
                    }
                }
            }.apply {
                setOnItemClickListener { _, _, position -> onFilm(getItem(position)) }
            }
        }
    }
}
