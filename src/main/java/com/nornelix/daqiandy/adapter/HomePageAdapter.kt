/*
 * Renders a home feed of mixed rows as one RecyclerView adapter: each row's item type picks a
 * layout from resMap, and convert then fills it as a banner image (types 4 and 7), a native ad
 * slot (type 10) or a titled horizontal list (every other type). List rows build a nested adapter
 * chosen by the category bean's type. Clicks go three ways: to OnClickTypeListener, to the screen
 * picked from the redirect type, and to analytics tagged with bannerId. The adapter keeps two
 * kinds of shared state. One is the list of coming-soon adapters currently shown, so their buttons
 * can be refreshed from outside. The other is a set of ad objects cached by row position, so a
 * rebound ad row gets back the ad it already loaded.
 */
package com.nornelix.daqiandy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.MaxAd
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.base.ext.setItemDecoration
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.ads.AdsClickUtil
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.CategoryBean
import com.nornelix.daqiandy.bean.CategoryHomeContent
import com.nornelix.daqiandy.bean.FilmLanguageBean
import com.nornelix.daqiandy.bean.PremiumFilmBean
import com.nornelix.daqiandy.bean.UserLikeBean
import com.nornelix.daqiandy.bean.VideoFeatureBean
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ext.itemChildClick
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.ui.charactertopic.CharacterTopicActivity
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.language.FilmLanguageActivity
import com.nornelix.daqiandy.ui.videofeature.VideoFeatureActivity
import com.nornelix.daqiandy.ui.vip.PremiumVipFilmActivity
import com.nornelix.daqiandy.ui.web.VideoExpressActivity
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.nornelix.daqiandy.utils.DeviceUtils
import com.nornelix.daqiandy.utils.HorizontalItemDecoration
import com.nornelix.daqiandy.widgets.ads.NativeAdsView
import com.nornelix.daqiandy.widgets.ads.max.MaxNativeManualView
import com.nornelix.daqiandy.widgets.player.Utils

