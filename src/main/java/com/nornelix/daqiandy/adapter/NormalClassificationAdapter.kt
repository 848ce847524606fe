package com.nornelix.daqiandy.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.BaseFilmBean
import com.nornelix.daqiandy.bean.CategoryHomeContent
import com.nornelix.daqiandy.utils.AFUtils

/**
 * The plain poster row of the home page and of similar films. The layout defaults to
 * item_normal_classification; another layout passed in must hold the same view ids.
 */
class NormalClassificationAdapter(data: MutableList<CategoryHomeContent>?, @LayoutRes layout: Int? = null) :
    BaseQuickAdapter<CategoryHomeContent, BaseViewHolder>(layout ?: R.layout.item_normal_classification, data) {

    override fun convert(holder: BaseViewHolder, item: CategoryHomeContent) {
        holder.getView<ImageView>(R.id.sdvItemCover).loadRoundImageNet1(context, item.coverImage ?: "", scaleWithImage = 110)
        val updated = item.updateNumber
        val total = item.totalNumber
        // Fully released shows the episode count, otherwise how far it is updated; nothing without an update.
        if (updated != null && updated > 0) {
            holder.setText(
                R.id.tvItemUpdate,
                if (total != null && updated >= total) context.getString(R.string.detail_total_episode, total.toString())
                else context.getString(R.string.home_update_to, updated.toString())
            )
            holder.setGone(R.id.tvItemUpdate, false)
        } else {
            holder.setGone(R.id.tvItemUpdate, true)
        }
        bindFilmLabels(holder, context, item, item.score?.toString(), item.unlockPlayback, item.languages, item.memberLevel)
    }
}

/**
 * The score, the unlock / language / HD and dub labels and the VIP badge that every poster cell shows,
 * set both ways because holders are recycled.
 */
internal fun bindFilmLabels(
    holder: BaseViewHolder,
    context: Context,
    film: BaseFilmBean,
    score: String?,
    unlockPlayback: Boolean?,
    languages: List<String>?,
    memberLevel: Int?
) {
    holder.setText(R.id.dstvItemScore, score)
    holder.setGone(R.id.dstvItemScore, score == null)
    holder.setGone(R.id.vClassificationShadow, score == null)
    holder.setVisible(R.id.tvUnlock, unlockPlayback == true)
    holder.setVisible(R.id.tvLanguage, false)
    holder.setGone(R.id.tvHd, true)
    holder.setGone(R.id.tvDub, true)
    if (unlockPlayback != true) {
        if (AFUtils.isBrazil(context)) {
            holder.getView<TextView>(R.id.tvHd).text = film.resolutionLabel
            holder.setGone(R.id.tvHd, film.resolutionLabel.isNullOrEmpty())
            holder.getView<TextView>(R.id.tvDub).text = film.audioLabel
            holder.setGone(R.id.tvDub, film.audioLabel.isNullOrEmpty())
        } else if (!languages.isNullOrEmpty()) {
            holder.setVisible(R.id.tvLanguage, true)
            holder.setText(
                R.id.tvLanguage,
                if (languages.size > 1) context.getString(R.string.flim_languags_tip) else languages[0]
            )
        }
    }
    when (memberLevel) {
        1 -> holder.setImageResource(R.id.imgPremiumVip, R.drawable.ic_user_name_vip)
        2 -> holder.setImageResource(R.id.imgPremiumVip, R.drawable.ic_user_name_premium_vip)
    }
    holder.setVisible(R.id.imgPremiumVip, memberLevel == 1 || memberLevel == 2)
}
