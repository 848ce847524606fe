/*
 * Binds each CricketBannerBean to one banner page from banner_image_cricket_title, which holds two
 * view sets: a plain image with title and date, and a match card with team names, logos, status
 * and live markers. redirectType picks the set. Every toggled view gets an explicit visibility in
 * both branches, so a holder reused for a page of the other kind does not keep stale visibility.
 * Both kinds share the rounded cover image and the root click handler. The click handler hands the
 * item and its position within mList to the listener stored by setOnSubViewClickListener.
 */
package com.nornelix.daqiandy.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zhpan.bannerview.utils.BannerUtils
import com.airbnb.lottie.LottieAnimationView
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.base.ext.loadRoundImageNet
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CricketBannerBean
import com.nornelix.daqiandy.utils.DateUtil
import com.nornelix.daqiandy.widgets.CricketCircularImageView
import com.nornelix.daqiandy.widgets.MarqueeTextView
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class BannerImageCricketAdapter(context: Context) :
    BaseBannerAdapter<CricketBannerBean>() {

    /**
     * Null until setOnSubViewClickListener runs; until then root clicks do nothing.
     */
    private var mOnSubViewClickListener: OnSubViewClickListener? = null

    fun setOnSubViewClickListener(listener: OnSubViewClickListener) {
        mOnSubViewClickListener = listener
    }

    var context: Context = context

    override fun bindData(
        holder: BaseViewHolder<CricketBannerBean>,
        data: CricketBannerBean?,
        position: Int,
        pageSize: Int,
    ) {
        val ivBanner = holder.findViewById<ImageView>(R.id.image)
        val tvTitle = holder.findViewById<MarqueeTextView>(R.id.tv_title)
        val tvDate = holder.findViewById<TextView>(R.id.tv_date)
        val root = holder.findViewById<ViewGroup>(R.id.root)

        val ivLeftTeam1 = holder.findViewById<CricketCircularImageView>(R.id.img_left)
        val ivRightTeam2 = holder.findViewById<CricketCircularImageView>(R.id.img_right)
        val tvLeftTeamName = holder.findViewById<TextView>(R.id.tv_left_name)
        val tvRightTeamName = holder.findViewById<TextView>(R.id.tv_right_name)
        val tvTypeName = holder.findViewById<TextView>(R.id.tv_type_name)
        val tvTypeName1 = holder.findViewById<TextView>(R.id.tv_type_name1)
        val llType = holder.findViewById<LinearLayout>(R.id.ll_type)
        val llLive = holder.findViewById<LinearLayout>(R.id.ll_live)
        val lavLive = holder.findViewById<LottieAnimationView>(R.id.lav_live)

        val linearLayout = holder.findViewById<LinearLayout>(R.id.linearLayout)
        val bannerTitle = holder.findViewById<TextView>(R.id.bannerTitle)
        val tvDate1 = holder.findViewById<TextView>(R.id.tv_date1)
        LogUtils.log("data?.coverImage===${data?.coverImage}")
        // Only redirectType 2 takes the image-only branch. Any other value, or a null item, takes
        // the match branch.
        val redirectCineSerise = data?.redirectType == 2
        if (redirectCineSerise) {
            //只展示图
            tvTitle?.visibility = View.GONE
            tvDate?.visibility = View.GONE
            ivLeftTeam1?.visibility = View.GONE
            ivRightTeam2?.visibility = View.GONE
            tvLeftTeamName?.visibility = View.GONE
            tvRightTeamName?.visibility = View.GONE
            llType?.visibility = View.GONE
            llLive?.visibility = View.GONE

            linearLayout?.visibility = View.VISIBLE
            bannerTitle?.visibility = View.VISIBLE
            tvDate1?.visibility = View.VISIBLE
            //展示图
            ivBanner?.loadRoundImageNet(
                context, data?.coverImage ?: "",
                radius = 10,
                resourceId = R.mipmap.ic_cricket_banner_default,
                scaleWithImage = 340
            )
            // The date comes from the nested video, not from the match. If video is null, tvDate1
            // keeps its previous text.
            if (data?.video?.deployTime != null) {
                val date = DateUtil.getDate(data.video?.deployTime ?: 0L, "dd MMM,yyyy")
                tvDate1?.text = date
            }
            // A null video sets null text, which clears the title.
            bannerTitle?.text = data?.video?.title
        } else {
            tvTitle?.visibility = View.VISIBLE
            tvDate?.visibility = View.VISIBLE
            ivLeftTeam1?.visibility = View.VISIBLE
            ivRightTeam2?.visibility = View.VISIBLE
            tvLeftTeamName?.visibility = View.VISIBLE
            tvRightTeamName?.visibility = View.VISIBLE
            llType?.visibility = View.VISIBLE
            llLive?.visibility = View.VISIBLE

            linearLayout?.visibility = View.GONE
            bannerTitle?.visibility = View.GONE
            tvDate1?.visibility = View.GONE
            ivBanner?.loadRoundImageNet(
                context,
                data?.coverImage ?: "",
                radius = 10,
                resourceId = R.mipmap.ic_cricket_banner_default,
                scaleWithImage = 340
            )
            // In this branch the cover image is still drawn, with the match card laid over it.
            tvTitle?.text = data?.match?.matchName
            // startTime is a String that toLong parses. A non-numeric value throws
            // NumberFormatException here, while null or empty skips the update and leaves the old
            // date.
            if (!data?.match?.startTime.isNullOrEmpty()) {
                tvDate?.text = DateUtil.getDate(
                    data?.match?.startTime!!.toLong(),
                    DateUtil.HH_MM_EEEE_MMM_DD
                )
            }
            tvLeftTeamName?.text = data?.match?.home?.name
            tvRightTeamName?.text = data?.match?.away?.name
            ivLeftTeam1?.img?.loadCommonNet(context, data?.match?.home?.logo, resourceId = R.drawable.ic_sport_default, scaleWithImage = 56)
            ivRightTeam2?.img?.loadCommonNet(context, data?.match?.away?.logo, resourceId = R.drawable.ic_sport_default, scaleWithImage = 56)
            // Stage 1 shows the status text. llType was already made visible above, but this stage
            // check can hide it again. For example, stage 1 with status " LIVE " is trimmed and
            // matched ignoring case, so the Lottie animation and tvTypeName show. A status of
            // "Stumps" shows only tvTypeName1.
            val stage = data?.match?.stage
            if (stage == 1) {
                tvTypeName?.text = data?.match?.status
                tvTypeName1?.text = data?.match?.status
                llType?.visibility = View.VISIBLE

                // The elvis default makes a null status count as not live.
                if (data?.match?.status?.trim()?.equals("live", true) ?: false) {
                    lavLive?.visibility = View.VISIBLE
                    tvTypeName?.visibility = View.VISIBLE
                    tvTypeName1?.visibility = View.GONE
                } else {
                    lavLive?.visibility = View.GONE
                    tvTypeName?.visibility = View.GONE
                    tvTypeName1?.visibility = View.VISIBLE
                }
            } else {
                // Only tvTypeName is cleared. tvTypeName1 keeps its last text, but it sits inside
                // the llType that is hidden here.
                tvTypeName?.text = ""
                llType?.visibility = View.GONE
            }
            // This check overrides the VISIBLE set on llLive earlier: only hasStream == true keeps
            // it shown, and false or null hides it.
            if (data?.match?.hasStream == true) {
                llLive?.visibility = View.VISIBLE
            } else {
                llLive?.visibility = View.GONE
            }
        }

        root?.click {
            // The index is computed at click time from the holder's current adapter position and
            // the size of mList.
            val realPosition = BannerUtils.getRealPosition(holder.absoluteAdapterPosition, mList.size)
            mOnSubViewClickListener?.onViewClick(data, realPosition)
        }

    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.banner_image_cricket_title
    }

    /**
     * The second argument carries the real index within mList, not the raw adapter position,
     * despite its parameter name.
     */
    interface OnSubViewClickListener {
        fun onViewClick(data: CricketBannerBean?, absoluteAdapterPosition: Int)
    }
}
