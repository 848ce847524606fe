/*
 * A membership card built on FrameLayout that inflates its own binding and restyles itself for one
 * of three states chosen from VipHelper: non-member, standard plan or premium. showView is the
 * entry point: it first makes every toggled view visible, then picks a state; the state methods
 * hide views, swap drawables and colors, and set texts. Nothing here observes VipHelper, so
 * callers must call showView again after membership changes. Clicks on the card, the renew button
 * and the subscribe button each log a numbered event through UMEventUtil before being forwarded to
 * the optional listener.
 */
package com.nornelix.daqiandy.ui.vip

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.ext.getCompatDrawable
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.BuyVipTipContentBean
import com.nornelix.daqiandy.databinding.MineVipLayoutBinding
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.utils.setTargetBoldText
import com.nornelix.daqiandy.utils.setTargetTextColor

class MineVipLayout : FrameLayout {

    /**
     * Assigned from the view's own context in the three-argument constructor, which both shorter
     * constructors delegate to, so it is set before initView reads it.
     */
    var mContext: Context
    /**
     * Assigned only in initView; any access before the constructor finishes would throw because it
     * is lateinit.
     */
    lateinit var mLayoutMineVipLayoutBinding : MineVipLayoutBinding

    var index = 0
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    /**
     * Both shorter constructors end here with a null attribute set and a default style attribute
     * of 0, so this is the one place that sets up the binding and the first layout.
     */
    constructor(context: Context, attr: AttributeSet?, i: Int) : super(context, attr, i) {
        mContext = this.context
        initView()
    }

    /**
     * May stay null. Listeners set after construction miss nothing visible, but until one is set,
     * clicks only log their event.
     */
    var mMineVipLayoutLister: MineVipLayoutLister? = null

    /**
     * Resets visibility before each state is applied, so views hidden by the non-member layout
     * come back when the user becomes a member.
     */
    private fun allViewShow() {
        mLayoutMineVipLayoutBinding.vipTip.visibility = VISIBLE
        mLayoutMineVipLayoutBinding.vipName.visibility = VISIBLE
        mLayoutMineVipLayoutBinding.rightTip.visibility = VISIBLE
        mLayoutMineVipLayoutBinding.deadline.visibility = VISIBLE
        mLayoutMineVipLayoutBinding.renewNow.visibility = VISIBLE
        mLayoutMineVipLayoutBinding.subscribeVipTip.visibility = VISIBLE
        mLayoutMineVipLayoutBinding.subscribeButton.visibility = VISIBLE
    }

    private fun initView() {
        // Passing true attaches the inflated root as a child of this FrameLayout, so the card
        // needs no separate addView.
        mLayoutMineVipLayoutBinding = MineVipLayoutBinding.inflate(
            LayoutInflater.from(mContext),
            this,
            true
        )
        // Runs during construction, which is before any listener can be assigned.
        showView()

        // The whole card logs event 2, the subscribe button logs 3 and the renew button logs 4;
        // each then calls its own listener method.
        setOnClickListener {
            UMEventUtil.mineVipLayoutEvent(2)
            mMineVipLayoutLister?.mineVipLayoutListerLayoutClick()
        }

        mLayoutMineVipLayoutBinding.renewNow.setOnClickListener {
            UMEventUtil.mineVipLayoutEvent(4)
            mMineVipLayoutLister?.mineVipLayoutListerRenewClick()
        }

        mLayoutMineVipLayoutBinding.subscribeButton.setOnClickListener {
            UMEventUtil.mineVipLayoutEvent(3)
            mMineVipLayoutLister?.mineVipLayoutListerSubscribeClick()
        }
    }

    /**
     * Premium state: hides the subscribe prompt, applies the premium styling from
     * updateIconView(false), and writes the expiry line.
     */
    private fun showPremiumLayout() {
        mLayoutMineVipLayoutBinding.subscribeVipTip.visibility = GONE
        mLayoutMineVipLayoutBinding.subscribeButton.visibility = GONE
        updateIconView(false)
        val vipStr = DqApplication.instance.getString(R.string.premium)
        // Both member states use the same format string and insert the plan name as its first
        // argument. For example, a premium name and an end date from getVipEndTimeStr produce one
        // sentence that contains both.
        mLayoutMineVipLayoutBinding.deadline.text = DqApplication.instance.getString(R.string.your_standard_plan_valid_till, vipStr, VipHelper.instance.getVipEndTimeStr())
        // Bolds only the plan-name substring within the formatted deadline text.
        mLayoutMineVipLayoutBinding.deadline.setTargetBoldText(vipStr)
        setMarqueeText()
    }

