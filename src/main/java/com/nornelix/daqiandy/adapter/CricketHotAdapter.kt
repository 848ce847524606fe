/*
 * Binds each hot cricket match row by switching the layout on the match stage. Stage 1 shows live
 * scores with per-side live markers, stage 0 shows a start time or a status, and stage 2 shows
 * final scores with the winner highlighted. After that branch, every row gets its stream badge,
 * team logos and names, series name, optional status text and a date line built from the start and
 * end dates. The payload overload sends partial refreshes through the same full bind.
 */
package com.nornelix.daqiandy.adapter

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Group
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CricketHotMatchBean
import com.nornelix.daqiandy.utils.DateUtil
import com.nornelix.daqiandy.widgets.CricketCircularImageView

class CricketHotAdapter(data: MutableList<CricketHotMatchBean>) :
    BaseQuickAdapter<CricketHotMatchBean, BaseViewHolder>(R.layout.rlv_cricket_hot_item, data) {
    override fun convert(holder: BaseViewHolder, item: CricketHotMatchBean) {
        val group_type3 = holder.getView<Group>(R.id.group_type3)
        val group_type2 = holder.getView<Group>(R.id.group_type2)
        val group_type1 = holder.getView<Group>(R.id.group_type1)
        val group_left_finish = holder.getView<Group>(R.id.group_left_finish)
        val group_right_finish = holder.getView<Group>(R.id.group_right_finish)
        val group_left_live = holder.getView<Group>(R.id.group_left_live)
        val group_right_live = holder.getView<Group>(R.id.group_right_live)
        val left_red = holder.getView<View>(R.id.left_red)
        val right_red = holder.getView<View>(R.id.right_red)
        val img_left = holder.getView<CricketCircularImageView>(R.id.img_left)
        val img_right = holder.getView<CricketCircularImageView>(R.id.img_right)
        val img_live = holder.getView<LottieAnimationView>(R.id.img_live)
        val tv_left_name = holder.getView<android.widget.TextView>(R.id.tv_left_name)
        val tv_right_name = holder.getView<android.widget.TextView>(R.id.tv_right_name)
        val tv_title = holder.getView<android.widget.TextView>(R.id.tv_title)
        val tv_date = holder.getView<android.widget.TextView>(R.id.tv_date)
        val tv_des = holder.getView<android.widget.TextView>(R.id.tv_des)
        val tv_running = holder.getView<android.widget.TextView>(R.id.tv_running)
        val tv_time = holder.getView<android.widget.TextView>(R.id.tv_time)
        val ll_des = holder.getView<LinearLayout>(R.id.ll_des)
        val tv_left_score = holder.getView<android.widget.TextView>(R.id.tv_left_score)
        val tv_right_score = holder.getView<android.widget.TextView>(R.id.tv_right_score)
        val tv_left_bout = holder.getView<android.widget.TextView>(R.id.tv_left_bout)
        val tv_right_bout = holder.getView<android.widget.TextView>(R.id.tv_right_bout)
        val tv_left_score1 = holder.getView<android.widget.TextView>(R.id.tv_left_score1)
        val tv_right_score1 = holder.getView<android.widget.TextView>(R.id.tv_right_score1)
        val tv_left_bout1 = holder.getView<android.widget.TextView>(R.id.tv_left_bout1)
        val tv_right_bout1 = holder.getView<android.widget.TextView>(R.id.tv_right_bout1)
        val ll_stream = holder.getView<LinearLayout>(R.id.ll_stream)
        val view_top = holder.getView<View>(R.id.view_top)

        // Each branch sets every group's visibility, because recycled holders keep whatever the
        // previous item left. A stage other than 0, 1 or 2 changes none of these groups.
        when (item.stage) {
            //live
            1 -> {
                group_type1.visibility = View.VISIBLE
                group_type2.visibility = View.GONE
                group_type3.visibility = View.GONE
                group_left_finish.visibility = View.GONE
                group_right_finish.visibility = View.GONE
                group_left_live.visibility = View.VISIBLE
                group_right_live.visibility = View.VISIBLE
                view_top.visibility = View.VISIBLE

                // isLive is nullable, so a red marker appears on a side only when it is exactly
                // true, and is hidden for false or a missing team.
                if (item.home?.isLive == true) {
                    left_red.visibility = View.VISIBLE
                } else {
                    left_red.visibility = View.GONE
                }
                if (item.away?.isLive == true) {
                    right_red.visibility = View.VISIBLE
                } else {
                    right_red.visibility = View.GONE
                }

                tv_running.text = item.status
                // Missing values fall back to "-", so an absent home team shows score "-" and bout
                // "(-)".
                tv_left_score.text = item.home?.score ?: "-"
                tv_left_bout.text = "(${item.home?.scoreInfo ?: "-"})"
                tv_right_score.text = item.away?.score ?: "-"
                tv_right_bout.text = "(${item.away?.scoreInfo ?: "-"})"

                // The status is trimmed and compared without case, so " Live " or "LIVE" also show
                // the animation, and a null status hides it.
                if (item.status?.trim().equals("live", ignoreCase = true) == true) {
                    img_live.visibility = View.VISIBLE
                } else {
                    img_live.visibility = View.GONE
                }
            }

            //pre
            0 -> {
                group_type1.visibility = View.GONE
                group_type2.visibility = View.VISIBLE
                group_type3.visibility = View.GONE

                left_red.visibility = View.GONE
                right_red.visibility = View.GONE

                group_left_finish.visibility = View.GONE
                group_right_finish.visibility = View.GONE

                group_left_live.visibility = View.GONE
                group_right_live.visibility = View.GONE

                view_top.visibility = View.GONE

                // Only the exact status "SHOWTIME" is turned into a start time. Any other status
                // text is shown as it is. A null startTime gives an empty label.
                val time = if (item.status == "SHOWTIME") {
                    item.startTime?.let {
                        // A start on the same day as the current time gets the today label above
                        // the time, on a separate line. Any other day shows only the time.
                        if (DateUtil.isSameData(it, System.currentTimeMillis())) {
                            "${context.getString(R.string.cricket_today)}\n${DateUtil.getDate(it, DateUtil.HH_MM_A)}"
                        } else {
                            DateUtil.getDate(it, DateUtil.HH_MM_A)
                        }
                    } ?: ""
                } else {
                    item.status
                }

                tv_time.text = time
            }

            //finish
            2 -> {
                group_type1.visibility = View.GONE
                group_type2.visibility = View.GONE
                group_type3.visibility = View.VISIBLE

                left_red.visibility = View.GONE
                right_red.visibility = View.GONE

                group_left_finish.visibility = View.VISIBLE
                group_right_finish.visibility = View.VISIBLE

                group_left_live.visibility = View.GONE
                group_right_live.visibility = View.GONE

                view_top.visibility = View.VISIBLE

                tv_left_score1.text = item.home?.score ?: "-"
                tv_left_bout1.text = "(${item.home?.scoreInfo ?: "-"})"
                tv_right_score1.text = item.away?.score ?: "-"
                tv_right_bout1.text = "(${item.away?.scoreInfo ?: "-"})"

                // The home side is highlighted when the winner id equals the home id, which
                // includes the case where both are null. Every other case highlights the away side
                // in white and dims home.
                if (item.winnerTeamId == item.home?.id) {
                    tv_left_score1.setTextColor(context.getCompatColor(R.color.white))
                    tv_left_name.setTextColor(context.getCompatColor(R.color.white))
                    tv_right_name.setTextColor(context.getCompatColor(R.color.color_B3FFFFFF))
                    tv_right_score1.setTextColor(context.getCompatColor(R.color.color_B3FFFFFF))
                } else {
                    tv_right_name.setTextColor(context.getCompatColor(R.color.white))
                    tv_right_score1.setTextColor(context.getCompatColor(R.color.white))
                    tv_left_score1.setTextColor(context.getCompatColor(R.color.color_B3FFFFFF))
                    tv_left_name.setTextColor(context.getCompatColor(R.color.color_B3FFFFFF))
                }

            }
        }

        // hasStream is nullable, so only true shows the badge. INVISIBLE rather than GONE keeps
        // the badge's space in the layout.
        if (item.hasStream == true) {
            ll_stream.visibility = View.VISIBLE
        } else {
            ll_stream.visibility = View.INVISIBLE
        }

        // img is nullable, and the safe call skips loading the logo when the view has no inner
        // image.
        img_left.img?.loadCommonNet(context, item.home?.logo, R.drawable.ic_sport_default, 44)
        tv_left_name.text = item.home?.name

        img_right.img?.loadCommonNet(context, item.away?.logo, R.drawable.ic_sport_default, 44)
        tv_right_name.text = item.away?.name
        //联赛
        tv_title.text = item.seriesName

        //流动文字状态
        if (item.statusText.isNullOrEmpty()) {
            ll_des.visibility = View.GONE
        } else {
            tv_des.text = item.statusText
            ll_des.visibility = View.VISIBLE
        }

        //时间
        val date = if (item.startDate != null && item.endDate != null) {
            if (DateUtil.isSameData(item.startDate!!, item.endDate!!)) {
                DateUtil.getDate(item.startDate!!, DateUtil.MM_DD_YYYY)
            } else {
                "${DateUtil.getDate(item.startDate!!, DateUtil.MM_DD_TYPE)}" + "-${
                    DateUtil.getDate(
                        item.endDate!!,
                        DateUtil.DD
                    )
                }" + ",${DateUtil.getYear(item.startDate!!)}"
            }
        } else {
            ""
        }

        LogUtils.d("date====$date")

        // The explanation and the date are always joined by a comma, so an empty date leaves the
        // text ending in a comma.
        tv_date.text = "${item.explain},$date"
    }

    /**
     * The payload list is passed to super but never read here, so every partial refresh costs the
     * same as a full bind.
     */
    override fun convert(holder: BaseViewHolder, item: CricketHotMatchBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        LogUtils.d("payloads====$item")
        // A partial refresh rebinds the whole item
        convert(holder, item)
    }

    companion object {
        /**
         * Any payload value, this one included, leads to the same full rebind, because the payload
         * overload never reads its contents.
         */
        val ITEM_PAYLOAD = 0
    }

}
