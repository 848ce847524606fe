/*
 * Lists the VideoBean entries as selectable resolution rows. Each row's selected look comes from
 * the item's isSelected. The byNoWifi flag decides whether a size in parentheses is shown.
 */
package com.nornelix.daqiandy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.mbToGB
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MovieResult

/**
 * 清晰度adapter
 */
class ClarityAdapter(data: MutableList<MovieResult.VideoBean>?, var byNoWifi: Boolean = false) :
    BaseQuickAdapter<MovieResult.VideoBean, BaseViewHolder>(R.layout.item_clarity, data) {

    override fun convert(holder: BaseViewHolder, item: MovieResult.VideoBean) {
        holder.setText(R.id.tvResolutionDescription, item.resolutionDescription)
        // A null isSelected counts as unselected. The same flag drives the selected-row indicator,
        // the background state and the text state.
        val selected = (item.isSelected == true)
        holder.setVisible(R.id.lavClaritySelected, selected)
        holder.getView<View>(R.id.rlClarityItemBg).isSelected = selected
        holder.getView<View>(R.id.tvResolutionDescription).isSelected = selected
        val tvSize = holder.getView<TextView>(R.id.tvSize)
        // byNoWifi is a public var, so a change takes effect only at the next bind. The size is
        // shown only when byNoWifi is true and size is non-null.
        if (byNoWifi) {
            tvSize.visibility = View.VISIBLE
            if (item.size != null) {
                tvSize.text = "(${item.size?.mbToGB()})"
            } else {
                tvSize.visibility = View.GONE
            }
        } else {
            tvSize.visibility = View.GONE
        }
        val couponStatusImageView = holder.getView<ImageView>(R.id.iv_resolution_ad)
        // A null isAdResolution hides the icon.
        if (item.isAdResolution == true) {
            couponStatusImageView.visibility = View.VISIBLE
        } else {
            couponStatusImageView.visibility = View.GONE
        }
    }

}
