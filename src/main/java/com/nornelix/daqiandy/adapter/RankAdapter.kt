/*
 * Binds each FilmRankBean into a poster row with a cover, a numbered title, an optional score and
 * a member badge. The layout's season, unlock, language, HD and dub labels are hidden on every
 * bind.
 */
package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.FilmRankBean

/**
 * The search ranking from the fourth film on; the first three have their own views.
 */
class RankAdapter(data: MutableList<FilmRankBean>) :
    BaseQuickAdapter<FilmRankBean, BaseViewHolder>(R.layout.rlv_search_film_item, data) {

    override fun convert(holder: BaseViewHolder, item: FilmRankBean) {
        holder.getView<ImageView>(R.id.img)
            .loadRoundImageNet1(context, item.coverVerticalImage ?: "", scaleWithImage = 110)
        // layoutPosition counts from 0, so the first row reads "4. title"; for example, position 2
        // becomes "6. title".
        holder.setText(R.id.tv_name, "${holder.layoutPosition + 4}. ${item.title ?: ""}")
        holder.setText(R.id.tv_score, item.score?.toString())
        // A null score hides both the score text and the shadow view drawn behind it.
        holder.setGone(R.id.tv_score, item.score == null)
        holder.setGone(R.id.vClassificationShadow, item.score == null)
        // Only levels 1 and 2 set a badge image; any other level keeps the recycled image, but the
        // visibility call below hides it.
        when (item.memberLevel) {
            1 -> holder.setImageResource(R.id.imgPremiumVip, R.drawable.ic_user_name_vip)
            2 -> holder.setImageResource(R.id.imgPremiumVip, R.drawable.ic_user_name_premium_vip)
        }
        holder.setVisible(R.id.imgPremiumVip, item.memberLevel == 1 || item.memberLevel == 2)
        // FilmRankBean carries no data for these labels, so they are always hidden.
        holder.setGone(R.id.tv_season, true)
        holder.setGone(R.id.tvUnlock, true)
        holder.setGone(R.id.tvLanguage, true)
        holder.setGone(R.id.tvHd, true)
        holder.setGone(R.id.tvDub, true)
    }
}
