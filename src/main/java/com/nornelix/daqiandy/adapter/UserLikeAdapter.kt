/*
 * Binds each UserLikeBean into the shared video feature row of a BaseQuickAdapter list. convert
 * runs once per row bind, and row views are reused across items. It loads the cover and writes the
 * score, then picks one badge group: the unlock tag; the resolution and audio labels when
 * AFUtils.isBrazil is true; or a language tag otherwise. It ends with the member-level icon. All
 * four badges are reset at the start of each bind, so a recycled row cannot keep a badge from its
 * previous item.
 */
package com.nornelix.daqiandy.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadResImage
import com.nornelix.base.ext.loadRoundImageNet
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.UserLikeBean
import com.nornelix.daqiandy.utils.AFUtils
import com.nornelix.daqiandy.widgets.DINMittelschriftStdTextView

class UserLikeAdapter(data: MutableList<UserLikeBean>) : BaseQuickAdapter<UserLikeBean, BaseViewHolder>(
    R.layout.rlv_video_feature_item, data) {

    override fun convert(holder: BaseViewHolder, item: UserLikeBean) {
        val imageView: ImageView = holder.getView(R.id.img_cover)
        // A null cover clears the drawable, so the view does not keep the image of the item it
        // last showed.
        item.coverVerticalImage?.let {
            imageView.loadRoundImageNet(
                context,
                it,
                scaleWithImage = 110
            )
        } ?: imageView.setImageDrawable(null)


        // A null score is shown as empty text.
        holder.setText(R.id.tv_score, item.score?.toString() ?: "")

        // Hide every badge first; the branch below turns back on only what applies.
        // setVisible(false) keeps the tag's layout space, while setGone removes it.
        holder.setVisible(R.id.tvUnlock, false)
        holder.setVisible(R.id.tvLanguage, false)
        holder.setGone(R.id.tvHd, true)
        holder.setGone(R.id.tvDub, true)
        // The unlock tag takes priority over the other badges; a null or false flag falls through
        // to the region check.
        if (item.unlockPlayback == true) {
            holder.setVisible(R.id.tvUnlock, true)
        } else if (AFUtils.isBrazil(context)) {
            val tvHd: DINMittelschriftStdTextView = holder.getView(R.id.tvHd)
            val tvDub: DINMittelschriftStdTextView = holder.getView(R.id.tvDub)
            // Each label shows only when it is non-null and non-empty; an empty string hides it
            // like null does.
            if (item.resolutionLabel != null && item.resolutionLabel!!.isNotEmpty()) {
                tvHd.visibility = View.VISIBLE
                tvHd.text = item.resolutionLabel
            } else {
                tvHd.visibility = View.GONE
            }

            if (item.audioLabel != null && item.audioLabel!!.isNotEmpty()) {
                tvDub.visibility = View.VISIBLE
                tvDub.text = item.audioLabel
            } else {
                tvDub.visibility = View.GONE
            }
        } else {
            if (!item.languages.isNullOrEmpty()) {
                holder.setVisible(R.id.tvLanguage, true)
                // A single-entry list shows that entry, e.g. ["en"] shows en, while ["en", "pt"]
                // or any longer list shows the generic tip string.
                if ((item.languages?.size ?: 0) > 1) {
                    holder.setText(
                        R.id.tvLanguage,
                        context.getString(R.string.flim_languags_tip)
                    )
                } else {
                    holder.setText(R.id.tvLanguage, item.languages?.get(0))
                }
            } else {
                holder.setVisible(R.id.tvLanguage, false)
            }
        }

        // Level 1 shows the VIP icon and level 2 the premium VIP icon; any other value, null
        // included, hides the icon.
        when (item.memberLevel) {
            1 -> {
                holder.setVisible(R.id.imgPremiumVip, true)
                holder.getView<ImageView>(R.id.imgPremiumVip)
                    .loadResImage(context, R.drawable.ic_user_name_vip)
            }

            2 -> {
                holder.setVisible(R.id.imgPremiumVip, true)
                holder.getView<ImageView>(R.id.imgPremiumVip)
                    .loadResImage(context, R.drawable.ic_user_name_premium_vip)
            }

            else -> {
                holder.setVisible(R.id.imgPremiumVip, false)
            }
        }

    }
}
