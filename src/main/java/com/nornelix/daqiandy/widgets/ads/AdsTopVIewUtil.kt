/*
 * Overlays an ad screen with a close button, an ad tag and an optional countdown bar, and confirms
 * closing through a centered popup whose buttons read and update a stored ad count.
 * addViewToContent builds the overlay. Its close button calls showPopupWindow with the same delay,
 * and the popup buttons may finish the top activity and report through the listener. Tapping a VIP
 * text calls openPurchaseActivity, which registers the shared obser on the "vip_purchase" bus;
 * removeobserve unregisters it on the finish paths. The listener must be set before these calls,
 * or the callbacks are skipped.
 */
package com.nornelix.daqiandy.widgets.ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Observer
import com.nornelix.base.ext.click
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.ActivityLifecycleHelper
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsMaxStateBean
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.event.VipPurchaseEvent
import com.nornelix.daqiandy.ui.vip.VipWebViewActivity
import com.nornelix.daqiandy.utils.DeviceUtils
import com.nornelix.daqiandy.widgets.MyProgressView
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Holds one listener and at most one bus observer, shared by every overlay and popup this instance
 * creates.
 */
class AdsTopVIewUtil {
    var listener: AdsTopViewListener? = null
    fun setAdsTopViewListener(listener: AdsTopViewListener) {
        this.listener = listener
    }

    /**
     * Non-null only from openPurchaseActivity until removeobserve clears it.
     */
    var obser: Observer<VipPurchaseEvent>? = null
    //移除监听
    fun removeobserve() {
        // Does nothing when no observer is registered, so it can be called more than once.
        obser?.let {
            LiveEventBus.get<VipPurchaseEvent>("vip_purchase").removeObserver(it)
            obser = null
        }
    }

    /**
     * vip订阅页面打开
     */
    fun openPurchaseActivity(context: Activity?, isTop: Boolean = false) {
        // A null activity returns early, so no observer is registered and no page opens.
        if(context==null)return
        // The observer is built only once and keeps the context from that first call, so later
        // calls with another activity still finish the first one.
        if (obser == null) {
            obser = object : Observer<VipPurchaseEvent> {
                override fun onChanged(evet: VipPurchaseEvent) {
                    LogUtils.log("vip_pucharse===${evet?.type} context==${context}")
                    // Only a type of 1 acts. The 200 ms delay runs finish, onLoginVip and
                    // removeobserve on the main thread, in that order.
                    if(evet?.type==1){
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed(Runnable {
                            context.finish()
                            listener?.onLoginVip()
                            removeobserve()
                        }, 200)
                    }
                }
            }
        }
        LiveEventBus.get<VipPurchaseEvent>("vip_purchase")
            .observeForever(obser!!)
        // The last argument is 21 when called from the overlay's VIP tip (isTop true) and 20 from
        // the popup's span.
        VipWebViewActivity.open(
            context,
            0,
            null,
            if (isTop) 21 else 20
        )
    }

