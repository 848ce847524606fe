/*
 * Binds cricket match rows for a BaseQuickAdapter list, filling each item_cricket_schedule view
 * from a CricketHotMatchBean that may itself be null. Both convert overloads follow the same
 * steps. They look up every child view, then set the stream icon, series title, date line, team
 * logos, names and live markers. They then branch on the match stage to set the status label,
 * overs text, scores, colors and wave animation. The partial-update overload does not read its
 * payloads and rebinds the whole row the same way. Row views are reused, so each pass resets state
 * such as name colors before the stage branch changes it.
 */
package com.nornelix.daqiandy.ui.sportcircketdetail.cricketschedule

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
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

/**
 * The layout is fixed to item_cricket_schedule and list elements are nullable, so every bean read
 * below is guarded with safe calls.
 */
class CricketScheduleAdapter(data: MutableList<CricketHotMatchBean?>) :
    BaseQuickAdapter<CricketHotMatchBean?, BaseViewHolder>(R.layout.item_cricket_schedule, data) {


    /**
     * Full bind for one row. A null item hides the stream icon and live markers and leaves the
     * title, names and remark text null. It sets the time line to a lone comma and falls through
     * to the else branch of the stage switch.
     */
    public override fun convert(holder: BaseViewHolder, item: CricketHotMatchBean?) {
        val title = holder.getView<TextView>(R.id.title)
        val time = holder.getView<TextView>(R.id.time)
        val wave_image = holder.getView<LottieAnimationView>(R.id.wave_image)
        val live_or_tea = holder.getView<TextView>(R.id.live_or_tea)
        val status_or_time = holder.getView<TextView>(R.id.status_or_time)
        val image_live = holder.getView<ImageView>(R.id.image_live)
        val team1_image = holder.getView<CricketCircularImageView>(R.id.team1_image)
        val team1_name = holder.getView<TextView>(R.id.team1_name)
        val team1_read = holder.getView<View>(R.id.team1_read)
        val ov_text1 = holder.getView<TextView>(R.id.ov_text1)
        val score_text1 = holder.getView<TextView>(R.id.score_text1)
        val team2_image = holder.getView<CricketCircularImageView>(R.id.team2_image)
        val team2_name = holder.getView<TextView>(R.id.team2_name)
        val team2_read = holder.getView<View>(R.id.team2_read)
        val ov_text2 = holder.getView<TextView>(R.id.ov_text2)
        val score_text2 = holder.getView<TextView>(R.id.score_text2)
        val remark = holder.getView<TextView>(R.id.remark)
        // hasStream is a nullable flag: only an explicit true shows the stream icon, while null
        // and false hide it. Stages 0 and 2 hide it again later whatever this step decided.
        if (item?.hasStream != null && item.hasStream!!) {
            image_live.visibility = View.VISIBLE
        } else {
            image_live.visibility = View.GONE
        }
        // Both start and end must be present, or the date part is empty. If DateUtil.isSameData
        // says they fall on the same day, one full date is formatted with MM_DD_YYYY. Otherwise
        // the start is formatted with MM_DD_TYPE, followed by a dash, the end with DD, a comma and
        // the start's year.
        val dateTime: String = if (item?.startDate != null && item.endDate != null) {
            if (DateUtil.isSameData(
                    item.startDate!!, item.endDate!!
                )
            ) {
                DateUtil.getDate(item.startDate!!, DateUtil.MM_DD_YYYY)
            } else {
                DateUtil.getDate(
                    item.startDate!!, DateUtil.MM_DD_TYPE
                ) + "-" + DateUtil.getDate(
                    item.endDate!!, DateUtil.DD
                ) + "," + DateUtil.getYear(item.startDate!!)
            }
        } else {
            ""
        }
        title.text = item?.seriesName
        // The comma is always added. A missing explain with missing dates gives ",", and an
        // explain of "T20" with missing dates gives "T20," with a trailing comma.
        time.text = (item?.explain ?: "") + "," + dateTime
        team1_image.setMargin(1, 8)
        team2_image.setMargin(1, 8)
        // Both logos go through the same loadCommonNet call with ic_sport_default. A null home or
        // away team passes a null logo.
        team1_image.img.loadCommonNet(
            context, item?.home?.logo, R.drawable.ic_sport_default, 24
        )
        team2_image.img.loadCommonNet(
            context, item?.away?.logo, R.drawable.ic_sport_default, 24
        )

        // Names are reset to white on every bind because the finished branch recolors them and
        // this row may have shown a finished match before.
        team1_name.setTextColor(context.getCompatColor(R.color.white))
        team2_name.setTextColor(context.getCompatColor(R.color.white))
        team1_name.text = item?.home?.name
        team2_name.text = item?.away?.name
        // Same nullable-flag rule as hasStream: a team marker shows only when that team's isLive
        // is exactly true.
        if (item?.home?.isLive != null && item.home?.isLive!!) {
            team1_read.visibility = View.VISIBLE
        } else {
            team1_read.visibility = View.GONE
        }
        if (item?.away?.isLive != null && item.away?.isLive!!) {
            team2_read.visibility = View.VISIBLE
        } else {
            team2_read.visibility = View.GONE
        }

        remark.text = item?.statusText
        // TextUtils.isEmpty treats null and "" alike, so the remark is hidden when statusText is
        // either.
        remark.visibility = if (!TextUtils.isEmpty(item?.statusText)) View.VISIBLE else View.GONE

        // Stages 0, 1 and 2 are handled. A null item, a null stage or any other value clears the
        // live/status labels, the scores and the wave animation.
        when (item?.stage) {

            // A matching stage implies item is non-null, so the branches read item without safe
            // calls. In this branch the raw status string is shown and the fixed-time label is
            // hidden.
            1 -> {  //进行中
                live_or_tea.visibility = View.VISIBLE
                status_or_time.visibility = View.GONE
                live_or_tea.text = item.status
                ov_text1.visibility = View.VISIBLE
                ov_text2.visibility = View.VISIBLE
                ov_text1.setTextColor(context.getCompatColor(R.color.white))
                ov_text2.setTextColor(context.getCompatColor(R.color.white))

                // Overs info is wrapped in parentheses only when non-empty: scoreInfo "18.2" shows
                // "(18.2)". A null or "" value leaves the view empty but still visible.
                ov_text1.text = if (!TextUtils.isEmpty(item.home?.scoreInfo)) "(${item.home?.scoreInfo})" else ""
                ov_text2.text = if (!TextUtils.isEmpty(item.away?.scoreInfo)) "(${item.away?.scoreInfo})" else ""

                score_text1.visibility = View.VISIBLE
                score_text2.visibility = View.VISIBLE
                // Live scores use the yellow_nav_text_selected color, and a missing score shows
                // empty text rather than a dash.
                score_text1.setTextColor(
                    context.getCompatColor(
                        R.color.yellow_nav_text_selected
                    )
                )
                score_text2.setTextColor(
                    context.getCompatColor(
                        R.color.yellow_nav_text_selected
                    )
                )
                score_text1.text = item.home?.score ?: ""
                score_text2.text = item.away?.score ?: ""
                // The wave plays only when the status equals LIVE after trimming, ignoring case,
                // so " live " shows it. Any other text, or a null status, hides it.
                if (item.status?.trim().equals("LIVE", ignoreCase = true)) {
                    wave_image.visibility = View.VISIBLE
                } else {
                    wave_image.visibility = View.GONE
                }
            }

            // Only the exact, case-sensitive status SHOWTIME is replaced by a start time. Any
            // other status, including null, is shown as its raw text.
            0 -> {  //未开始
                live_or_tea.visibility = View.VISIBLE
                // Nested ifs: a null startTime gives an empty label. A startTime on the same day
                // as now gives the cricket_today string, a space and the HH_MM_A time. Any other
                // startTime gives the HH_MM_A time alone.
                if (item?.status == "SHOWTIME") live_or_tea.text =
                    if (item.startTime != null) if (DateUtil.isSameData(
                            item.startTime!!, System.currentTimeMillis()
                        )
                    ) context.getString(R.string.cricket_today) + " " + DateUtil.getDate(
                        item.startTime!!, DateUtil.HH_MM_A
                    ) else DateUtil.getDate(item.startTime!!, DateUtil.HH_MM_A) else "" else live_or_tea.text =
                    item?.status

                // Overs are hidden before the match starts, and both scores show the placeholder
                // "-/-" in color_7B7C89.
                ov_text1.visibility = View.GONE
                ov_text2.visibility = View.GONE
                ov_text1.setTextColor(context.getCompatColor(R.color.white))
                ov_text2.setTextColor(context.getCompatColor(R.color.white))

                score_text1.visibility = View.VISIBLE
                score_text2.visibility = View.VISIBLE
                score_text1.setTextColor(context.getCompatColor(R.color.color_7B7C89))
                score_text2.setTextColor(context.getCompatColor(R.color.color_7B7C89))
                score_text1.text = "-/-"
                score_text2.text = "-/-"
                // This hides the stream icon even when hasStream was true earlier in the bind, and
                // it also turns off the wave and the fixed-time label.
                image_live.visibility = View.GONE
                status_or_time.visibility = View.GONE
                wave_image.visibility = View.GONE
            }

            // Finished rows show the finished string in status_or_time instead of live_or_tea, and
            // they hide the stream icon and the wave.
            2 -> {  //已完结
                // This grey does not last: both branches of the winner check below set
                // team1_name's color again.
                team1_name.setTextColor(context.getCompatColor(R.color.color_7B7C89))
                wave_image.visibility = View.GONE
                live_or_tea.visibility = View.GONE
                image_live.visibility = View.GONE
                status_or_time.visibility = View.VISIBLE
                status_or_time.text = context.getString(R.string.finished)

                ov_text1.visibility = View.VISIBLE
                ov_text2.visibility = View.VISIBLE
                ov_text1.setTextColor(context.getCompatColor(R.color.color_7B7C89))
                ov_text2.setTextColor(context.getCompatColor(R.color.white))

                // A null scoreInfo is turned into "" before the check, so the result matches the
                // live branch: "20" becomes "(20)" and null stays empty.
                ov_text1.text = if (TextUtils.isEmpty(item.home?.scoreInfo ?: "")) "" else "(" + item.home?.scoreInfo + ")"
                ov_text2.text = if (TextUtils.isEmpty(item.away?.scoreInfo ?: "")) "" else "(" + item.away?.scoreInfo + ")"

                score_text1.visibility = View.VISIBLE
                score_text2.visibility = View.VISIBLE
                score_text1.setTextColor(context.getCompatColor(R.color.color_7B7C89))
                score_text2.setTextColor(context.getCompatColor(R.color.white))
                // Unlike the live branch, a missing score shows "-" here rather than empty text.
                score_text1.text = item.home?.score ?: "-"
                score_text2.text = item.away?.score ?: "-"

                // The home side is treated as winner only when winnerTeamId equals home.id. Any
                // other value, including a null winner with a non-null home id, takes the else
                // branch and highlights the away side. If both winnerTeamId and the home id are
                // null, they compare equal and home is highlighted.
                if (item.winnerTeamId == item.home?.id) {
                    // The winning side's name, overs and score are set to white, and the other
                    // side's to color_B3FFFFFF. The else branch mirrors this.
                    ov_text1.setTextColor(context.getCompatColor(R.color.white))
                    score_text1.setTextColor(context.getCompatColor(R.color.white))
                    team1_name.setTextColor(context.getCompatColor(R.color.white))
                    team2_name.setTextColor(
                        context.getCompatColor(R.color.color_B3FFFFFF)
                    )
                    ov_text2.setTextColor(
                        context.getCompatColor(R.color.color_B3FFFFFF)
                    )
                    score_text2.setTextColor(
                        context.getCompatColor(R.color.color_B3FFFFFF)
                    )
                } else {
                    ov_text1.setTextColor(
                        context.getCompatColor(R.color.color_B3FFFFFF)
                    )
                    score_text1.setTextColor(
                        context.getCompatColor(R.color.color_B3FFFFFF)
                    )
                    team1_name.setTextColor(
                        context.getCompatColor(R.color.color_B3FFFFFF)
                    )
                    team2_name.setTextColor(context.getCompatColor(R.color.white))
                    ov_text2.setTextColor(context.getCompatColor(R.color.white))
                    score_text2.setTextColor(context.getCompatColor(R.color.white))
                }
            }

            else -> {
                // Only the texts are cleared here. The visibility and colors of the overs and
                // score views are not set, and the stream icon keeps the state chosen from
                // hasStream.
                live_or_tea.visibility = View.GONE
                status_or_time.visibility = View.GONE
                wave_image.visibility = View.GONE
                ov_text1.text = ""
                ov_text2.text = ""
                score_text1.text = ""
                score_text2.text = ""
            }
        }
    }

    /**
     * Partial-update bind: the payloads go only to the base implementation. It then logs the item
     * and rebinds every view exactly as the full convert does, so any change to one overload's
     * logic must be copied into the other or rows will differ by update path.
     */
    public override fun convert(holder: BaseViewHolder, item: CricketHotMatchBean?, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // The log message is built from the item's string form on every partial update.
        LogUtils.log("payloads====${item}")
        val title = holder.getView<TextView>(R.id.title)
        val time = holder.getView<TextView>(R.id.time)
        val wave_image = holder.getView<LottieAnimationView>(R.id.wave_image)
        val live_or_tea = holder.getView<TextView>(R.id.live_or_tea)
        val status_or_time = holder.getView<TextView>(R.id.status_or_time)
        val image_live = holder.getView<ImageView>(R.id.image_live)
        val team1_image = holder.getView<CricketCircularImageView>(R.id.team1_image)
        val team1_name = holder.getView<TextView>(R.id.team1_name)
        val team1_read = holder.getView<View>(R.id.team1_read)
        val ov_text1 = holder.getView<TextView>(R.id.ov_text1)
        val score_text1 = holder.getView<TextView>(R.id.score_text1)
        val team2_image = holder.getView<CricketCircularImageView>(R.id.team2_image)
        val team2_name = holder.getView<TextView>(R.id.team2_name)
        val team2_read = holder.getView<View>(R.id.team2_read)
        val ov_text2 = holder.getView<TextView>(R.id.ov_text2)
        val score_text2 = holder.getView<TextView>(R.id.score_text2)
        val remark = holder.getView<TextView>(R.id.remark)
        // The stream icon, date line, logos, names and live markers follow the same rules as the
        // full bind.
        if (item?.hasStream != null && item.hasStream!!) {
            image_live.visibility = View.VISIBLE
        } else {
            image_live.visibility = View.GONE
        }
        // The multi-day text takes its year from startDate only, so a range whose end falls in the
        // next year still shows the start's year.
        val dateTime: String = if (item?.startDate != null && item.endDate != null) {
            if (DateUtil.isSameData(
                    item.startDate!!, item.endDate!!
                )
            ) {
                DateUtil.getDate(item.startDate!!, DateUtil.MM_DD_YYYY)
            } else {
                DateUtil.getDate(
                    item.startDate!!, DateUtil.MM_DD_TYPE
                ) + "-" + DateUtil.getDate(
                    item.endDate!!, DateUtil.DD
                ) + "," + DateUtil.getYear(item.startDate!!)
            }
        } else {
            ""
        }
        title.text = item?.seriesName
        // As in the full bind, the comma is always added, even when explain or the dates are
        // missing.
        time.text = (item?.explain ?: "") + "," + dateTime
        team1_image.setMargin(1, 8)
        team2_image.setMargin(1, 8)
        team1_image.img.loadCommonNet(
            context, item?.home?.logo, R.drawable.ic_sport_default, 24
        )
        team2_image.img.loadCommonNet(
            context, item?.away?.logo, R.drawable.ic_sport_default, 24
        )

        // This reset must stay before the stage switch. Without it, a reused row could keep the
        // grey or dimmed names set by an earlier finished match.
        team1_name.setTextColor(context.getCompatColor(R.color.white))
        team2_name.setTextColor(context.getCompatColor(R.color.white))
        team1_name.text = item?.home?.name
        team2_name.text = item?.away?.name
        if (item?.home?.isLive != null && item.home?.isLive!!) {
            team1_read.visibility = View.VISIBLE
        } else {
            team1_read.visibility = View.GONE
        }
        if (item?.away?.isLive != null && item.away?.isLive!!) {
            team2_read.visibility = View.VISIBLE
        } else {
            team2_read.visibility = View.GONE
        }

        remark.text = item?.statusText
        // An empty or null statusText hides the remark, and any other text shows it.
        remark.visibility = if (!TextUtils.isEmpty(item?.statusText)) View.VISIBLE else View.GONE

        // Same stage handling as the full bind. Unknown or null stages clear stage-specific views.
        when (item?.stage) {

            // Live stage: the overs and scores are visible, and the raw status string fills
            // live_or_tea.
            1 -> {  //进行中
                live_or_tea.visibility = View.VISIBLE
                status_or_time.visibility = View.GONE
                live_or_tea.text = item.status
                ov_text1.visibility = View.VISIBLE
                ov_text2.visibility = View.VISIBLE
                ov_text1.setTextColor(context.getCompatColor(R.color.white))
                ov_text2.setTextColor(context.getCompatColor(R.color.white))

                // Parentheses are added only around non-empty overs info, and null or "" shows
                // nothing.
                ov_text1.text = if (!TextUtils.isEmpty(item.home?.scoreInfo)) "(${item.home?.scoreInfo})" else ""
                ov_text2.text = if (!TextUtils.isEmpty(item.away?.scoreInfo)) "(${item.away?.scoreInfo})" else ""

                score_text1.visibility = View.VISIBLE
                score_text2.visibility = View.VISIBLE
                score_text1.setTextColor(
                    context.getCompatColor(
                        R.color.yellow_nav_text_selected
                    )
                )
                score_text2.setTextColor(
                    context.getCompatColor(
                        R.color.yellow_nav_text_selected
                    )
                )
                score_text1.text = item.home?.score ?: ""
                score_text2.text = item.away?.score ?: ""
                // The check trims and ignores case, so "LIVE", "live" and " Live " all start the
                // wave.
                if (item.status?.trim().equals("LIVE", ignoreCase = true)) {
                    wave_image.visibility = View.VISIBLE
                } else {
                    wave_image.visibility = View.GONE
                }
            }

            0 -> {  //未开始
                live_or_tea.visibility = View.VISIBLE
                // Only the exact status SHOWTIME becomes a formatted start time, with the
                // cricket_today prefix only when startTime is on today's date. Any other status is
                // shown as is.
                if (item?.status == "SHOWTIME") live_or_tea.text =
                    if (item.startTime != null) if (DateUtil.isSameData(
                            item.startTime!!, System.currentTimeMillis()
                        )
                    ) context.getString(R.string.cricket_today) + " " + DateUtil.getDate(
                        item.startTime!!, DateUtil.HH_MM_A
                    ) else DateUtil.getDate(item.startTime!!, DateUtil.HH_MM_A) else "" else live_or_tea.text =
                    item?.status

                // Before the start, the overs are hidden and the scores show "-/-".
                ov_text1.visibility = View.GONE
                ov_text2.visibility = View.GONE
                ov_text1.setTextColor(context.getCompatColor(R.color.white))
                ov_text2.setTextColor(context.getCompatColor(R.color.white))

                score_text1.visibility = View.VISIBLE
                score_text2.visibility = View.VISIBLE
                score_text1.setTextColor(context.getCompatColor(R.color.color_7B7C89))
                score_text2.setTextColor(context.getCompatColor(R.color.color_7B7C89))
                score_text1.text = "-/-"
                score_text2.text = "-/-"
                image_live.visibility = View.GONE
                status_or_time.visibility = View.GONE
                wave_image.visibility = View.GONE
            }

            // Finished stage: the finished string replaces the live label, and the stream icon and
            // wave are hidden.
            2 -> {  //已完结
                team1_name.setTextColor(context.getCompatColor(R.color.color_7B7C89))
                wave_image.visibility = View.GONE
                live_or_tea.visibility = View.GONE
                image_live.visibility = View.GONE
                status_or_time.visibility = View.VISIBLE
                status_or_time.text = context.getString(R.string.finished)

                ov_text1.visibility = View.VISIBLE
                ov_text2.visibility = View.VISIBLE
                ov_text1.setTextColor(context.getCompatColor(R.color.color_7B7C89))
                ov_text2.setTextColor(context.getCompatColor(R.color.white))

                // The elvis to "" makes null scoreInfo behave like an empty one, so no "()" ever
                // appears.
                ov_text1.text = if (TextUtils.isEmpty(item.home?.scoreInfo ?: "")) "" else "(" + item.home?.scoreInfo + ")"
                ov_text2.text = if (TextUtils.isEmpty(item.away?.scoreInfo ?: "")) "" else "(" + item.away?.scoreInfo + ")"

                score_text1.visibility = View.VISIBLE
                score_text2.visibility = View.VISIBLE
                score_text1.setTextColor(context.getCompatColor(R.color.color_7B7C89))
                score_text2.setTextColor(context.getCompatColor(R.color.white))
                // A missing score falls back to "-" in this stage.
                score_text1.text = item.home?.score ?: "-"
                score_text2.text = item.away?.score ?: "-"

                // Highlighting depends only on equality of winnerTeamId with home.id. Any mismatch
                // dims the home side and shows the away side in white.
                if (item.winnerTeamId == item.home?.id) {
                    ov_text1.setTextColor(context.getCompatColor(R.color.white))
                    score_text1.setTextColor(context.getCompatColor(R.color.white))
                    team1_name.setTextColor(context.getCompatColor(R.color.white))
                    team2_name.setTextColor(
                        context.getCompatColor(R.color.color_B3FFFFFF)
                    )
                    ov_text2.setTextColor(
                        context.getCompatColor(R.color.color_B3FFFFFF)
                    )
                    score_text2.setTextColor(
                        context.getCompatColor(R.color.color_B3FFFFFF)
                    )
                } else {
                    ov_text1.setTextColor(
                        context.getCompatColor(R.color.color_B3FFFFFF)
                    )
                    score_text1.setTextColor(
                        context.getCompatColor(R.color.color_B3FFFFFF)
                    )
                    team1_name.setTextColor(
                        context.getCompatColor(R.color.color_B3FFFFFF)
                    )
                    team2_name.setTextColor(context.getCompatColor(R.color.white))
                    ov_text2.setTextColor(context.getCompatColor(R.color.white))
                    score_text2.setTextColor(context.getCompatColor(R.color.white))
                }
            }

            else -> {
                // An unknown or null stage blanks the score and overs texts but leaves their
                // visibility and colors as they were.
                live_or_tea.visibility = View.GONE
                status_or_time.visibility = View.GONE
                wave_image.visibility = View.GONE
                ov_text1.text = ""
                ov_text2.text = ""
                score_text1.text = ""
                score_text2.text = ""
            }
        }
    }
}
