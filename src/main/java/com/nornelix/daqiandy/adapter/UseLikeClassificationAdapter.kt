/*
 * Binds a title card: the cover, score badge, episode progress, one status label and a membership
 * badge are each set or hidden from the bean's nullable fields. Labels follow a priority. The
 * unlock flag comes first and hides the quality and audio tags; otherwise the region check chooses
 * between those tags and a language tag. The class is open and takes an optional layout id, so
 * another layout with the same view ids can reuse this binding.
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
import com.nornelix.daqiandy.bean.UserLikeBean
import com.nornelix.daqiandy.utils.AFUtils
import com.nornelix.daqiandy.widgets.DINMittelschriftStdTextView

open class UseLikeClassificationAdapter(data: MutableList<UserLikeBean>?, @LayoutRes layout: Int?= null) :
    BaseQuickAdapter<UserLikeBean, BaseViewHolder>(layout ?: R.layout.item_normal_classification, data) {

    override fun convert(holder: BaseViewHolder, item: UserLikeBean) {
        // With no cover URL the recycled image is cleared.
        item.coverVerticalImage?.let {
            holder.getView<ImageView>(R.id.sdvItemCover).loadRoundImageNet1(
                context,
                it,
                scaleWithImage = 110,
            )
        } ?: holder.getView<ImageView>(R.id.sdvItemCover).setImageDrawable(null)
        // A score is shown together with its shadow view, and a null score hides both.
        item.score?.let {
            holder.setText(R.id.dstvItemScore, it.toString())
            holder.setGone(R.id.dstvItemScore, false)
            holder.setGone(R.id.vClassificationShadow, false)
        } ?: run {
            holder.setGone(R.id.dstvItemScore, true)
            holder.setGone(R.id.vClassificationShadow, true)
        }

        var showText = ""
        val updated = item.updateNumber
        val total = item.totalNumber
        // With updated 12 and total 12, the total-episodes text is formatted with 12. With updated
        // 5 and total 12, or with no total, the update-to text is formatted with 5. Zero or null
        // hides the label.
        if (updated != null && updated > 0) {
            showText = if (total != null && updated >= total) {
                context.resources.getString(R.string.detail_total_episode).format(total)
            } else {
                context.resources.getString(R.string.home_update_to).format(updated)
            }
            holder.setText(R.id.tvItemUpdate, showText)
            holder.setGone(R.id.tvItemUpdate, false)
        } else {
            holder.setGone(R.id.tvItemUpdate, true)
        }
        // Both labels are reset to invisible before the branches, so a recycled card shows only
        // the one chosen below.
        holder.setVisible(R.id.tvUnlock, false)
        holder.setVisible(R.id.tvLanguage, false)
        //Unlock
        val unlockPlayback = item.unlockPlayback
        // Only an explicit true counts here; null is treated like false.
        if (unlockPlayback == true) {
            holder.setVisible(R.id.tvUnlock, true)
            holder.setGone(R.id.tvHd, true)
            holder.setGone(R.id.tvDub, true)
        } else {
            //巴西展示hd和dub
            if (AFUtils.isBrazil(context)) {
                val tvHd = holder.getView<DINMittelschriftStdTextView>(R.id.tvHd)
                val tvDub = holder.getView<DINMittelschriftStdTextView>(R.id.tvDub)
                //hd字符显示
                val resolutionLabel = item.resolutionLabel
                if (!resolutionLabel.isNullOrEmpty()) {
                    tvHd.visibility = View.VISIBLE
                    tvHd.text = resolutionLabel
                } else {
                    tvHd.visibility = View.GONE
                }
                //dub字符显示
                val audioLabel = item.audioLabel
                if (!audioLabel.isNullOrEmpty()) {
                    tvDub.visibility = View.VISIBLE
                    tvDub.text = audioLabel
                } else {
                    tvDub.visibility = View.GONE
                }
            } else {
                // Outside that region, tvHd and tvDub are not changed by this branch.
                val languages = item.languages
                if (languages.isNullOrEmpty()) {
                    holder.setVisible(R.id.tvLanguage, false)
                } else {
                    holder.setVisible(R.id.tvLanguage, true)
                    // More than one language shows a generic tip string instead of a list, and a
                    // single language shows its own name.
                    if (languages.size > 1) {
                        holder.setText(R.id.tvLanguage, context.getString(R.string.flim_languags_tip))
                    } else {
                        holder.setText(R.id.tvLanguage, languages[0])
                    }
                }
            }
        }

        val memberLevel = item.memberLevel
        // Levels 1 and 2 pick different badge images. Any other value, including null, hides the
        // badge with INVISIBLE.
        if (memberLevel == 1) {//vip
            holder.setVisible(R.id.imgPremiumVip, true)
            holder.getView<ImageView>(R.id.imgPremiumVip).loadResImage(
                context,
                R.drawable.ic_user_name_vip
            )
        } else if (memberLevel == 2) {//vip 2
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
