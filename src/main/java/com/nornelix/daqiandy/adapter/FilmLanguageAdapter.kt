/*
 * Binds film cards that show a cover, an optional score, a title, badge tags and a membership
 * icon. The layout defaults to layout_film_language_item when no resource is passed. In convert,
 * the badge row is decided by two switches. If unlockPlayback is true, only the unlock tag shows.
 * Otherwise, AFUtils.isBrazil chooses between resolution and audio labels or a single language
 * tag.
 */
package com.nornelix.daqiandy.adapter

import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadResImage
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.FilmLanguageItem
import com.nornelix.daqiandy.utils.AFUtils
import com.nornelix.daqiandy.widgets.DINMittelschriftStdTextView

class FilmLanguageAdapter(data: MutableList<FilmLanguageItem>?,@LayoutRes layout: Int?= null) :
    BaseQuickAdapter<FilmLanguageItem, BaseViewHolder>(
        layout?: R.layout.layout_film_language_item,
        data
    ) {


    override fun convert(holder: BaseViewHolder, item: FilmLanguageItem) {
        // The vertical cover is preferred, then the horizontal one, then an empty string when both
        // are null.
        holder.getView<ImageView>(R.id.sdvItemCover).loadRoundImageNet1(
            context,
            item.coverVerticalImage
                ?: item.coverHorizontalImage ?: "",
            scaleWithImage = 110
        )
        // The score text and its shadow view are always shown or hidden together.
        if (item.score != null) {
            holder.setText(R.id.dstvItemScore, item.score.toString())
            holder.setGone(R.id.dstvItemScore, false)
            holder.setGone(R.id.vClassificationShadow, false)
        } else {
            holder.setGone(R.id.dstvItemScore, true)
            holder.setGone(R.id.vClassificationShadow, true)
        }
        holder.setText(R.id.tvItemUpdate, item.title)




        // Both tags are reset first because a recycled holder may still show them from the
        // previous item.
        holder.setVisible(R.id.tvUnlock, false)
        holder.setVisible(R.id.tvLanguage, false)
        // Only an explicit true counts as unlocked, so null falls to the else branch. HD and dub
        // tags are hidden here only on the Brazil path.
        if (item.unlockPlayback == true) {
            holder.setVisible(R.id.tvUnlock, true)
            if (AFUtils.isBrazil(context)) {
                holder.setGone(R.id.tvHd, true)
                holder.setGone(R.id.tvDub, true)
            }
        } else {
            if (AFUtils.isBrazil(context)) {
                val tvHd = holder.getView<DINMittelschriftStdTextView>(R.id.tvHd)
                val tvDub = holder.getView<DINMittelschriftStdTextView>(R.id.tvDub)
                // A label shows only when it is non-null and non-empty; otherwise its view is
                // GONE.
                if (item.resolutionLabel?.isNotEmpty() == true) {
                    tvHd.visibility = View.VISIBLE
                    tvHd.text = item.resolutionLabel
                } else {
                    tvHd.visibility = View.GONE
                }

                if (item.audioLabel?.isNotEmpty() == true) {
                    tvDub.visibility = View.VISIBLE
                    tvDub.text = item.audioLabel
                } else {
                    tvDub.visibility = View.GONE
                }


            } else {
                // With two or more languages, the generic flim_languags_tip string replaces the
                // names; with exactly one, that language itself is shown.
                if (item.languages?.isNullOrEmpty() == false) {
                    holder.setVisible(R.id.tvLanguage, true)
                    if ((item.languages?.size ?: 0) > 1) {
                        holder.setText(R.id.tvLanguage, context.getString(R.string.flim_languags_tip))
                    } else {
                        holder.setText(R.id.tvLanguage, item.languages?.get(0))
                    }
                } else {
                    holder.setVisible(R.id.tvLanguage, false)
                }
            }

        }


        // memberLevel 1 selects the VIP icon and 2 the premium icon; any other value, including
        // null, hides the icon.
        if (item.memberLevel == 1) {
            //vip
            holder.setVisible(R.id.imgPremiumVip, true)
            holder.getView<ImageView>(R.id.imgPremiumVip).loadResImage(
                context,
                R.drawable.ic_user_name_vip
            )
        } else if (item.memberLevel == 2) {
           //pvip
            holder.setVisible(R.id.imgPremiumVip, true)
            holder.getView<ImageView>(R.id.imgPremiumVip).loadResImage(
                context,
                R.drawable.ic_user_name_premium_vip
            )
        } else {
            holder.setVisible(R.id.imgPremiumVip, false)
        }
    }
}
