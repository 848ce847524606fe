/*
 * Shows a focusable popup that lists seasons in a RecyclerView; tapping a row dismisses it and may
 * replace the detail screen with the chosen season's film.
 */
package com.nornelix.daqiandy.ui.filmdetail

import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nornelix.base.ext.getCompatColor
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.BottomSimpleItemAdapter
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.ext.itemClick

/**
 * Drop-down list of a series' seasons under the detail title; picking another season opens that
 * season's film in place of this screen.
 */
class SeasonSelectPopWindow(
    private val activity: FilmDetailActivity,
    private val seasons: List<MovieResult.SeasonBean>
) : PopupWindow(
    RecyclerView(activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    init {
        val list = contentView as RecyclerView
        list.setBackgroundColor(activity.getCompatColor(R.color.bottom_simple_line))
        list.layoutManager = LinearLayoutManager(activity)
        // Labels fall back to the season number when description is null, and they keep the list
        // order, so a tapped position indexes back into seasons.
        val adapter = BottomSimpleItemAdapter(seasons.map { it.description ?: it.number.toString() })
        list.adapter = adapter
        adapter.itemClick { _, _, position ->
            dismiss()
            val season = seasons[position]
            // A null isCurrent counts as not current, and a season without a movieId only closes
            // the popup.
            if (season.isCurrent != true && season.movieId != null) {
                FilmDetailActivity.open(activity, season.movieId, ignoreSeasonCache = true)
                // Finishing after open leaves the newly opened screen in place of this one.
                activity.finish()
            }
        }
    }
}