class HomePageAdapter :
    BaseMultiItemQuickAdapter<HomePageAdapter.HomeMultiItemEntity,
            BaseViewHolder>() {
    /**
     * Holds the ComingSoonClassificationAdapter of each type-2 row while that row shows it.
     * Entries are added when the adapter is created and removed when the row's RecyclerView gets a
     * new adapter, so the notify methods below only reach adapters still on screen.
     */
    private val csAdapters: ArrayList<ComingSoonClassificationAdapter> = ArrayList()
    /**
     * The three ad maps are keyed by absoluteAdapterPosition. show() fills them, and a later bind
     * of the same position sets the stored objects back on the view before addAdsView runs.
     */
    var mNativeAdMap: LinkedHashMap<Int, MaxNativeManualView?> = LinkedHashMap()
    var btAdInfoAdMap: LinkedHashMap<Int, MaxAd?> = LinkedHashMap()
    var adViewAdMap: LinkedHashMap<Int, View?> = LinkedHashMap()

    /**
     * Registers a layout for every item type in resMap; a type that is not registered has no
     * layout to inflate.
     */
    init {
        for ((key, value) in resMap) {
            addItemType(key, value)
        }
        // The "more" area reports through the child-click listener; convert disables it on rows
        // whose isShowMore is false.
        addChildClickViewIds(R.id.llClassificationMore)
    }

    var listener: OnClickTypeListener? = null
    var adsListener: OnAdsListener? = null
    fun setOnAdsTypeListener(listener: OnAdsListener) {
        adsListener = listener
    }

    fun setOnClickTypeListener(listener: OnClickTypeListener) {
        this.listener = listener
    }

    interface OnClickTypeListener {
        /**
         * redirectId is only passed for nested content whose redirectType is 2; every other caller
         * leaves it null.
         */
        fun click(itemType: Int, categoryId: Long?, redirectId: Long? = null)
    }

    interface OnAdsListener {
        fun click(ownerAds: BannerBean?)
        fun show(ownerAds: BannerBean?)
    }

    /**
     * Sent with the home-page analytics events so each click can be traced to the current banner.
     */
    private var bannerId: Int = 0

    fun setBannerId(id: Int) {
        bannerId = id
    }

    /**
     * Checks every row of every tracked coming-soon adapter and sends a LOAD_BTN payload for each
     * match. The payload asks for a partial rebind instead of a full convert. If the same film
     * appears in several rows, every one of them is notified.
     */
    fun notifyComingSoonClassificationAdaptersChange(categoryHomeContent: CategoryHomeContent) {
        for (child in csAdapters) {
            for (i in 0 until child.itemCount) {
                if (child.getItem(i).redirectId == categoryHomeContent.redirectId) {
                    val payload = mutableMapOf<Any, Any>()
                    payload.put(ComingSoonClassificationAdapter.LOAD_BTN, true)
                    child.notifyItemChanged(i, payload)
                }
            }
        }
    }

    /**
     * Removes every type-10 ad row. It walks from the end so a removal never shifts an index still
     * to be visited. For types [1,10,2,10] it removes index 3 and then index 1.
     */
    fun updateAdsView() {
        if (data.size > 0){
            for (i in data.size-1 downTo 0){
                if (data.get(i).itemType ==10){
                    LogUtils.log("updateAdsView==="+i)
                    data.removeAt(i)
                    notifyItemRemoved(i)
                    // Rebinds the rows after the removed one, since their positions moved down and
                    // clicks, analytics and the ad caches all read absoluteAdapterPosition.
                    notifyItemRangeChanged(i, data.size - i)
                }
            }
        }
    }

    /**
     * Compares each row of each tracked adapter with every entry in data and sends a LOAD_BTN
     * payload for each matching redirectId. A null list sends nothing.
     */
    fun updateComingSoonClassificationAdaptersIdChange(data: List<CategoryHomeContent>?) {
        for (child in csAdapters) {
            for (i in 0 until child.itemCount) {
                val d = child.getItem(i)
                if (data != null) {
                    for (dd in data) {
                        if (d.redirectId == dd.redirectId) {
                            val payload = mutableMapOf<Any, Any>()
                            payload.put(ComingSoonClassificationAdapter.LOAD_BTN, true)
                            child.notifyItemChanged(i, payload)
                        }
                    }
                }
            }
        }
    }

    /**
     * The flags come only from the item type. Type 4 has no top text, types 2 and 6 have bottom
     * text, and types 5 and 6 hide the "more" control. So type 6 shows top and bottom text but no
     * "more".
     */
    class HomeMultiItemEntity(override val itemType: Int) : MultiItemEntity {
        var bean: CategoryBean? = null
        val isTopText: Boolean
            get() = itemType != 4
        val isBottomText: Boolean
            get() = itemType == 2 || itemType == 6
        val isShowMore: Boolean
            get() = (itemType != 5 && itemType != 6)
    }

    /**
     * For redirect types 1, 2 and 4 the target is read from the first entry of contents. Type 3
     * uses the category's own id, and type 5 opens with only the category name and logs an event.
     * A null or unlisted type does nothing.
     */
    private fun onImageItemClick(categoryHomeContent: CategoryBean?) {
        when (categoryHomeContent?.redirectType) {
            1 -> {
                FilmDetailActivity.open(context, categoryHomeContent.contents?.get(0)?.redirectId)
            }

            2 -> {
                CharacterTopicActivity.open(
                    context, categoryHomeContent.contents?.get(0)?.redirectId
                )
            }

            3 -> {
                VideoFeatureActivity.open(context, categoryHomeContent.id)
            }

            4 -> {
                WebViewActivity.open(
                    context,
                    categoryHomeContent.contents?.get(0)?.redirectUrl,
                    categoryHomeContent.contents?.get(0)?.title
                )
            }

            5 -> {
                VideoExpressActivity.open(context, null, categoryHomeContent.name)
                UMEventUtil.HomeFragmentVideoFeatureEvent(bannerId)
            }
        }
    }

    /**
     * Same routing as onImageItemClick, but the target comes from the content entry itself. Type 5
     * leaves the app for the system browser, and type 6 opens the premium screen without using any
     * field.
     */
    private fun onItemClick(categoryHomeContent: CategoryHomeContent?) {
        when (categoryHomeContent?.redirectType) {
            1 -> {
                FilmDetailActivity.open(context, categoryHomeContent.redirectId)
            }

            2 -> {
                CharacterTopicActivity.open(context, categoryHomeContent.redirectId)
            }

            3 -> {
                VideoFeatureActivity.open(
                    context, categoryHomeContent.redirectId
                )
            }

            4 -> {
                WebViewActivity.open(
                    context, categoryHomeContent.redirectUrl, categoryHomeContent.title
                )
            }

            5 -> {
                DeviceUtils.openSystemBrowser(context, categoryHomeContent.redirectUrl)
            }

            6 -> {
                PremiumVipFilmActivity.start(context)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: HomeMultiItemEntity) {
        when (item.itemType) {
            4, 7 -> {
                val sdvView = holder.getView<ImageView>(R.id.sdvImg)
                val data = item.bean
                if (data != null) {
                    // The ratio is built from the cover size, for example 690 and 300 give
                    // "690:300". The set is cloned from the live layout, so when either size is
                    // null a recycled holder keeps whatever ratio it already had.
                    if (data.coverImageWidth != null && data.coverImageHeight != null) {
                        val cl = holder.getView<ConstraintLayout>(R.id.ctl)
                        val set = ConstraintSet()
                        set.clone(cl)
                        set.setDimensionRatio(
                            R.id.sdvImg, "${data.coverImageWidth}:${data.coverImageHeight}"
                        )
                        set.applyTo(cl)
                    }

                    data.coverImage?.let {
                        sdvView.loadRoundImageNet1(
                            context,
                            it,
                            10,
                            R.drawable.ic_big_img_empty,
                            347,
                        )
                    }

                    // Reports the click to the listener, then navigates. Analytics is logged only
                    // for bean type 4, labelled "row-0".
                    sdvView.click {
                        listener?.click(item.itemType, item.bean?.id)
                        onImageItemClick(data)
                        item.bean?.type?.let {
                            if (it == 4) {
                                UMEventUtil.HomeFragmentClickItemEvent(bannerId, "${holder.absoluteAdapterPosition}-0", it)
                            }
                        }
                    }
                }
            }
            10 ->{
                val adsView = holder.getView<NativeAdsView>(R.id.adsView)
                // A row with no ownerAds loads a network native ad from its placement ID. If that
                // ID is also null, nothing is bound.
                if(item.bean?.ownerAds == null){
                    item.bean?.adsPlacementID?.let { adsPlacementID ->
                        mNativeAdMap[holder.absoluteAdapterPosition]?.let {
                            adsView.maxNativeView = it
                        }
                        btAdInfoAdMap[holder.absoluteAdapterPosition]?.let {
                            adsView.btAdInfo = it
                        }
                        adViewAdMap[holder.absoluteAdapterPosition]?.let {
                            adsView.adView = it
                        }
                        adsView.addAdsView(
                            context,
                            adsPlacementID,
                            0f)
                        adsView.setOnAdsNativeListener(object : NativeAdsView.OnAdsNativeListener {
                            // Caches the loaded ad under the row's current position so rebinding
                            // this position reuses it.
                            override fun show() {
                                mNativeAdMap.put(holder.absoluteAdapterPosition, adsView.maxNativeView)
                                btAdInfoAdMap.put(holder.absoluteAdapterPosition, adsView.btAdInfo)
                                adViewAdMap.put(holder.absoluteAdapterPosition, adsView.adView)
                            }

                            override fun close() {
                                LogUtils.log("close==="+holder.absoluteAdapterPosition+"  data=="+data.size)
                                var position = holder.absoluteAdapterPosition
                                data.removeAt(position-1)
                                notifyItemRemoved(position)
                                LogUtils.log("close==="+holder.absoluteAdapterPosition+"  data=="+data.size)
                                notifyItemRangeChanged(position, data.size - position + 1)
                            }
                        })
                    }
                }else{
                    //自己广告位
                    val videoUrl = item.bean!!.ownerAds?.videoUrl ?: item.bean!!.ownerAds?.imageUrl
                    adsView.setOwnAdsContent(
                        videoUrl,
                        item.bean?.adsWidth,
                        item.bean?.adsHeight,
                        item.bean!!.ownerAds?.imageUrl
                    )
                    adsView.setOnAdsListener(object : NativeAdsView.OnAdsListener {
                        override fun click() {
                            AdsClickUtil.clickOwnAds(context, item.bean!!.ownerAds)
                            adsListener?.click(item.bean!!.ownerAds)
                        }
                    })
                    // Called on every bind, so each rebind of this row reports another show.
                    adsListener?.show(item.bean!!.ownerAds)
                }
            }
            else -> {
                holder.setText(R.id.tvLabelTitle, item.bean?.name)
                // One flag drives both the arrow's visibility and whether the "more" area accepts
                // clicks.
                holder.setVisible(R.id.ivClassificationMore, item.isShowMore)
                holder.getView<LinearLayout>(R.id.llClassificationMore).isEnabled = item.isShowMore
                holder.setVisible(R.id.ivClassificationMore, item.isShowMore)
                val rvClassification = holder.getView<RecyclerView>(R.id.rvClassification)
                val contentList = item.bean?.contents?.toMutableList()

                // The nested adapter is picked by the bean's type, not the row's item type. Types
                // 5, 8, 9 and 11 read their own lists instead of contents, and any unlisted type
                // falls back to NormalClassificationAdapter over contents.
                val adapter: BaseQuickAdapter<*, *>? = when (item.bean?.type) {
                    2 -> {
                        context?.let {
                            ComingSoonClassificationAdapter(it, contentList)
                        }
                    }

                    3 -> {
                        BigImgClassificationAdapter(contentList)
                    }

                    5 -> {
                        HomeFilmTypeAdapter(item.bean?.children as? MutableList<VideoFeatureBean>)
                    }

                    6 -> {
                        FilmStarHomeClassificationAdapter(contentList)
                    }
                    8 -> {
                        UseLikeClassificationAdapter(item.bean?.userLike?.toMutableList())
                    }

                    9 -> {
                        LanguageClassificationAdapter(item.bean?.languages?.toMutableList())
                    }
                    11 -> {
                        HomePremiumFilmAdapter(item.bean?.premiumFilmList?.toMutableList())
                    }
                    else -> {
                        NormalClassificationAdapter(contentList)
                    }
                }

                // Spacing for the item decoration: types 5 and 6 use 14dp and the rest 12dp. The
                // second value is 4dp for type 6 and 3dp otherwise.
                val p14 =
                    if (item.bean?.type == 5 || item.bean?.type == 6) Utils.dp2px(
                        14f
                    ).toInt() else Utils.dp2px(12f).toInt()
                val p3 =
                    when (item.bean?.type) {
                        6 -> Utils.dp2px(4f).toInt()

                        else -> {
                            Utils.dp2px(3f).toInt()
                        }
                    }

                rvClassification.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                rvClassification.setItemDecoration(HorizontalItemDecoration(p14, p3))
                (rvClassification.adapter as? ComingSoonClassificationAdapter)?.let { csAdapters.remove(it) }
                rvClassification.adapter = adapter
                // The handler branches on the class of the clicked element because each nested
                // adapter holds a different bean type. Language items open the language screen
                // with the clicked position.
                adapter?.itemClick { _, _, position ->
                    val any = adapter.data[position]
                    if (any is CategoryHomeContent) {
                        if (any.redirectType != null && any.redirectType == 2) {
                            listener?.click(item.itemType, item.bean?.id, any.redirectId)//2的category_id是外面那个
                        } else {
                            listener?.click(item.itemType, item.bean?.id)
                        }
                        onItemClick(any)
                    } else if (any is VideoFeatureBean) {
                        VideoFeatureActivity.open(context, any.id)
                        listener?.click(item.itemType, any.id)
                    } else if (any is UserLikeBean) {
                        FilmDetailActivity.open(context, any.id)
                    } else if (any is FilmLanguageBean) {
                        FilmLanguageActivity.open(context, position)
                        UMEventUtil.FilmLanguageEvent(1, any.name)
                    } else if (any is PremiumFilmBean) {
                        listener?.click(item.itemType, item.bean?.id)
                        UMEventUtil.vipHomeEvent(2,any.title)
                        FilmDetailActivity.open(context, any.id)
                    }
                    // Every nested click is logged with a "row-column" label; for example, item 2
                    // in row 3 gives "3-2".
                    item.bean?.type?.let {
                        UMEventUtil.HomeFragmentClickItemEvent(bannerId, "${holder.absoluteAdapterPosition}-$position", it)
                    }
                }

                // Only type 2 builds a ComingSoonClassificationAdapter, which is why the cast
                // follows the type check. That adapter is then tracked for the notify methods.
                if (item.bean?.type == 2) {
                    adapter as ComingSoonClassificationAdapter
                    csAdapters.add(adapter)
                    adapter.itemChildClick { clickAdapter, view, position ->
                        when (view.id) {
                            // Passes the film-library button click on to this adapter's own
                            // child-click listener, along with the nested adapter and the nested
                            // position. This lets a single outer listener handle it.
                            R.id.tvItemFilmLibrary -> {
                                getOnItemChildClickListener()?.onItemChildClick(clickAdapter, view, position)
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Types 1–3, 5, 6, 8 and 9 share the list layout. Types 4 and 7 use the image layout, 10
         * the ad layout and 11 the premium layout.
         */
        val resMap: Map<Int, Int> = mutableMapOf(
            Pair(1, R.layout.layout_classifications_list),
            Pair(2, R.layout.layout_classifications_list),
            Pair(3, R.layout.layout_classifications_list),
            Pair(4, R.layout.layout_classifications_img),
            Pair(5, R.layout.layout_classifications_list),
            Pair(6, R.layout.layout_classifications_list),
            Pair(7, R.layout.layout_classifications_img),
            Pair(8, R.layout.layout_classifications_list),
            Pair(9, R.layout.layout_classifications_list),
            Pair(10, R.layout.layout_classifications_ads),
            Pair(11, R.layout.layout_classifications_premium)
        )
    }
}
