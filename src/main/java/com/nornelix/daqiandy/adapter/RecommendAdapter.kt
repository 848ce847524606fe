/*
 * Binds a feed where each row is either an ad slot or a video recommendation card. Rows whose item
 * carries ads show the NativeAdsView and hide the card; other rows show the card, with controls
 * set by the item's play state. The full convert binds text, images and controls, while the
 * payload convert redoes only the ad binding, play-state controls, sound icon and favorite icons.
 * Ad objects are cached in three maps keyed by adapter position and handed back to the ad view on
 * rebind. SOUND_MUTE is shared by every instance.
 */
package com.nornelix.daqiandy.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.applovin.mediation.MaxAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadRoundImageNet
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.ads.AdsClickUtil
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.ShortVideoCommendListBean
import com.nornelix.daqiandy.utils.DateUtil
import com.nornelix.daqiandy.widgets.ads.NativeAdsView
import com.nornelix.daqiandy.widgets.ads.max.MaxNativeManualView

class RecommendAdapter(data: MutableList<ShortVideoCommendListBean>) :
    BaseQuickAdapter<ShortVideoCommendListBean, BaseViewHolder>(R.layout.rlv_recommend_item, data) {

    companion object {
        /**
         * Shared across all adapter instances; the sound icon is drawn selected when this is
         * false.
         */
        var SOUND_MUTE = true

        /**
         * Passed as the payload when a network ad reports show, so the row goes through the
         * payload convert instead of a full rebind.
         */
        const val ITEM_PAYLOAD = "ITEM_PAYLOAD"
        /**
         * Values matched against item.state in both converts; a state outside these five leaves
         * the recycled views as they were last bound.
         */
        const val STATE_DEFAULT = 0
        const val STATE_PLAYING = 1//正在播放
        const val STATE_PLAY_STOP = 2//停止
        const val STATE_PLAY_REPLAY = 3//重播
        const val STATE_PLAY_RESUME = 4//从暂停转播放
    }

    init {
        // Registers these views so taps on them reach the adapter's item-child click listener
        // rather than the whole-row click.
        addChildClickViewIds(
            R.id.ll_sound,
            R.id.ll_lib,
            R.id.ll_play,
            R.id.ll_lib1,
            R.id.ll_replay,
            R.id.ctl_replay,

            )

    }


    /**
     * Strips every ad row from the list, for example before the ads are placed again.
     */
    fun updateAdsView() {
        if (data.size <= 0) return

        // Walks from the end so removing index i does not shift the indices still to be visited.
        for (i in data.size - 1 downTo 0) {
            if (data[i].ads != null) {
                LogUtils.log("updateAdsView===$i")
                data.removeAt(i)
                notifyItemRemoved(i)
                // data.size has already shrunk here, so the range covers the row now at i through
                // the last one: with 10 rows and i = 3 the size is 9 and rows 3 to 8 (count 6) are
                // rebound with their new positions.
                notifyItemRangeChanged(
                    i,
                    data.size - i
                )
            }
        }
    }

    interface OnAdsListener {
        fun show(ownerAds: BannerBean?) //自由广告显示的回调
        fun click(ownerAds: BannerBean?) //自由广告点击的回调
    }

    /**
     * Keyed by absoluteAdapterPosition and filled in the show callback, so a later bind of the
     * same position gives the ad view the object it had before.
     */
    var mNativeAdMap: LinkedHashMap<Int, MaxNativeManualView?> = LinkedHashMap()
    /**
     * Read only by the full convert; the payload convert neither reads nor writes this map.
     */
    var btAdInfoAdMap: LinkedHashMap<Int, MaxAd?> = LinkedHashMap()
    var adViewAdMap: LinkedHashMap<Int, View?> = LinkedHashMap()
    var adsListener: OnAdsListener? = null
    var mCurrentPosition: Long = 0

    /**
     * Full bind, run when a row is created or reused without a payload.
     */
    override fun convert(holder: BaseViewHolder, item: ShortVideoCommendListBean) {
        val ct_recommend =
            holder.getView<ConstraintLayout>(R.id.ct_recommend)

        val adsView = holder.getView<NativeAdsView>(R.id.adsView)

        // Ad rows hide the card and return early, so none of the card binding below runs for them.
        if (item.ads != null) {
            LogUtils.log("addAdsList===${holder.absoluteAdapterPosition}  ${item.ads != null}  ${item.ads?.adsPlacementID}")
            adsView.visibility = View.VISIBLE
            ct_recommend.visibility = View.GONE
            // A null ownerAds marks a network native ad loaded by placement ID; otherwise the row
            // shows the owner ad's own media.
            if (item.ads?.ownerAds == null) {
                // The cached ad objects are set on the view before addAdsView is called, so that
                // call already sees them.
                mNativeAdMap[holder.absoluteAdapterPosition]?.let {
                    adsView.maxNativeView = it
                }
                btAdInfoAdMap[holder.absoluteAdapterPosition]?.let { adsView.btAdInfo = it }
                adViewAdMap[holder.absoluteAdapterPosition]?.let { adsView.adView = it }
                item.ads?.adsPlacementID?.let { adsView.addAdsView(context, it, 0f) }
                adsView.setOnAdsNativeListener(object : NativeAdsView.OnAdsNativeListener {
                    override fun close() {
                        // The position is read when the callback fires, not at bind time, because
                        // rows may have moved since.
                        val position = holder.absoluteAdapterPosition
                        data.removeAt(position)
                        notifyItemRemoved(position)
                        notifyItemRangeChanged(position, data.size - position)
                    }

                    override fun show() {
                        // Stores the view's current ad objects under this position, then asks for
                        // a payload rebind of the same row.
                        mNativeAdMap[holder.absoluteAdapterPosition] = adsView.maxNativeView
                        btAdInfoAdMap[holder.absoluteAdapterPosition] = adsView.btAdInfo
                        adViewAdMap[holder.absoluteAdapterPosition] = adsView.adView
                        notifyItemChanged(holder.absoluteAdapterPosition, ITEM_PAYLOAD)
                    }

                    override fun click() {
                        super.click()
                    }
                })
            } else {
                // The video URL takes precedence; the image URL is used when there is no video,
                // and it is also passed on its own as the last argument.
                val url = item.ads?.ownerAds?.videoUrl ?: item.ads?.ownerAds?.imageUrl

                adsView.setOwnAdsContent(
                    url,
                    item.ads?.width,
                    item.ads?.height,
                    item.ads?.ownerAds?.imageUrl
                )

                adsView.setOnAdsListener(object :
                    com.nornelix.daqiandy.widgets.ads.NativeAdsView.OnAdsListener {
                    override fun click() {
                        // A tap opens the owner ad through AdsClickUtil first, then reports it to
                        // adsListener.
                        AdsClickUtil.clickOwnAds(context, item.ads?.ownerAds)

                        adsListener?.click(item.ads?.ownerAds)
                    }
                })
                // Reported on every bind of this row, payload rebinds included, so show can fire
                // more than once for the same ad.
                adsListener?.show(item.ads?.ownerAds)
            }


            return
        }

        // Holders are reused between ad rows and card rows, so both visibilities are reset on each
        // bind.
        ct_recommend.visibility = View.VISIBLE
        adsView.visibility = View.GONE

        // Only REPLAY shows the replay overlay and hides the start group; the sound control shows
        // only in PLAYING and RESUME.
        when (item.state) {
            STATE_DEFAULT -> {
                holder.setVisible(R.id.ctl_replay, false)
                holder.setVisible(R.id.group_type_replay, false)
                holder.setVisible(R.id.group_type_start, true)
                holder.setVisible(R.id.ll_sound, false)
            }
            STATE_PLAYING -> {
                holder.setVisible(R.id.ctl_replay, false)
                holder.setVisible(R.id.group_type_replay, false)
                holder.setVisible(R.id.group_type_start, true)
                holder.setVisible(R.id.ll_sound, true)
            }
            STATE_PLAY_STOP -> {
                holder.setVisible(R.id.ctl_replay, false)
                holder.setVisible(R.id.group_type_replay, false)
                holder.setVisible(R.id.group_type_start, true)
                holder.setVisible(R.id.ll_sound, false)
            }
            STATE_PLAY_REPLAY -> {
                holder.setVisible(R.id.ctl_replay, true)
                holder.setVisible(R.id.group_type_replay, true)
                holder.setVisible(R.id.group_type_start, false)
                holder.setVisible(R.id.ll_sound, false)
            }
            STATE_PLAY_RESUME -> {
                holder.setVisible(R.id.ctl_replay, false)
                holder.setVisible(R.id.group_type_replay, false)
                holder.setVisible(R.id.group_type_start, true)
                holder.setVisible(R.id.ll_sound, true)
            }
        }

        //获取控件，设置数据
        item.coverVerticalImage?.let {
            // One vertical cover is loaded into both image views, with radii of 38 and 100; when
            // it is null, neither view is reloaded.
            holder.getView<ImageView>(R.id.img_cover_small).loadRoundImageNet1(
                context,
                it,
                radius = 38
            )
            holder.getView<ImageView>(R.id.imageView).loadRoundImageNet1(context, it, radius = 100)
        }
        // Example: title "Dune" (length 4) and originalTitle "Dune: Part" give "Dune Dune: Part".
        // The spans below run from index 5 to the end and turn the original title into 12sp gray.
        // With no originalTitle, the text is "Dune " and the span is empty, from 5 to 5.
        val titleText = "${item.title} ${item.originalTitle ?: ""}"
        val spannableString = SpannableString(titleText)
        val sizeSpan = AbsoluteSizeSpan(12, true)  // 12sp
        spannableString.setSpan(
            sizeSpan,
            (item.title?.length ?: 0) + 1,
            titleText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val colorSpan =
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_92929B))
        spannableString.setSpan(
            colorSpan,
            (item.title?.length ?: 0) + 1,
            titleText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        holder.setText(R.id.tv_title_small, spannableString)
        holder.setText(R.id.tv_title, item.title)

        // publishTime must not be null here, or the !! throws a NullPointerException during
        // binding.
        val year = DateUtil.getYear(item.publishTime!!)
        // Without a score, both description views get the same plain text.
        if (item.score == null) {
            val targetStr = "${item.countries?.getOrNull(0)} / $year / ${item.tags?.getOrNull(0)}"
            holder.setText(
                R.id.tv_des_small,
                targetStr,
            )

            holder.setText(
                R.id.tv_des,
                targetStr,
            )
        } else {
            val targetStr = "${item.score} / ${item.countries?.getOrNull(0)} / $year / ${item.tags?.getOrNull(0)}"

            val spannable = SpannableString(targetStr)
            // Colors only the leading score: a score of 8.5 prints as "8.5", so characters 0 to 2
            // take the score color.
            spannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.frg_recommend_score
                    )
                ),
                0,
                item.score.toString().length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.setText(
                R.id.tv_des_small,
                spannable
            )
            holder.setText(
                R.id.tv_des,
                spannable
            )
        }


        // Clears the text so a reused holder does not keep the actors of an earlier row.
        if (item.actors == null) {
            holder.setText(R.id.tv_actor, "")
        } else {
            // Example: actors ["A", "B"] build "A /B /", and removing the last character leaves "A
            // /B ".
            val actorTvSb = StringBuffer()
            item.actors?.forEach {
                actorTvSb.append("${it} /")
            }
            // drop the trailing separator
            var text = if (actorTvSb.isEmpty()) "" else actorTvSb.substring(0, actorTvSb.length - 1)
            holder.setText(R.id.tv_actor, text)
        }


        holder.getView<TextView>(R.id.tv_sub_title).also {
            // Hidden when originalTitle is null or empty, so no empty line takes up space.
            if (item.originalTitle.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                holder.setText(R.id.tv_sub_title, item.originalTitle)
            }
        }

        LogUtils.log("item:${item.videoUrl}")

        holder.getView<ImageView>(R.id.img_sound).also {
            // Set on every bind from the shared flag, so every visible row shows the same mute
            // state.
            it.isSelected = !SOUND_MUTE
            it.visibility = View.VISIBLE
        }

        item.coverHorizontalImage?.let {
            // Loads the horizontal cover into the big image; when it is null, the view is left as
            // it was.
            holder.getView<ImageView>(R.id.img_cover_big).loadRoundImageNet(
                context,
                it,
                15,
                R.drawable.ic_big_img_empty,
                351,
                true,
                true,
                true,
                false,
                false
            )
        }

        val img_lib = holder.getView<ImageView>(R.id.img_lib)
        val img_lib1 = holder.getView<ImageView>(R.id.img_lib1)
        val lav_lib = holder.getView<LottieAnimationView>(R.id.lav_lib)
        val lav_lib1 = holder.getView<LottieAnimationView>(R.id.lav_lib1)
        //设置收藏
        if (item.added == true) {
            lav_lib1.run {
                visibility = View.VISIBLE
                img_lib1.visibility = View.GONE
                post {
                    playAnimation()
                }
            }
            lav_lib.run {
                visibility = View.VISIBLE
                img_lib.visibility = View.GONE
                post {
                    playAnimation()
                }
            }
        } else {
            // Not favorited: the static icons come back and the animations are only hidden, not
            // reset.
            lav_lib1.run {
                visibility = View.GONE
                img_lib1.visibility = View.VISIBLE
            }
            lav_lib.run {
                visibility = View.GONE
                img_lib.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Partial rebind for non-empty payloads, such as ITEM_PAYLOAD. It redoes the ad binding,
     * play-state controls, sound icon and favorite icons, but not titles, descriptions, actors or
     * covers.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: ShortVideoCommendListBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        LogUtils.log("convert  payloads  item.state==${item.state}")

        val ct_recommend =
            holder.getView<ConstraintLayout>(R.id.ct_recommend)

        val adsView = holder.getView<NativeAdsView>(R.id.adsView)


        if (item.ads != null) {
            LogUtils.log("addAdsList===${holder.absoluteAdapterPosition}  ${item.ads != null}  ${item.ads?.adsPlacementID}")

            adsView.visibility = View.VISIBLE
            ct_recommend.visibility = View.GONE
            // Only the cached native view is restored here; btAdInfoAdMap and adViewAdMap are left
            // untouched.
            if (item.ads?.ownerAds == null) {
                mNativeAdMap[holder.absoluteAdapterPosition]?.let {
                    adsView.maxNativeView = it
                }
                item.ads?.adsPlacementID?.let { adsView.addAdsView(context, it, 0f) }
                adsView.setOnAdsNativeListener(object : NativeAdsView.OnAdsNativeListener {
                    override fun close() {
                        val position = holder.absoluteAdapterPosition
                        data.removeAt(position)
                        notifyItemRemoved(position)
                        notifyItemRangeChanged(position, data.size - position)
                    }

                    // Unlike the full bind, show only records the view and does not call
                    // notifyItemChanged, so a payload rebind does not start another one.
                    override fun show() {
                        mNativeAdMap[holder.absoluteAdapterPosition] = adsView.maxNativeView
                    }

                    override fun click() {
                        super.click()
                    }
                })
            } else {
                val url = item.ads?.ownerAds?.videoUrl ?: item.ads?.ownerAds?.imageUrl

                adsView.setOwnAdsContent(
                    url,
                    item.ads?.width,
                    item.ads?.height,
                    item.ads?.ownerAds?.imageUrl
                )
                adsView.setOnAdsListener(object :
                    com.nornelix.daqiandy.widgets.ads.NativeAdsView.OnAdsListener {
                    override fun click() {
                        AdsClickUtil.clickOwnAds(context, item.ads?.ownerAds)

                        adsListener?.click(item.ads?.ownerAds)
                    }
                })
                // As in the full bind, show is reported again on each payload rebind of an
                // owner-ad row.
                adsListener?.show(item.ads?.ownerAds)
            }

            return
        }
        ct_recommend.visibility = View.VISIBLE
        adsView.visibility = View.GONE
        // Same state-to-visibility table as the full bind, so a payload update after a play-state
        // change refreshes just these controls.
        when (item.state) {
            STATE_DEFAULT -> {
                holder.setVisible(R.id.ctl_replay, false)
                holder.setVisible(R.id.group_type_replay, false)
                holder.setVisible(R.id.group_type_start, true)
                holder.setVisible(R.id.ll_sound, false)
            }
            STATE_PLAYING -> {
                holder.setVisible(R.id.ctl_replay, false)
                holder.setVisible(R.id.group_type_replay, false)
                holder.setVisible(R.id.group_type_start, true)
                holder.setVisible(R.id.ll_sound, true)
            }
            STATE_PLAY_STOP -> {
                holder.setVisible(R.id.ctl_replay, false)
                holder.setVisible(R.id.group_type_replay, false)
                holder.setVisible(R.id.group_type_start, true)
                holder.setVisible(R.id.ll_sound, false)
            }
            STATE_PLAY_REPLAY -> {
                holder.setVisible(R.id.ctl_replay, true)
                holder.setVisible(R.id.group_type_replay, true)
                holder.setVisible(R.id.group_type_start, false)
                holder.setVisible(R.id.ll_sound, false)
            }
            STATE_PLAY_RESUME -> {
                holder.setVisible(R.id.ctl_replay, false)
                holder.setVisible(R.id.group_type_replay, false)
                holder.setVisible(R.id.group_type_start, true)
                holder.setVisible(R.id.ll_sound, true)
            }
        }

        // Updates the mute icon without a full rebind when only the shared sound flag has changed.
        holder.getView<ImageView>(R.id.img_sound).also {
            it.isSelected = !SOUND_MUTE
            it.visibility = View.VISIBLE
        }


        val img_lib = holder.getView<ImageView>(R.id.img_lib)
        val img_lib1 = holder.getView<ImageView>(R.id.img_lib1)
        val lav_lib = holder.getView<LottieAnimationView>(R.id.lav_lib)
        val lav_lib1 = holder.getView<LottieAnimationView>(R.id.lav_lib1)
        //设置收藏
        if (item.added == true) {
            lav_lib1.run {
                visibility = View.VISIBLE
                img_lib1.visibility = View.GONE
                post {
                    playAnimation()
                }
            }
            lav_lib.run {
                visibility = View.VISIBLE
                img_lib.visibility = View.GONE
                post {
                    playAnimation()
                }
            }
        } else {
            lav_lib1.run {
                visibility = View.GONE
                img_lib1.visibility = View.VISIBLE
            }
            lav_lib.run {
                visibility = View.GONE
                img_lib.visibility = View.VISIBLE
            }
        }
    }


}