    private fun showStandardLayout() {
        mLayoutMineVipLayoutBinding.subscribeVipTip.visibility = GONE
        mLayoutMineVipLayoutBinding.subscribeButton.visibility = GONE
        // Passing true selects the standard drawables, the color_DFDFDF text color and the per-day
        // download text.
        updateIconView(true)
        val vipStr = DqApplication.instance.getString(R.string.standard_plan)
        mLayoutMineVipLayoutBinding.deadline.text = DqApplication.instance.getString(R.string.your_standard_plan_valid_till, vipStr, VipHelper.instance.getVipEndTimeStr())
        mLayoutMineVipLayoutBinding.deadline.setTargetBoldText(vipStr)
        setMarqueeText()
    }

    /**
     * True selects the standard-plan resources. False selects the premium resources, which
     * showUnVipLayout also uses as its base before overriding some of them.
     */
    private fun updateIconView(isStandard : Boolean) {
        if (isStandard) {
            mLayoutMineVipLayoutBinding.backContent.setBackgroundResource(R.drawable.shape_vip_layout_background)
            mLayoutMineVipLayoutBinding.rightTip.setImageDrawable(context.getCompatDrawable(R.mipmap.ic_mine_vip_right_top))
            mLayoutMineVipLayoutBinding.vipTip.setImageDrawable(context.getCompatDrawable(R.drawable.ic_user_name_vip))
            mLayoutMineVipLayoutBinding.vipName.text = DqApplication.instance.getString(R.string.standard_plan)
            mLayoutMineVipLayoutBinding.permissionLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.black_18))
            mLayoutMineVipLayoutBinding.vipAd.setImageDrawable(context.getCompatDrawable(R.drawable.ic_ad_vip))
            mLayoutMineVipLayoutBinding.vipDown.setImageDrawable(context.getCompatDrawable(R.drawable.ic_down_vip))
            mLayoutMineVipLayoutBinding.vipMovie.setImageDrawable(context.getCompatDrawable(R.drawable.ic_movie_vip))

            mLayoutMineVipLayoutBinding.removeAds.setTextColor(DqApplication.instance.getCompatColor(R.color.color_DFDFDF))
            mLayoutMineVipLayoutBinding.downTip.setTextColor(DqApplication.instance.getCompatColor(R.color.color_DFDFDF))
            mLayoutMineVipLayoutBinding.movieTip.setTextColor(DqApplication.instance.getCompatColor(R.color.color_DFDFDF))

            mLayoutMineVipLayoutBinding.downTip.setTextColor(DqApplication.instance.getCompatColor(R.color.color_DFDFDF))
            mLayoutMineVipLayoutBinding.movieTip.setTextColor(DqApplication.instance.getCompatColor(R.color.color_DFDFDF))

