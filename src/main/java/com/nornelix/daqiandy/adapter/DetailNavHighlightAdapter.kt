/*
 * Shows each highlight clip as a HighlightPlayer with a cover image and title, set up with an
 * empty source. A play tap is turned into a VideoListener callback carrying the player, the clip
 * and the playback position. The adapter supplies no media URL itself; the listener is handed the
 * player to act on.
 */
package com.nornelix.daqiandy.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.widgets.player.HighlightPlayer
import com.nornelix.daqiandy.widgets.player.JZMediaExo

class DetailNavHighlightAdapter(
    data: ArrayList<MovieResult.TitbitBean>
) :
    BaseQuickAdapter<MovieResult.TitbitBean, BaseViewHolder>(
        R.layout.item_detail_nav_highlight,
        data
    ) {
    interface VideoListener {
        fun onPlayClick(player: HighlightPlayer, item: MovieResult.TitbitBean, currentPosition: Long)
    }

    /**
     * This is read when a tap happens, not when the row is bound. Assigning it after rows are
     * bound therefore still takes effect, and while it is null, taps are dropped.
     */
    var videoListener: VideoListener? = null
    override fun convert(holder: BaseViewHolder, datum: MovieResult.TitbitBean) {
        val player = holder.getView<HighlightPlayer>(R.id.lpHighlightPlayer)
        val posterimageview = player.posterImageView
        if (posterimageview != null) {
            // The cover loads only when the player has a poster view. The placeholder is shown
            // until the image arrives.
            Glide.with(context).load(datum.coverImage).placeholder(R.drawable.ic_big_img_empty)
                .into(player.posterImageView)
        }
        holder.setText(R.id.tvHighlightTitle, datum.name)
        player.setUp("", "", 0, JZMediaExo::class.java)
        // A fresh listener is set on every bind, so a recycled player reports the clip it
        // currently shows rather than an earlier one.
        player.jzVideoListener = object : HighlightPlayer.JzVideoListener {
            override fun playClick(position: Long) {
                videoListener?.onPlayClick(player, datum, position)
            }

        }
    }
}
