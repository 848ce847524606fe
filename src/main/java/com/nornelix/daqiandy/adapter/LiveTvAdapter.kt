/*
 * Binds a list of live TV categories in which each row is either a category or an ad slot, chosen
 * by the item's isExitAds flag. A category row shows a title, "more" controls and a horizontal
 * strip of channels, and forwards channel taps to listener. An ad row either loads a MAX native ad
 * through NativeAdsView or shows the item's own banner content. A MAX ad row reuses the last
 * loaded ad objects cached in this adapter's fields and refreshes that cache when an ad shows. An
 * own-banner row reports show and click events to adsListener.
 */
package com.nornelix.daqiandy.adapter

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.MaxAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.setItemDecoration
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.ads.AdsClickUtil
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.Channel
import com.nornelix.daqiandy.bean.LiveTvCategory
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.utils.HorizontalItemDecoration
import com.nornelix.daqiandy.widgets.ads.NativeAdsView
import com.nornelix.daqiandy.widgets.ads.max.MaxNativeManualView

class LiveTvAdapter(data: MutableList<LiveTvCategory>) :
    BaseQuickAdapter<LiveTvCategory, BaseViewHolder>(
        R.layout.rlv_live_tv_item, data
    ) {

    /**
     * Receives channel taps from the inner list of any category row; while it is null, taps are
     * ignored.
     */
    var listener: ClickChildListener? = null

    interface ClickChildListener {
        fun itemChildClick(data: MutableList<Channel>, position: Int)
    }

    init {
        // Both "more" views report through the base adapter's child-click mechanism, so the host's
        // handler must tell them apart by view id.
        addChildClickViewIds(R.id.ivClassificationMore, R.id.tvMore)
    }


    interface OnAdsListener {
        fun show(ownerAds: BannerBean?)
        fun click(ownerAds: BannerBean?)
    }

    /**
     * Gets show and click callbacks only for rows that carry ownerAds; MAX-loaded ads never call
     * it.
     */
    var adsListener: OnAdsListener? = null
    fun setOnAdsTypeListener(listener: OnAdsListener) {
        adsListener = listener
    }

    /**
     * 缓存max当前广告
     */
    var mNativeAd: MaxNativeManualView? = null

    /**
     * 缓存当前广告信息
     */
    var btAdInfoAd: MaxAd? = null
    /**
     * Together with mNativeAd and btAdInfoAd, this is filled from the ad view once a MAX ad shows,
     * then handed to the next ad row that is bound.
     */
    var adViewAd: View? = null

    /**
     * Removes the ad row only when it sits at index 0; an empty list, or an ad at any other index,
     * leaves the data unchanged.
     */
    fun updateAdsView() {

        if (data.size <= 0) {
            return
        }

        val itemData = data[0]
        if (itemData.isExitAds == true) {
            data.removeAt(0)
            notifyItemRemoved(0)
        }
    }

    override fun convert(holder: BaseViewHolder, item: LiveTvCategory) {
        val adsView = holder.getView<NativeAdsView>(R.id.adsView)
        val llClassificationMore = holder.getView<LinearLayout>(R.id.llClassificationMore)
        val rlvLiveItem = holder.getView<RecyclerView>(R.id.rlv_live_item)

        // isExitAds is a nullable Boolean, so null counts as a category row.
        if (item.isExitAds == true) {
            adsView.visibility = View.VISIBLE
            llClassificationMore.visibility = View.GONE
            rlvLiveItem.visibility = View.GONE

            // Without ownerAds the row needs a MAX native ad, which loads only when a placement id
            // exists; with no id, the ad view stays visible but nothing is loaded into it.
            if (item.ownerAds == null) {
                val id = item.adsPlacementID

                if (id != null) {
                    // Each cached value is assigned only when it is non-null, so a fresh view's
                    // own fields are not overwritten with null before addAdsView runs.
                    if(mNativeAd != null) adsView.maxNativeView = mNativeAd
                    if(btAdInfoAd != null) adsView.btAdInfo = btAdInfoAd
                    if(adViewAd != null) adsView.adView = adViewAd

                    adsView.addAdsView(context, id, 0f)
                    adsView.setOnAdsNativeListener(object : NativeAdsView.OnAdsNativeListener {
                        override fun show() {
                            item.adsShow = true
                            mNativeAd = adsView.maxNativeView
                            btAdInfoAd = adsView.btAdInfo
                            adViewAd = adsView.adView
                        }

                        override fun close() {
                            // The position is read when the ad closes rather than captured at bind
                            // time, since rows above it may have been removed in the meantime.
                            val position = holder.absoluteAdapterPosition
                            if (data.size > position) {
                                data.removeAt(position)
                                notifyItemRemoved(position)
                                // 更新 adapter 剩余的 item 位置
                                notifyItemRangeChanged(position, data.size - position)
                            }

                        }
                    })
                }
            } else {
                // Prefers the video URL over the image URL; the image URL is also passed
                // separately, so a banner that has both sends the video plus the image.
                val url = if (item.ownerAds?.videoUrl != null) item.ownerAds?.videoUrl else item.ownerAds?.imageUrl
                adsView.setOwnAdsContent(url, item.adsWidth, item.adsHeight, item.ownerAds?.imageUrl)
                adsView.setOnAdsListener(
                    object : NativeAdsView.OnAdsListener {
                        override fun click() {
                            AdsClickUtil.clickOwnAds(context, item.ownerAds)
                            adsListener?.click(item.ownerAds)
                        }
                    })
                // Fires on every bind, so a banner row that scrolls back into view is reported
                // again.
                adsListener?.show(item.ownerAds)
            }


        } else {
            adsView.visibility = View.GONE
            llClassificationMore.visibility = View.VISIBLE
            rlvLiveItem.visibility = View.VISIBLE

            holder.setText(R.id.tvLabelTitle, item.name)

            // A new inner adapter and layout manager are made on each bind, so the strip always
            // shows this item's channels.
            val itemAdapter = LiveTvItemAdapter(mutableListOf())
            rlvLiveItem.adapter = itemAdapter
            rlvLiveItem.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            itemAdapter.setList(item.channels)
            // dp values are converted by multiplying by density and truncating; at density 2.75,
            // 14dp and 8dp become 38 and 22 px.
            rlvLiveItem.setItemDecoration(
                HorizontalItemDecoration(
                    (14 * context.resources.displayMetrics.density).toInt(),  // 前间距 14dp
                    (8 * context.resources.displayMetrics.density).toInt()    // 后间距 8dp
                )
            )
            // Passes the inner adapter's own list and the tapped index, so the index points into
            // this row's channels.
            itemAdapter.itemClick { _, _, position ->
                listener?.itemChildClick(itemAdapter.data, position)
            }
            // The history category is found by comparing its display name with a string resource,
            // so the "more" controls hide only on an exact name match.
            if (item.name == context.getString(R.string.live_tv_history_name)) {
                holder.setVisible(R.id.tvMore, false)
                holder.setVisible(R.id.ivClassificationMore, false)
            } else {
                holder.setVisible(R.id.tvMore, true)
                holder.setVisible(R.id.ivClassificationMore, true)
            }

        }


    }

}
