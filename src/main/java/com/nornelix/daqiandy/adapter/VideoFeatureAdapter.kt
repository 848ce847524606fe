/*
 * Renders CategoryContentBean items into the same video feature row layout. On each convert call
 * from BaseQuickAdapter it fills the cover, score, one badge group and the member icon. The badge
 * choice runs in a fixed order: unlock first, then the resolution and audio labels when
 * AFUtils.isBrazil is true, else a language tag. Rows are recycled, so each bind sets the unlock
 * and language tags before choosing which badges to show.
 */
package com.nornelix.daqiandy.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadResImage
import com.nornelix.base.ext.loadRoundImageNet
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CategoryContentBean
import com.nornelix.daqiandy.utils.AFUtils
import com.nornelix.daqiandy.widgets.DINMittelschriftStdTextView

class VideoFeatureAdapter(data: MutableList<CategoryContentBean>) :
    BaseQuickAdapter<CategoryContentBean, BaseViewHolder>(R.layout.rlv_video_feature_item, data) {

    override fun convert(holder: BaseViewHolder, item: CategoryContentBean) {
        val imageView: ImageView = holder.getView(R.id.img_cover)
        // Only a non-null cover starts a load; with none the recycled image is cleared.
        item.coverImage?.let {
            imageView.loadRoundImageNet(context, it, scaleWithImage = 110)
        } ?: imageView.setImageDrawable(null)

        // A null score writes empty text, so a reused row never shows the previous item's score.
        if (item.score == null) {
            holder.setText(R.id.tv_score, "")
        } else {
            holder.setText(R.id.tv_score, item.score)
        }
        // Start with both tags hidden; only the matching branch below turns one back on.
        holder.setVisible(R.id.tvUnlock, false)
        holder.setVisible(R.id.tvLanguage, false)
        // Only a true flag shows the unlock tag, and this branch also removes the resolution and
        // audio labels so the unlock tag stands alone.
        if (item.unlockPlayback == true) {
            holder.setVisible(R.id.tvUnlock, true)
            holder.getView<View>(R.id.tvHd).visibility = View.GONE
            holder.getView<View>(R.id.tvDub).visibility = View.GONE
        } else if (AFUtils.isBrazil(context)) {
            val tvHd: DINMittelschriftStdTextView = holder.getView(R.id.tvHd)
            val tvDub: DINMittelschriftStdTextView = holder.getView(R.id.tvDub)
            // A label appears only when it is non-null and non-empty; otherwise its view is set to
            // GONE.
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
                // With more than one language the row shows the tip string instead of a name; with
                // exactly one it shows that entry.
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

        // memberLevel 1 and 2 select the VIP and premium VIP icons; every other value, null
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