            // The standard download limit comes from VipHelper as a number and is converted to a
            // string before formatting.
            mLayoutMineVipLayoutBinding.downTip.text = DqApplication.instance.getString(R.string.download_per_day, VipHelper.instance.getStandVipDownLoadTimes().toString())
            mLayoutMineVipLayoutBinding.movieTip.text = DqApplication.instance.getString(R.string.standard_first)

        } else {
            mLayoutMineVipLayoutBinding.backContent.setBackgroundResource(R.drawable.shape_vip_premium_layout_background)
            mLayoutMineVipLayoutBinding.rightTip.setImageDrawable(context.getCompatDrawable(R.mipmap.ic_mine_vip_premium_right_top))
            mLayoutMineVipLayoutBinding.vipTip.setImageDrawable(context.getCompatDrawable(R.drawable.ic_user_name_premium_vip))
            mLayoutMineVipLayoutBinding.vipName.text = DqApplication.instance.getString(R.string.premium)
            mLayoutMineVipLayoutBinding.permissionLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.black_18))
            mLayoutMineVipLayoutBinding.vipAd.setImageDrawable(context.getCompatDrawable(R.drawable.ic_ad_vip_premium))
            mLayoutMineVipLayoutBinding.vipDown.setImageDrawable(context.getCompatDrawable(R.drawable.ic_premium_down_vip))
            mLayoutMineVipLayoutBinding.vipMovie.setImageDrawable(context.getCompatDrawable(R.drawable.ic_movie_premium_vip))

            mLayoutMineVipLayoutBinding.removeAds.setTextColor(DqApplication.instance.getCompatColor(R.color.color_FFF0C5))
            mLayoutMineVipLayoutBinding.downTip.setTextColor(DqApplication.instance.getCompatColor(R.color.color_FFF0C5))
            mLayoutMineVipLayoutBinding.movieTip.setTextColor(DqApplication.instance.getCompatColor(R.color.color_FFF0C5))

            mLayoutMineVipLayoutBinding.downTip.setTextColor(DqApplication.instance.getCompatColor(R.color.color_FFF0C5))
            mLayoutMineVipLayoutBinding.movieTip.setTextColor(DqApplication.instance.getCompatColor(R.color.color_FFF0C5))

            mLayoutMineVipLayoutBinding.downTip.text = DqApplication.instance.getString(R.string.unlimited_download)
            mLayoutMineVipLayoutBinding.movieTip.text = DqApplication.instance.getString(R.string.exclusive_video)
        }
    }

    /**
     * The deadline scrolls as a marquee only when it is single-line, focusable and selected.
     * Without setSelected(true), the marquee ellipsize does not animate.
     */
    fun setMarqueeText() {
        mLayoutMineVipLayoutBinding.deadline.setEllipsize(TextUtils.TruncateAt.MARQUEE)
        mLayoutMineVipLayoutBinding.deadline.setFocusable(true)
        mLayoutMineVipLayoutBinding.deadline.setFocusableInTouchMode(true)
        mLayoutMineVipLayoutBinding.deadline.setSingleLine(true)
        mLayoutMineVipLayoutBinding.deadline.setSelected(true)
    }

    /**
     * Fills the non-member prompt. A null amountInfo becomes an empty target string. The amount
     * part is given color_FFE291 and bold styling, and the rest uses white.
     */
    fun setUnVipStr(str: BuyVipTipContentBean) {
        mLayoutMineVipLayoutBinding.subscribeVipTip.text = str.content
        mLayoutMineVipLayoutBinding.subscribeVipTip.setTargetTextColor((str.amountInfo ?: ""), DqApplication.instance.getCompatColor(R.color.white), DqApplication.instance.getCompatColor(R.color.color_FFE291))
        mLayoutMineVipLayoutBinding.subscribeVipTip.setTargetBoldText((str.amountInfo ?: ""))
    }

    /**
     * Starts from the premium styling, then shows the subscribe prompt and button and hides the
     * member-only views. It then replaces the background, the permission-area color and the
     * download text with non-member values.
     */
    fun showUnVipLayout() {
        updateIconView(false)
        mLayoutMineVipLayoutBinding.subscribeVipTip.visibility = VISIBLE
        mLayoutMineVipLayoutBinding.subscribeButton.visibility = VISIBLE

        mLayoutMineVipLayoutBinding.vipTip.visibility = GONE
        mLayoutMineVipLayoutBinding.vipName.visibility = GONE
        mLayoutMineVipLayoutBinding.rightTip.visibility = GONE
        mLayoutMineVipLayoutBinding.deadline.visibility = GONE
        mLayoutMineVipLayoutBinding.renewNow.visibility = GONE

        mLayoutMineVipLayoutBinding.backContent.setBackgroundResource(R.drawable.shape_un_vip_layout_background)
        mLayoutMineVipLayoutBinding.permissionLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_590000))
        mLayoutMineVipLayoutBinding.downTip.text = DqApplication.instance.getString(R.string.download_video)
    }

    /**
     * The checks run in order: non-member, then standard, then premium. If none of the three is
     * true, only allViewShow has run, so every view is visible and the previous styling remains.
     */
    fun showView() {
        allViewShow()
        if (VipHelper.instance.isNoVip()) {
            showUnVipLayout()
        } else if(VipHelper.instance.isVip()) {
            showStandardLayout()
        } else if (VipHelper.instance.isVipPremium()) {
            showPremiumLayout()
        }
    }
}
