/*
 * Binds each WorksBean to one row of rlv_character_topic_item, filling in the cover, title, a type
 * line, the description, one group of tags and a membership badge. convert runs on every bind, and
 * holders are reused, so every view it touches is set on each path. Only one tag group is shown
 * per item. The unlock tag takes priority over the others. Otherwise, when
 * AFUtils.isBrazil(context) is true, the resolution and audio labels are used. In every other case
 * the language label is used.
 */
package com.nornelix.daqiandy.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadResImage
import com.nornelix.base.ext.loadRoundImageNet
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.WorksBean
import com.nornelix.daqiandy.utils.AFUtils
import com.nornelix.daqiandy.utils.DateUtil
import com.nornelix.daqiandy.widgets.DINMittelschriftStdTextView

class CharacterTopicAdapter(
    data: MutableList<WorksBean>
) : BaseQuickAdapter<WorksBean, BaseViewHolder>(R.layout.rlv_character_topic_item, data) {
    override fun convert(holder: BaseViewHolder, item: WorksBean) {
        holder.getView<ImageView>(R.id.img_cover).apply {
            item.coverVerticalImage?.let {
                loadRoundImageNet(this@CharacterTopicAdapter.context, it, scaleWithImage = 110)
            }
        }
        holder.setText(R.id.tv_title, item.title)
        // publishTime is force-unwrapped, so binding an item whose publishTime is null throws a
        // NullPointerException.
        val year = DateUtil.getYear(item.publishTime!!)
        // With no score the line has three parts. A null or empty countries or tags list is
        // inserted into the template as the text null.
        if (item.score == null) {
            val type =
                "${item.countries?.firstOrNull()} / $year / ${item.tags?.firstOrNull()}"
            holder.setText(R.id.tv_type, type)
        } else {
            val type =
                "${item.score} / ${item.countries?.firstOrNull()} / $year / ${item.tags?.firstOrNull()}"
            // Only the leading score is coloured. For example, score 8.5 gives "8.5 / US / 2020 /
            // Drama", and the span covers 0 to 3, which is just "8.5".
            val spanString = SpannableString(type)
            spanString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.character_topic_score_text)),
                0,
                item.score.toString().length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.setText(R.id.tv_type, spanString)
        }

        holder.setText(R.id.tv_des, item.briefIntroduction)
        // All tags are hidden first because holders are reused, so a previous item's tag would
        // otherwise stay visible.
        holder.setVisible(R.id.tvUnlock, false)
        holder.setVisible(R.id.tvLanguage, false)
        holder.getView<DINMittelschriftStdTextView>(R.id.tvHd).visibility = View.GONE
        holder.getView<DINMittelschriftStdTextView>(R.id.tvDub).visibility = View.GONE
        // The unlock tag replaces all other tags. A null unlockPlayback counts as false.
        if (item.unlockPlayback == true) {
            holder.setVisible(R.id.tvUnlock, true)
        } else {
            if (AFUtils.isBrazil(context)) {
                val tvHd = holder.getView<DINMittelschriftStdTextView>(R.id.tvHd)
                val tvDub = holder.getView<DINMittelschriftStdTextView>(R.id.tvDub)
                // A label is shown only when it is non-null and non-empty, so an empty string
                // hides the view just as null does.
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
                if (!item.languages.isNullOrEmpty()) {
                    holder.setVisible(R.id.tvLanguage, true)
                    // Several languages collapse into one generic tip string, while a single
                    // language is shown as it is. For example, ["en","es"] shows the tip and
                    // ["en"] shows "en".
                    if (item.languages?.size!! > 1) {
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
        }

        // Level 1 loads the vip drawable and level 2 loads the premium drawable. Any other value,
        // including null, hides the badge, so a reused holder never keeps an old badge.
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
