/*
 * Shows either an in-house ad through an AdvertisePlayer or a native network ad that
 * MaxNativeManualView renders into a container frame. addAdsView switches to the container. It
 * then either reattaches a native view loaded earlier, cached in btAdInfo and adView, or starts a
 * new load. The new load's show callback fills those fields, reveals the tag and sets showAds.
 * Show and click events of the native ad go to OnAdsNativeListener, while player clicks go to
 * OnAdsListener.
 */
package com.nornelix.daqiandy.widgets.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.applovin.mediation.MaxAd
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.widgets.ads.max.MaxNativeManualView
import com.nornelix.daqiandy.widgets.player.AdvertisePlayer

class NativeAdsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) :
    FrameLayout(context, attrs) {

    /**
     * Made visible on every native ad request; setOwnAdsContent edits its constraints to resize
     * the player.
     */
    private var ctl: ConstraintLayout? = null
    //播放广告的控件
    private var adPlayer: AdvertisePlayer? = null
    //联盟广告的容器
    private var adContainer: FrameLayout? = null
    /**
     * 联盟广告的标签
     */
    private var tagView: TextView? = null
    private var imgEmpty: ImageView? = null

    //广告点击回调
    var listener: OnAdsListener? = null
    //广告点击的回调，广告关闭
    private var adsNativeListener: OnAdsNativeListener? = null
    //最大广告manager
    var maxNativeView: MaxNativeManualView?=null
    /**
     * All view fields stay null until this inflation runs, so every method reaches them through ?.
     */
    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_ads_native, this)
        adPlayer = view.findViewById(R.id.adPlayer)
        adContainer = view.findViewById(R.id.ad_container)
        ctl = view.findViewById(R.id.ctl_ads)
        tagView = view.findViewById(R.id.tv_ad_tag)
        adPlayer?.setOnProgressListener(object : AdvertisePlayer.OnPlayerListener {
            override fun clickPlayer() {
                listener?.click()
            }
        })
    }

    /**
     * Cache of the last loaded native ad; once it and adView are both set, later requests reuse
     * them instead of loading again.
     */
    var btAdInfo: MaxAd?=null
    var adView:View?=null
    private var mSelfRenderView:View?=null
    /**
     * Only ever set to true, in the show callback, so it records that a native ad has been shown
     * at least once.
     */
    var showAds = false
    private fun showNativeAd(nativeTopOnPlacementID: String) {
        // The outer layout is shown before the container check, so it becomes visible even when no
        // ad can be placed.
        ctl?.visibility = View.VISIBLE
        if(adContainer==null) return
        // Both fields are filled together in the show callback, so this reuse path exists only
        // after a successful load.
        if(btAdInfo!=null && adView!=null){
            // A View may have only one parent, and adding it while attached elsewhere throws
            // IllegalStateException, so it is detached first.
            if (adView!!.parent != null) {
                (adView!!.parent as ViewGroup).removeView(adView)
            }
            // Clearing first leaves the cached ad as the container's only child.
            adContainer?.removeAllViews()
            adContainer?.addView(adView)
            return
        }
        // Each new load replaces maxNativeView, so destroyView reaches only the most recent
        // manager.
        val nativeView = MaxNativeManualView()
        maxNativeView = nativeView
        nativeView.createNativeAd(context, adContainer!!,nativeTopOnPlacementID, object : MaxNativeManualView.MaxNativeListener {
            override fun show() {
                // Copies the manager's ad info and view into this view's cache for reuse by later
                // addAdsView calls.
                this@NativeAdsView.btAdInfo = nativeView.bTAdInfo
                this@NativeAdsView.adView = nativeView.adView
                tagView?.visibility = View.VISIBLE
                showAds = true
                adsNativeListener?.show()
            }
            override fun click() {
                adsNativeListener?.click()
            }
        })
    }

    fun getAdsBgView():ImageView?{
        return imgEmpty
    }

    fun addAdsView(context: Context, nativeTopOnPlacementID: String, ratio:Float) {
        setShowOwnAds(false)
        showNativeAd(nativeTopOnPlacementID)
    }

    fun setOnAdsListener(listener: OnAdsListener) {
        this.listener = listener
    }

    fun setOnAdsNativeListener(adsNativeListener: OnAdsNativeListener) {
        this.adsNativeListener = adsNativeListener
    }

    /**
     * Unlike BannerAdsView, width and height come before videoBg here. Example: 16 and 9 set the
     * player ratio to "16:9"; if either is null the ratio is left as is.
     */
    fun setOwnAdsContent(content: String?, width: Int?, height: Int?, videoBg: String?) {
        setShowOwnAds(true)
        if (width != null && height != null) {
            val set = ConstraintSet()
            set.clone(ctl)
            set.setDimensionRatio(R.id.adPlayer, "$width:$height")
            set.applyTo(ctl)
        }
        adPlayer?.play(content, videoBg)
    }

    /**
     * Native mode leaves the tag's visibility untouched; the native show callback is what reveals
     * it there.
     */
    fun setShowOwnAds(showOwn: Boolean) {
        if (showOwn) {
            adPlayer?.visibility = View.VISIBLE
            tagView?.visibility = View.VISIBLE
            adContainer?.visibility = View.GONE
        } else {
            adPlayer?.visibility = View.GONE
            adContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing if no native ad was ever requested; the in-house player is not stopped here.
     */
    fun destroyView(){
        maxNativeView?.destroyView()
    }
    /**
     * Only the in-house player is paused and resumed; the native ad is not touched.
     */
    fun pause(){
        adPlayer?.stopBrandsVideo()
    }

    fun resume(){
        adPlayer?.restartBrandsVideo()
    }

    interface OnAdsListener {
        fun click()
    }

    interface OnAdsNativeListener {
        fun show()
        fun close()
        /**
         * click has an empty default body, so implementers may skip it, while show and close must
         * be implemented.
         */
        fun click(){}
    }
}
