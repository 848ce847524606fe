/*
 * Shows a schedule of matches in which each row's look depends on status (1 live, 2 finished, 0
 * upcoming) and on matchType (1 uses score/outs and overs, 2 and 3 plain scores). A full bind sets
 * the teams, date, scores, colours, badges, subscribe controls and league name. It shows a section
 * title only where status changes from the previous row. Binds with a payload refresh only the
 * subscribe icon, so a subscription change does not redraw the whole row.
 */
package com.nornelix.daqiandy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.ext.loadCircleImageNet
import com.nornelix.base.ext.loadResImage
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.ScheduleBean
import com.nornelix.daqiandy.utils.DateUtil

class SportsHistoryAdapter(data: MutableList<ScheduleBean>?) :
    BaseQuickAdapter<ScheduleBean, BaseViewHolder>(R.layout.rlv_sports_history_item, data) {
    /**
     * A value a caller can pass as the payload of notifyItemChanged. Any non-empty payload sends
     * binding to the payload overload of convert.
     */
    companion object {
        const val PAYLOADS = "payloads"
    }

    init {
        // Registers ll_sub for child clicks, so the adapter's child-click listener receives taps
        // on the subscribe area.
        addChildClickViewIds(R.id.ll_sub)
    }

    override fun convert(holder: BaseViewHolder, item: ScheduleBean) {
        holder.setText(R.id.img_type1_name, item.homeTeam?.name.orEmpty())
        holder.setText(R.id.img_type2_name, item.awayTeam?.name.orEmpty())
        item.startTime?.let {
            // The start time is formatted with the pattern "HH:mm dd MMM,yy" before it is shown.
            holder.setText(R.id.tv_date,DateUtil.getDate(it,"HH:mm dd MMM,yy").toString())
        }
        holder.getView<ImageView>(R.id.img_type1)
            .loadCircleImageNet(context, item.homeTeam?.img, R.drawable.ic_sport_home, 24)
        holder.getView<ImageView>(R.id.img_type2)
            .loadCircleImageNet(context, item.awayTeam?.img, R.drawable.ic_sport_home, 24)
        val llSub = holder.getView<LinearLayout>(R.id.ll_sub)
        val llLive = holder.getView<LinearLayout>(R.id.ll_live)
        val typeLiveBout1 = holder.getView<TextView>(R.id.img_type1_bout)
        val typeLiveBout2 = holder.getView<TextView>(R.id.img_type2_bout)
        // status chooses the row layout. 1 shows the live title, highlighted scores and the live
        // badge. 2 shows the finished title, grey scores and no badge. 0 shows the upcoming title,
        // dash placeholders and the subscribe control. Other values skip this block.
        when (item.status) {
            1 -> {
                holder.setText(R.id.tv_title, context.getString(R.string.sport_top_live))
                holder.setTextColor(
                    R.id.img_type2_score,
                    context.getCompatColor(R.color.sport_score_txt)
                )
                holder.setTextColor(
                    R.id.img_type1_score,
                    context.getCompatColor(R.color.sport_score_txt)
                )
                // For matchType 1 each score is joined with its out count. For example, homeScore
                // "145" and homeOutNumber 3 give "145/3", and a null out number gives "145/".
                // Overs appear below in the form "(18 OV)".
                when (item.matchType) {
                    1 -> {
                        holder.setText(
                            R.id.img_type1_score,
                            StringBuilder().append(item.homeScore.orEmpty()).append("/")
                                .append(item.homeOutNumber ?: "").toString()
                        )
                        holder.setText(
                            R.id.img_type2_score,
                            StringBuilder().append(item.awayScore.orEmpty()).append("/")
                                .append(item.awayOutNumber ?: "").toString()
                        )
                        typeLiveBout1.visibility = View.VISIBLE
                        typeLiveBout2.visibility = View.VISIBLE
                        // The labels are cleared before the optional numbers are set, so a
                        // recycled holder never keeps the previous match's overs when this match
                        // has none.
                        typeLiveBout1.text = ""
                        typeLiveBout2.text = ""
                        item.homeBoutNumber?.let {
                            typeLiveBout1.text = "(${it} OV)"
                        }
                        item.awayBoutNumber?.let {
                            typeLiveBout2.text = "(${it} OV)"
                        }
                    }

                    // Types 2 and 3 show the raw scores and hide the overs labels.
                    2, 3 -> {
                        holder.setText(R.id.img_type1_score, item.homeScore)
                        holder.setText(R.id.img_type2_score, item.awayScore)
                        typeLiveBout1.visibility = View.GONE
                        typeLiveBout2.visibility = View.GONE
                    }
                }
                // The subscribe area is hidden because only upcoming matches offer it.
                llSub.visibility = View.GONE
                llLive.visibility = View.VISIBLE
            }

            2 -> {
                holder.setText(R.id.tv_title, context.getString(R.string.sport_top_finish))
                holder.setTextColor(
                    R.id.img_type2_score,
                    context.getCompatColor(R.color.color_C2C2CE)
                )
                holder.setTextColor(
                    R.id.img_type1_score,
                    context.getCompatColor(R.color.color_C2C2CE)
                )
                // Same score formatting as the live branch, only with grey colours.
                when (item.matchType) {
                    1 -> {
                        holder.setText(
                            R.id.img_type1_score,
                            StringBuilder().append(item.homeScore.orEmpty()).append("/")
                                .append(item.homeOutNumber ?: "").toString()
                        )
                        holder.setText(
                            R.id.img_type2_score,
                            StringBuilder().append(item.awayScore.orEmpty()).append("/")
                                .append(item.awayOutNumber ?: "").toString()
                        )
                        typeLiveBout1.visibility = View.VISIBLE
                        typeLiveBout2.visibility = View.VISIBLE
                        typeLiveBout1.text = ""
                        typeLiveBout2.text = ""
                        item.homeBoutNumber?.let {
                            typeLiveBout1.text = "(${it} OV)"
                        }
                        item.awayBoutNumber?.let {
                            typeLiveBout2.text = "(${it} OV)"
                        }
                    }

                    2, 3 -> {
                        holder.setText(R.id.img_type1_score, item.homeScore)
                        holder.setText(R.id.img_type2_score, item.awayScore)
                        typeLiveBout1.visibility = View.GONE
                        typeLiveBout2.visibility = View.GONE
                    }
                }
                llSub.visibility = View.GONE
                // Finished rows show neither the live badge nor the subscribe area.
                llLive.visibility = View.GONE
            }

            0 -> {
                holder.setText(R.id.tv_title, context.getString(R.string.sport_top_upcoming))
                llLive.visibility = View.GONE
                typeLiveBout1.visibility = View.GONE
                typeLiveBout2.visibility = View.GONE
                // The static icon is shown first, and subStatus then decides between it and the
                // animation.
                val imgSub = holder.getView<ImageView>(R.id.img_sub)
                imgSub.visibility = View.VISIBLE
                llSub.visibility = View.VISIBLE
                val lavSub = holder.getView<LottieAnimationView>(R.id.lav_sub)
                // subStatus 1 swaps the static icon for the Lottie view. The animation is started
                // through post, so it runs after the visibility change has been handled.
                when (item.subStatus) {
                    1 -> {
                        lavSub.visibility = View.VISIBLE
                        imgSub.visibility = View.GONE
                        lavSub.post {
                            lavSub.playAnimation()
                        }
                    }

                    else -> {
                        lavSub.visibility = View.GONE
                        imgSub.visibility = View.VISIBLE
                    }
                }
                // Upcoming matches have no score yet, so fixed dash placeholders keep the score
                // column filled.
                holder.setText(R.id.img_type1_score, "   -    ")
                holder.setText(R.id.img_type2_score, "   -    ")
                holder.setTextColor(
                    R.id.img_type2_score,
                    context.getCompatColor(R.color.color_C2C2CE)
                )
                holder.setTextColor(
                    R.id.img_type1_score,
                    context.getCompatColor(R.color.color_C2C2CE)
                )
            }
        }
        // Show the section title only on the first item of each status group
        val title = holder.getView<TextView>(R.id.tv_title)
        // Row 0 always shows its title. Later rows show it only when their status differs from the
        // row above, so statuses [1,1,2] show titles on rows 0 and 2. INVISIBLE keeps the title's
        // space, so rows keep the same height.
        if (holder.adapterPosition == 0) {
            title.visibility = View.VISIBLE
        } else {
            // This compares against the adapter data by holder position, so the result is only
            // right while that position matches the bound item.
            if (data[holder.adapterPosition - 1].status != data[holder.adapterPosition].status) {
                title.visibility = View.VISIBLE
            } else {
                title.visibility = View.INVISIBLE
            }
        }
        // Picks the league-type icon from matchType. Other values leave the image as it was.
        when (item.matchType) {
            1 -> {
                holder.getView<ImageView>(R.id.img_title_type)
                    .loadResImage(context, R.drawable.ic_sport_type_ipl)
            }

            2 -> {
                holder.getView<ImageView>(R.id.img_title_type)
                    .loadResImage(context, R.drawable.ic_sport_type_football)
            }

            3 -> {
                holder.getView<ImageView>(R.id.img_title_type)
                    .loadResImage(context, R.drawable.ic_sport_type_basketball)
            }
        }
        holder.setText(R.id.tv_sub_title, item.leagueInfo?.name.orEmpty())
    }

    /**
     * The payload path repeats only the subStatus logic of the upcoming branch, swapping between
     * the Lottie view and the static icon, and leaves all other views as they are.
     */
    override fun convert(
        holder: BaseViewHolder, item: ScheduleBean, payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        val imgSub = holder.getView<ImageView>(R.id.img_sub)
        val lavSub = holder.getView<LottieAnimationView>(R.id.lav_sub)
        when (item.subStatus) {
            1 -> {
                lavSub.visibility = View.VISIBLE
                imgSub.visibility = View.GONE
                lavSub.post {
                    lavSub.playAnimation()
                }
            }

            else -> {
                lavSub.visibility = View.GONE
                imgSub.visibility = View.VISIBLE
            }
        }
    }
}
