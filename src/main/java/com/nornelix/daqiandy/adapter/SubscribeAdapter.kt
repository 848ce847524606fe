/*
 * Binds match subscription rows. Each item's status picks which state block (upcoming, live or
 * ended) is shown, how the scores are coloured and filled, and which section title is used. The
 * match type then picks the sport icon and, for type 1, adds out and bout figures to the scores.
 * Because the match-type step runs after the status step, its score text replaces the plain score
 * set earlier. A title is shown only where an item's status differs from the item before it, so
 * items must arrive grouped by status. Partial refreshes that carry a payload skip full binding
 * and only update the subscribe icon or animation.
 */
package com.nornelix.daqiandy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.ext.loadCircleImageNet
import com.nornelix.base.ext.loadResImage
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.SubscribeBean
import com.nornelix.daqiandy.utils.DateUtil

class SubscribeAdapter(data: MutableList<SubscribeBean>?) :
    BaseQuickAdapter<SubscribeBean, BaseViewHolder>(R.layout.rlv_subscribe_item, data) {

    companion object {
        /**
         * Payload tag for partial updates. The library sends a bind with any non-empty payload
         * list to the three-argument convert instead of the full one.
         */
        const val PAYLOADS = "update"
    }

    init {
        // Registers fl_subs with the adapter's child click listener, so taps on it are reported
        // apart from a whole-row click.
        addChildClickViewIds(R.id.fl_subs)
    }

    override fun convert(holder: BaseViewHolder, item: SubscribeBean) {

        val tvLeftScore = holder.getView<TextView>(R.id.tv_left_score)
        val tvRightScore = holder.getView<TextView>(R.id.tv_right_score)


        // Only statuses 0, 1 and 2 are handled. Any other value leaves the title, blocks and score
        // colours as a recycled holder last set them.
        when (item.status) {
            0 -> {
                //Upcoming
                holder.setText(R.id.tv_title, context.getString(R.string.sport_upcoming))
                // setGone(true) uses GONE, so only the chosen block of the three takes up space.
                holder.setGone(R.id.ll_live, true)
                holder.setGone(R.id.ll_upcoming, false)
                holder.setGone(R.id.ll_finish, true)
                //比分颜色
                tvLeftScore.setTextColor(context.getCompatColor(R.color.color_C2C2CE))
                tvRightScore.setTextColor(context.getCompatColor(R.color.color_C2C2CE))
                holder.setText(R.id.tv_subs_count, item.subCount ?: "")
                // Upcoming rows show a dash on each side. The match type 1 branch below replaces a
                // dash only when that side has a non-empty score and an out count.
                holder.setText(R.id.tv_left_score, "-")
                holder.setText(R.id.tv_right_score, "-")
            }
            1 -> {
                //Live
                holder.setText(R.id.tv_title, context.getString(R.string.sport_live))
                holder.setGone(R.id.ll_live, false)
                holder.setGone(R.id.ll_upcoming, true)
                holder.setGone(R.id.ll_finish, true)
                //比分颜色
                tvLeftScore.setTextColor(context.getCompatColor(R.color.sport_score_txt))
                tvRightScore.setTextColor(context.getCompatColor(R.color.sport_score_txt))
                //比分
                holder.setText(R.id.tv_left_score, item.homeScore ?: "")
                holder.setText(R.id.tv_right_score, item.awayScore ?: "")
            }
            2 -> {
                //Ended
                holder.setText(R.id.tv_title, context.getString(R.string.sport_finished))
                holder.setGone(R.id.ll_live, true)
                holder.setGone(R.id.ll_upcoming, true)
                holder.setGone(R.id.ll_finish, false)
                //比分颜色
                tvLeftScore.setTextColor(context.getCompatColor(R.color.color_C2C2CE))
                tvRightScore.setTextColor(context.getCompatColor(R.color.color_C2C2CE))
                //比分
                holder.setText(R.id.tv_left_score, item.homeScore ?: "")
                holder.setText(R.id.tv_right_score, item.awayScore ?: "")
            }

        }

        // The subtitle is the league name plus the start time in hour, minute, day, short month
        // and two-digit year form. With no start time only the league name is shown, and a missing
        // league gives an empty name.
        item.startTime?.let {
            val data =
                DateUtil.getDate(it, "HH:mm dd MMM,yy")
            holder.setText(
                R.id.tv_sub_title,
                "${item.leagueInfo?.name ?: ""} $data"
            )
        } ?: run {
            holder.setText(
                R.id.tv_sub_title,
                "${item.leagueInfo?.name ?: ""}"
            )
        }

        //主队图标加载
        val imgLeft = holder.getView<ImageView>(R.id.img_left)
        imgLeft.loadCircleImageNet(
            context,
            item.homeTeam?.img,
            resourceId = R.drawable.ic_sport_home,
            20
        )
        holder.setText(R.id.tv_left_name, item.homeTeam?.name)
        //客队图标加载
        val imgRight = holder.getView<ImageView>(R.id.img_right)
        imgRight.loadCircleImageNet(
            context,
            item.awayTeam?.img,
            resourceId = R.drawable.ic_sport_away,
            20
        )
        holder.setText(R.id.tv_right_name, item.awayTeam?.name)

        // Both bout labels are cleared first, so types 2 and 3, which never set them, do not keep
        // text from a recycled row.
        holder.setText(R.id.tv_left_bout, "")
        holder.setText(R.id.tv_right_bout, "")
        when (item.matchType) {
            1 -> {
                holder.getView<ImageView>(R.id.img_type).loadResImage(
                    context,
                    R.drawable.ic_sport_type_ipl
                )
                // The score becomes "score/outs" only when both parts exist. For example,
                // homeScore "150" with homeOutNumber 6 gives "150/6"; otherwise the text from the
                // status block stays.
                if (!item.homeScore.isNullOrEmpty()) {
                    if (item.homeOutNumber != null) {
                        holder.setText(
                            R.id.tv_left_score,
                            "${item.homeScore ?: ""}/${item.homeOutNumber ?: ""}"
                        )
                    }
                }
                if (!item.awayScore.isNullOrEmpty()) {
                    if (item.awayOutNumber != null) {
                        holder.setText(
                            R.id.tv_right_score,
                            "${item.awayScore ?: ""}/${item.awayOutNumber ?: ""}"
                        )
                    }
                }

                //左
                if (item.homeBoutNumber == null) {
                    holder.setText(R.id.tv_left_bout, "")
                } else {
                    // A non-null bout count is wrapped with the OV suffix. For example, 18 shows
                    // as "(18 OV)".
                    holder.setText(R.id.tv_left_bout, "(${item.homeBoutNumber ?: ""} OV)")
                }

                //右
                if (item.awayBoutNumber == null) {
                    holder.setText(R.id.tv_right_bout, "")
                } else {
                    holder.setText(R.id.tv_right_bout, "(${item.awayBoutNumber ?: ""} OV)")
                }
            }

            2 -> {
                holder.getView<ImageView>(R.id.img_type).loadResImage(
                    context,
                    R.drawable.ic_sport_type_football
                )

            }

            3 -> {

                holder.getView<ImageView>(R.id.img_type).loadResImage(
                    context,
                    R.drawable.ic_sport_type_basketball
                )
            }

        }


        // A subscribed row swaps the static icon for the Lottie view. setVisible(false) makes the
        // hidden view INVISIBLE, so it keeps its space and the control does not shift.
        if (item.subscribedState) {
            holder.setVisible(R.id.img_sub, false)
            holder.setVisible(R.id.lav_sub, true)
            val lavSub = holder.getView<LottieAnimationView>(R.id.lav_sub)
            // Playback is posted to the view's message queue, so it starts after the current
            // binding pass and not during it.
            lavSub.post {
                lavSub.playAnimation()
            }
        } else {
            holder.setVisible(R.id.img_sub, true)
            holder.setVisible(R.id.lav_sub, false)
        }

        val titleView = holder.getView<TextView>(R.id.tv_title)
        // The first row always shows its title. Later rows compare their status with the previous
        // item in data; for example, statuses 0, 0, 1 show titles on rows 0 and 2 only.
        if (holder.adapterPosition == 0){
            titleView.visibility = View.VISIBLE
        }else{
            if (data[holder.adapterPosition - 1].status != data[holder.adapterPosition].status){
                titleView.visibility = View.VISIBLE
            }else{
                titleView.visibility = View.GONE
            }
        }
    }

    /**
     * This partial refresh path updates only the subscribe icon and animation after super. Scores,
     * titles and images keep whatever the last full bind set.
     */
    override fun convert(holder: BaseViewHolder, item: SubscribeBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (item.subscribedState) {
            holder.setVisible(R.id.img_sub, false)
            holder.setVisible(R.id.lav_sub, true)
            val lavSub = holder.getView<LottieAnimationView>(R.id.lav_sub)
            lavSub.post {
                lavSub.playAnimation()
            }
        } else {
            holder.setVisible(R.id.img_sub, true)
            holder.setVisible(R.id.lav_sub, false)
        }
    }
}
