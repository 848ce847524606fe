/*
 * Binds each SearchKeyWord into a poster row. The image is the vertical one, then the horizontal
 * one, then an empty string; the title is shown, and the score with its backing view appears only
 * when a score exists.
 */
package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.bean.SearchKeyWord
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.daqiandy.R

/**
 * The films a keyword search found, as a poster grid.
 */
class SearchResultAdapter(data: MutableList<SearchKeyWord>) :
    BaseQuickAdapter<SearchKeyWord, BaseViewHolder>(R.layout.rlv_search_result_item, data) {

    override fun convert(holder: BaseViewHolder, item: SearchKeyWord) {
        holder.getView<ImageView>(R.id.img)
            .loadRoundImageNet1(context, item.verticalImage ?: item.horizontalImage ?: "", scaleWithImage = 110)
        holder.setText(R.id.tv_name, item.title)
        holder.setText(R.id.tv_score, item.score?.toString())
        holder.setGone(R.id.tv_score, item.score == null)
        holder.setGone(R.id.view2, item.score == null)
        // This bind reads no data for the badge or these labels, so they are hidden every time.
        holder.setGone(R.id.imgPremiumVip, true)
        holder.setGone(R.id.tvUnlock, true)
        holder.setGone(R.id.tvLanguage, true)
        holder.setGone(R.id.tvHd, true)
        holder.setGone(R.id.tvDub, true)
    }
}