    /**
     * Shows the close-confirmation popup over the top activity's decor view and dismisses it on
     * its own after time ms. Any exception during setup is logged and the popup is not shown.
     */
    fun showPopupWindow(activity: Activity, time: Long, topViewStr: TopViewContentBean?,isCricketAds:Boolean?) {
        try {
            //创建一个PopupWindow
            val popupWindow = PopupWindow()
            val inflater =
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            //加载一个布局文件
            val container = LinearLayout(activity)
            // The layout follows the orientation of the top activity from ActivityLifecycleHelper,
            // not of the activity argument.
            val view = if (DeviceUtils.isLand(ActivityLifecycleHelper.mWeakActivity?.get()))inflater.inflate(
                R.layout.layout_ads_add_dialog_land,
                container
            ) else
                inflater.inflate(R.layout.layout_ads_add_dialog, container)
            val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
            val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
            val tvContent = view.findViewById<TextView>(R.id.tv_content)
            val tvVIP = view.findViewById<TextView>(R.id.tv_vip).apply {
                var str = DqApplication.instance.getString(R.string.max_add_view_vip_text)
                val content = DqApplication.instance.getString(R.string.max_add_view_subscribe_vip)
                // The first "#" is taken before the replace, so the placeholder "####" must be the
                // first "#" in the string. For "Get ####now", start is 4, and the span covers the
                // inserted content from index 4 for content.length characters.
                val start = str.indexOf("#")
                str = str.replace("####", content)
                val ss = SpannableString(str)
                val colorSpan = ForegroundColorSpan(Color.parseColor("#FFF4A9"))
                ss.setSpan(object : ClickableSpan(){
                    override fun onClick(widget: View) {
                        UMEventUtil.vipRewardAdsEvent(2)
                        openPurchaseActivity(activity)
                    }
                },start, start+content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ss.setSpan(colorSpan, start, start + content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text = ss
                // Without LinkMovementMethod the ClickableSpan would not receive taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
            // A null isCricketAds counts as false and reads the general ad count. This local var
            // is captured by both click handlers, so a decrement in one is seen by the other.
            var AdsCount=if (isCricketAds==true)AppConfig.getCricketDetailAdsCount() else AppConfig.getAdsCount()
            // Three cases: with no custom text, a positive count offers to skip, and zero or less
            // offers to keep the ad. Custom text replaces all three labels and the content.
            if (topViewStr == null) {
                if (AdsCount > 0) {
                    var adsCountTip = DqApplication.instance.getString(R.string.max_add_view_count_tip)
                    // The count fills the format string. A count of 3 gives the tip text, which is
                    // then colored inside max_add_view_count at the "#" position.
                    adsCountTip = String.format(adsCountTip, AdsCount)
                    val content = DqApplication.instance.getString(R.string.max_add_view_count)
                    val start = content.indexOf("#")
                    val str = content.replace("####", adsCountTip)
                    val ss = SpannableString(str)
                    val colorSpan = ForegroundColorSpan(Color.parseColor("#FFE291"))
                    ss.setSpan(colorSpan, start, start + adsCountTip.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvContent.text = ss
                    tvConfirm.setText(DqApplication.instance.getString(R.string.max_add_view_skip_ad))
                    tvCancel.setText(DqApplication.instance.getString(R.string.player_cancel))
                    // The VIP line is hidden only when skips remain.
                    tvVIP.visibility = View.GONE
                } else {
                    val content = if (isCricketAds==true)DqApplication.instance.getString(R.string.after_ad_you_can_change_video_live) else DqApplication.instance.getString(R.string.max_add_view_content)
                    tvContent.setText(content)
                    tvConfirm.setText(DqApplication.instance.getString(R.string.max_add_view_keep_ad))
                    tvCancel.setText(DqApplication.instance.getString(R.string.close))
                }
            } else {
                tvCancel.setText(topViewStr.dialogLeft)
                tvConfirm.setText(topViewStr.dialogRight)
                tvContent.setText(topViewStr.dialogContent)
            }
            // Right button. With no custom text and a positive count, one skip is used (3 becomes
            // 2 and is saved), the top activity is finished and confirm fires. Otherwise only
            // closePop fires. The popup is always dismissed.
            tvConfirm.setOnClickListener {
                LogUtils.log("maxAd====AdsCount===${AdsCount}===topViewStr==${topViewStr}")
                listener?.dialogRightBtnClick()
                if (topViewStr == null) {
                    if (AdsCount > 0) {
                        LogUtils.log("maxAd====AdsCount===${AdsCount}===tvConfirm==confirm===关闭广告")
                        AdsCount--
                        if (isCricketAds==true)AppConfig.saveCricketDetailAdsCount(AdsCount) else AppConfig.saveAdsCount(AdsCount)
                        removeobserve()
                        ActivityLifecycleHelper.mWeakActivity?.get()!!.finish()
                        listener?.confirm()
                    } else {
                        LogUtils.log("maxAd====AdsCount===${AdsCount}===tvConfirm==closePop====取消关闭")
                        listener?.closePop()
                    }
                } else {
                    listener?.closePop()
                }
                popupWindow.dismiss()
            }
            // Left button. With a positive count it only closes the popup. At zero or below it
            // finishes the top activity and calls confirm. With custom text it always finishes and
            // confirms.
            tvCancel.setOnClickListener {
                LogUtils.log("maxAd====AdsCount===${AdsCount}===topViewStr===${topViewStr}")
                listener?.dialogLeftBtnClick()
                if (topViewStr == null) {
                    if (AdsCount > 0) {
                        LogUtils.log("maxAd====AdsCount===${AdsCount}===tvCancel==closePop===关闭广告")
                        listener?.closePop()
                    } else {
                        LogUtils.log("maxAd====AdsCount===${AdsCount}===tvCancel==confirm===取消关闭")
                        // Only an exact 0 is stored as -1. Values already negative are not saved
                        // again, so the count never drops below -1 through this path.
                        if (AdsCount == 0) {
                            AdsCount--
                            if (isCricketAds==true)AppConfig.saveCricketDetailAdsCount(AdsCount) else AppConfig.saveAdsCount(AdsCount)
                        }
                        removeobserve()
                        ActivityLifecycleHelper.mWeakActivity?.get()?.finish()
                        listener?.confirm()
                    }
                } else {
                    removeobserve()
                    ActivityLifecycleHelper.mWeakActivity?.get()?.finish()
                    listener?.confirm()
                }
                popupWindow.dismiss()
            }

            //把布局文件设置为PopupWindow的内容视图
            popupWindow.contentView = view
            //设置PopupWindow的宽度和高度
            popupWindow.width = WindowManager.LayoutParams.MATCH_PARENT
            // The width matches the parent and the height wraps the layout. Outside touches do not
            // dismiss it.
            popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
            // 设置PopupWindow外部不可触摸
            popupWindow.isOutsideTouchable = false

            //显示PopupWindow在屏幕中央
            LogUtils.log("TopWindowUtils===222===${ActivityLifecycleHelper.mWeakActivity?.get()?.localClassName}")
            // The anchor is the decor view of the activity from ActivityLifecycleHelper, which may
            // differ from the activity argument.
            popupWindow.showAtLocation(
                ActivityLifecycleHelper.mWeakActivity?.get()?.window?.decorView,
                Gravity.CENTER,
                0,
                0
            )
            //设置一个延时操作，time 毫秒后关闭PopupWindow
            Handler(Looper.getMainLooper()).postDelayed({
                // The guard skips the timed dismiss when a button already closed the popup or the
                // activity is finishing.
                if (!activity.isFinishing && popupWindow.isShowing) {
                    popupWindow.dismiss()
                }
            }, time)
            // Called only after showAtLocation returns, so a failure before it sends no
            // dialogShow.
            listener?.dialogShow()
        } catch (e: Exception) {
            LogUtils.logError(e)
        }
    }

    /**
     * 添加底部进度view
     */
    fun addBottomViewToContent(activity: Activity?,closeViewBean: AdsMaxStateBean?) {
        // Adds only the bottom countdown bar, without the close button or tag.
        if(activity==null)return
        //设置加载可绘制状态的回调
        activity.window.decorView.post {
            val group = activity.findViewById<FrameLayout>(android.R.id.content)
           // No bar is added when the bean or its countDownSeconds is null.
           closeViewBean?.countDownSeconds?.let {
               //进度条
               View.inflate(activity, R.layout.layout_ad_progress, null).apply {
                   val myProgressView = findViewById<View>(R.id.mpb)
                   layoutParams = FrameLayout.LayoutParams(
                       ViewGroup.LayoutParams.MATCH_PARENT,
                       ViewGroup.LayoutParams.WRAP_CONTENT
                   ).apply {
                       gravity = Gravity.BOTTOM
                   }
                   group.addView(this)
                   // The countdown value becomes the bar's maximum, and setIsStart begins it.
                   val time: Int = it.toInt()
                   LogUtils.log("timePg===${time}")
                   // The color is applied only if a top activity is available. Otherwise the bar
                   // keeps its default color.
                   ActivityLifecycleHelper.mWeakActivity?.get()?.let {
                       val color: Int = it.getCompatColor(R.color.yellow_player_seek_poster_bg)
                       val colorView = myProgressView as MyProgressView
                       colorView.setPbColor(color)
                   }
                   val progressView = myProgressView as MyProgressView
                   progressView.setMaxPb(time)
                   progressView.setIsStart(true)
               }
           }
        }
    }

    /**
     * 添加view
     */
    fun addViewToContent(
        activity: Activity?,
        closeViewBean: AdsMaxStateBean?,
        topViewStr: TopViewContentBean? = null,
        isCricketAds:Boolean?=null
    ) {
        // A null activity adds nothing and fires no topViewShow.
        if(activity==null)return
        //设置加载可绘制状态的回调
        activity.window.decorView.post {
            // Views are added to the content FrameLayout in this order: overlay, ad tag, progress
            // bar. Later ones draw above earlier ones.
            val group = activity.findViewById<FrameLayout>(android.R.id.content)
            //添加进去的布局view
            val adView: View =
                if (DeviceUtils.isLand(ActivityLifecycleHelper.mWeakActivity?.get())) View.inflate(
                    activity,
                    R.layout.ad_page_add_view_land,
                    null
                ) else View.inflate(activity, R.layout.ad_page_add_view, null)
            val closeView = adView.findViewById<View>(R.id.add_ad_close)
            val tvTip = adView.findViewById<TextView>(R.id.tv_tip)
            val tvTipVip = adView.findViewById<TextView>(R.id.tv_tip_vip).apply {
                // The default tip text is overwritten below when topViewStr is given.
                tvTip.text = DqApplication.instance.getString(R.string.max_add_view_tip)
                text = DqApplication.instance.getString(R.string.max_add_view_tip_vip)
            }
            val addAdRoot = adView.findViewById<LinearLayout>(R.id.add_ad_root)
            tvTipVip.click {
                UMEventUtil.vipRewardAdsEvent(1)
                // isTop true marks this entry as coming from the overlay when the purchase page
                // opens.
                openPurchaseActivity(activity, true)
            }
            topViewStr?.let {
                tvTip.text = it.topStr
            }
            //自动倒计时
            var time = if (closeViewBean == null || closeViewBean.cancelSeconds == null) 10*1000L else closeViewBean.cancelSeconds!!.toInt() * 1000L
            LogUtils.log("time===$time")
            closeView.setOnClickListener {
                listener?.topViewClick()
                // The popup opens on the current top activity, and nothing happens if none is
                // tracked.
                ActivityLifecycleHelper.mWeakActivity?.get()?.let { activity ->
                    showPopupWindow(activity, time, topViewStr,isCricketAds)
                }
            }
            //在右上角显示关闭按钮
            adView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).also {
                it.gravity = Gravity.RIGHT
                // 26 dp converted to pixels: at density 3.0 this is 78 px below the top, on the
                // right edge.
                it.topMargin = (26 * activity.resources.displayMetrics.density).toInt()
            }
            //隐藏按钮添加到页面
            group.addView(adView)
            //设置底层广告标记
            View.inflate(activity, R.layout.layout_ad_tag, null).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also {
                    it.gravity = Gravity.TOP
                }
                group.addView(this)
            }
            //新建一个进度条View
            closeViewBean?.countDownSeconds?.let {
                View.inflate(activity, R.layout.layout_ad_progress, null).apply {
                    val myProgressView = findViewById<View>(R.id.mpb)
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.BOTTOM
                    }
                    group.addView(this)
                    val time: Int = it.toInt()
                    LogUtils.log("timePg===${time}")
                    ActivityLifecycleHelper.mWeakActivity?.get()?.let {
                        val color: Int = it.getCompatColor(R.color.yellow_player_seek_poster_bg)
                        val colorView = myProgressView as MyProgressView
                        colorView.setPbColor(color)
                    }
                    val progressView = myProgressView as MyProgressView
                    progressView.setMaxPb(time)
                    progressView.setIsStart(true)
                }
            }
            // Fires once the overlay, tag and any bar are added.
            listener?.topViewShow()
            //设置一个延时操作，关闭view
            Handler(Looper.getMainLooper()).postDelayed({
                // Only the add_ad_root part is hidden. The tag, the bar and the rest of adView
                // stay in place.
                addAdRoot.visibility = View.GONE
            }, time)
        }
    }

    /**
     * Callbacks for the overlay and popup. confirm means the ad was closed or the finish path ran.
     * closePop means the popup was closed without finishing.
     */
    interface AdsTopViewListener {
        fun confirm()// 关闭广告/取消开启广告
        fun closePop()// 关闭弹窗
        fun topViewClick()
        fun topViewShow()
        fun dialogShow()
        fun dialogLeftBtnClick()
        fun dialogRightBtnClick()
        fun onLoginVip()//成功登陆vip
    }

    /**
     * topStr replaces the overlay tip. The other three replace the popup content and its left and
     * right button labels, and turn off the count logic.
     */
    data class TopViewContentBean(
        var topStr: String,
        var dialogContent: String,// 内容
        var dialogLeft: String,// 左边按钮文案
        var dialogRight: String// 右边按钮文案
    )
}
