/*
 * Binds ranked film rows with a cover, title, brief introduction, a meta line and a rank marker.
 * The meta line joins the score, first country, publish year and first tag with slashes, and
 * colours only the score part. Ranks 1 to 3 show a medal image. All other ranks show their number
 * in a separate box instead.
 */
package com.nornelix.daqiandy.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadResImage
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.FilmTagRankBean
import com.nornelix.daqiandy.utils.DateUtil

class FilmRankAdapter(data: MutableList<FilmTagRankBean>) :
    BaseQuickAdapter<FilmTagRankBean, BaseViewHolder>(R.layout.rlv_flim_rank_item, data) {


    override fun convert(holder: BaseViewHolder, item: FilmTagRankBean) {
        item.coverVerticalImage?.let {
            holder.getView<ImageView>(R.id.img_cover).loadRoundImageNet1(
                context,
                it,
                scaleWithImage = 83
            )
        }
        holder.setText(R.id.tv_name, item.title)
        holder.setText(R.id.tv_des, item.briefIntroduction)
        // publishTime must be non-null; the !! throws for a row without it.
        val year = DateUtil.getYear(item.publishTime!!)


        if (item.score == null) {
            // Without a score, the line starts at the country. A missing country or tag list shows
            // as the text null.
            holder.setText(R.id.tv_score, "${item.countries?.firstOrNull()} / $year / ${item.tags?.firstOrNull()}")
        } else {
            val string = "${item.score.toString()} / ${item.countries?.firstOrNull()} / $year / ${item.tags?.firstOrNull()}"
            val style = SpannableString(string)
            // The span covers exactly the score's characters. For example, with score 8.5 the
            // string starts "8.5 / ", so indices 0 to 3 (end exclusive) are coloured.
            style.setSpan(ForegroundColorSpan(ContextCompat.getColor(context,R.color.film_rank_item_score_txt)), 0, item.score.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.setText(R.id.tv_score, style)
        }




        val imgCover = holder.getView<ImageView>(R.id.imgTop)
        val ctTop = holder.getView<ConstraintLayout>(R.id.ct_top)
        // Each of the top three swaps in its own medal drawable and hides the number box.
        when (item.rank) {
            1 -> {
                imgCover.visibility = View.VISIBLE
                ctTop.visibility = View.GONE
                imgCover.loadResImage(
                    context,R.drawable.ic_film_ranl_top_1
                )

            }
            2 -> {
                imgCover.visibility = View.VISIBLE
                ctTop.visibility = View.GONE
                imgCover.loadResImage(
                    context,R.drawable.ic_film_ranl_top_2
                )
            }
            3 -> {
                imgCover.visibility = View.VISIBLE
                ctTop.visibility = View.GONE
                imgCover.loadResImage(
                    context,R.drawable.ic_film_ranl_top_3
                )
            }
            else -> {
                // The medal view goes INVISIBLE rather than GONE, keeping its space. The rank text
                // goes in tv_top_num; for example, rank 4 shows "4", and a null rank shows "null".
                imgCover.visibility = View.INVISIBLE
                ctTop.visibility = View.VISIBLE
                holder.setText(R.id.tv_top_num, item.rank.toString())
            }


        }

        // memberLevel 1 selects the VIP icon and 2 the premium icon; any other value or null hides
        // it.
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
