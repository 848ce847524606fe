/*
 * Binds each PremiumFilmBean to a poster cell with its cover and its season line. The score,
 * labels and VIP badge come from bindFilmLabels, the binder shared by the poster cells.
 */
package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.PremiumFilmBean

/**
 * The premium films row of the home page, as poster cells with the season below.
 */
class HomePremiumFilmAdapter(data: MutableList<PremiumFilmBean>?) :
    BaseQuickAdapter<PremiumFilmBean, BaseViewHolder>(R.layout.item_normal_classification, data) {

    override fun convert(holder: BaseViewHolder, item: PremiumFilmBean) {
        // Prefers the vertical cover, then the horizontal one, then an empty URL; of the optional
        // arguments only scaleWithImage is given.
        holder.getView<ImageView>(R.id.sdvItemCover).loadRoundImageNet1(
            context, item.coverVerticalImage ?: item.coverHorizontalImage ?: "", scaleWithImage = 110
        )
        holder.setText(R.id.tvItemUpdate, item.seasonDescription)
        // Hidden when the season text is null or empty, and set on every bind so recycled holders
        // follow the current item.
        holder.setGone(R.id.tvItemUpdate, item.seasonDescription.isNullOrEmpty())
        // A null score stays null rather than becoming text, so bindFilmLabels hides the score and
        // its shadow.
        bindFilmLabels(holder, context, item, item.score?.toString(), item.unlockPlayback, item.languages, item.memberLevel)
    }
}
