/*
 * Shows a bottom sheet listing season descriptions, hands a tapped row to a caller-supplied
 * listener and then closes itself. newInstance puts the seasons into the fragment arguments. The
 * custom show stores the listener and then displays the sheet. initView reads the arguments back
 * and builds the list. The listener lives only in memory, so this show overload must be used;
 * without it the sheet closes as soon as it opens.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.view.BaseBootSheetDialogFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.BottomSimpleItemAdapter
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.databinding.FragmentBottomSelectSeasonsBinding
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.widgets.recycleviewdivide.LinearDivider

class BottomSelectSeasonsFragment :
    BaseBootSheetDialogFragment<FragmentBottomSelectSeasonsBinding>() {

    /**
     * Set only by show(manager, selectClick) and not kept in arguments or saved state, so it is
     * null after the sheet is recreated.
     */
    private var selectClick: OnItemClickListener? = null

    companion object {

        private const val SEASON_PARAM = "season_param"

        @JvmStatic
        fun newInstance(season: List<MovieResult.SeasonBean>): BottomSelectSeasonsFragment {
            val fragment = BottomSelectSeasonsFragment()
            val bundle = Bundle()
            // The list goes into the arguments Bundle, so it outlives recreation of the fragment,
            // unlike selectClick.
            bundle.putParcelableArrayList(SEASON_PARAM, season.toMutableList() as ArrayList<MovieResult.SeasonBean>)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        // A sheet Android restores without show() (its process restarted) has nothing to show: it closes.
        if (selectClick == null) return dismissAllowingStateLoss()
        arguments?.getParcelableArrayList<MovieResult.SeasonBean>(SEASON_PARAM)?.let { season ->
            val adapter = BottomSimpleItemAdapter(season.mapNotNull { it.description })
            binding.rvSeasonList.apply {
                this.adapter = adapter
                layoutManager = LinearLayoutManager(context)
            }
            binding.rvSeasonList.addItemDecoration(
                LinearDivider(requireContext().getCompatColor(R.color.bottom_simple_line),
                (1f * requireContext().resources.displayMetrics.density).toInt(), 1).apply {
                    // Each side is inset by 16 dp, e.g. 48 px at density 3.
                    setDividerMarginStart((16 * requireContext().resources.displayMetrics.density).toInt())
                    setDividerMarginEnd((16 * requireContext().resources.displayMetrics.density).toInt())
                }
            )
            // The listener runs before dismiss, so it sees the click while the sheet is still
            // attached.
            adapter.itemClick { clickedAdapter, view, position ->
                selectClick?.onItemClick(clickedAdapter, view, position)
                dismiss()
            }
        }
    }

    fun show(manager: FragmentManager, selectClick: OnItemClickListener) {
        this.selectClick = selectClick
        // Every instance shows under the same fixed tag.
        super.show(manager, "BottomSelectSeasonsFragment")
    }
}
