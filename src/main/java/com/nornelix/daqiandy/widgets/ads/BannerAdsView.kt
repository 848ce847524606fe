/*
 * Shows one of two kinds of ad in one frame: an in-house ad played by an AdvertisePlayer, or a
 * network banner that a MaxBannerView loads into a container frame. addAdsView hides the player,
 * shows the container and builds a new MaxBannerView. Before that, it stops auto-refresh on any
 * previous MaxBannerView. setOwnAdsContent does the reverse and can reshape the player to a
 * width:height ratio. Clicks from either source reach the single OnAdsListener.
 */
package com.nornelix.daqiandy.widgets.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.widgets.ads.max.MaxBannerView
import com.nornelix.daqiandy.widgets.player.AdvertisePlayer

class BannerAdsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) :
    FrameLayout(context, attrs) {

    /**
     * Parent of the player; setOwnAdsContent rewrites its constraints to change the player's
     * ratio.
     */
    private var ctl: ConstraintLayout? = null
    private var adPlayer: AdvertisePlayer? = null
    private var flAdsContainer: FrameLayout? = null
    /**
     * Read at click time, so a listener assigned after init still gets clicks from both the player
     * and the banner.
     */
    var listener: OnAdsListener? = null

    /**
     * 联盟广告的标签
     */
    private var tagView: TextView? = null
    /**
     * Every view field stays null until this inflation runs, which is why all methods reach them
     * through ?.
     */
    init {
        initView(context)
    }

    private fun initBannerAds(context: Context, bannerTopOnPlacementID: String, ratio: Float){
        // Without the container there is nowhere to attach the banner, so no banner is created at
        // all.
        if(flAdsContainer==null) return
        // The old banner's refresh is stopped while its reference is still held, because the next
        // line drops the only handle to it.
        mBannerView?.stopBannerAdAutoRefresh()
        mBannerView= MaxBannerView()
        mBannerView?.setAdBannerListener(object : MaxBannerView.AdBannerListener{
            override fun click() {
                listener?.click()
            }

            override fun show() {
                // The ad tag appears only after the banner reports show, so a banner that never
                // loads leaves the tag as it was.
                tagView?.visibility=View.VISIBLE
            }
        })
        // The !! holds because of the null check above, and the container is only assigned in
        // initView.
        mBannerView?.createBannerAd(context, bannerTopOnPlacementID, flAdsContainer!!)
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_ads_banner, this)
        adPlayer = view.findViewById(R.id.adPlayer)
        flAdsContainer = view.findViewById(R.id.flAdsContainer)
        ctl = view.findViewById(R.id.ctl_ads)
        tagView=view.findViewById(R.id.tv_ad_tag)
        adPlayer?.setOnProgressListener(object : AdvertisePlayer.OnPlayerListener{
            override fun clickPlayer() {
                listener?.click()
            }
        })
    }

    /**
     * Null until the first addAdsView, so start and stop auto-refresh do nothing before then.
     */
    var mBannerView: MaxBannerView? = null

    /**
     * 广告入口
     * @param ratio Float 广告比例（暂时没用上）
     */
    fun addAdsView(context: Context, bannerTopOnPlacementID: String, ratio: Float) {
        // Switches to banner mode first, so the container is visible when the banner is attached
        // to it.
        setShowOwnAds(false)
        initBannerAds(context,bannerTopOnPlacementID,ratio)
    }

    fun setOnAdsListener(listener: OnAdsListener) {
        this.listener = listener
    }

    /**
     * 设置自己的广告内容
     * @param content String?
     * @param width Int?
     * @param height Int?
     * @param videoBg String?
     */
    fun setOwnAdsContent(content: String?, videoBg: String?, width: Int?, height: Int?) {
        setShowOwnAds(true)
        // Example: width 1080 and height 608 give the ratio "1080:608" on adPlayer; if either is
        // null the current ratio is kept.
        if (width != null && height != null) {
            val set = ConstraintSet()
            // Cloning copies ctl's current constraints, so applying the set changes only the
            // player's ratio.
            set.clone(ctl)
            set.setDimensionRatio(R.id.adPlayer, "$width:$height")
            set.applyTo(ctl)
        }
        adPlayer?.play(content, videoBg)
    }

    /**
     * 是否显示自己的广告
     * @param showOwn Boolean
     */
    fun setShowOwnAds(showOwn: Boolean) {
        // Banner mode leaves the tag's visibility untouched; it turns visible there only through
        // the banner's show callback.
        if (showOwn) {
            adPlayer?.visibility = View.VISIBLE
            tagView?.visibility = View.VISIBLE
            flAdsContainer?.visibility = View.GONE
        } else {
            adPlayer?.visibility = View.GONE
            flAdsContainer?.visibility = View.VISIBLE
        }
    }

    fun startBannerAdAutoRefresh(){
        mBannerView?.startBannerAdAutoRefresh()
    }

    fun stopBannerAdAutoRefresh(){
        mBannerView?.stopBannerAdAutoRefresh()
    }

    fun getAdsContainer(): FrameLayout? {
        return flAdsContainer
    }

    interface OnAdsListener {
        fun click()
    }
}
