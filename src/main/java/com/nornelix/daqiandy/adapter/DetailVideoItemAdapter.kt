/*
 * Lists a title's episodes with cover, title, duration and a selected-state overlay. One chosen
 * episode and its watched time are tracked through setEpisode. setEpisode flags the matching bean
 * as selected, stores the episode and redraws the whole list. convert then compares each row's
 * position with the stored index to decide whether to show the selection views and a "watched to"
 * time. movieType, set by the caller, chooses between a numbered title and the bean's own title.
 */
package com.nornelix.daqiandy.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.base.ext.timeConversion
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.EpisodeSelectedData
import com.nornelix.daqiandy.bean.MovieResult
import java.text.SimpleDateFormat
import java.util.TimeZone

class DetailVideoItemAdapter(val ctx: Context) :
    BaseQuickAdapter<MovieResult.EpisodeBean,
            BaseViewHolder>(R.layout.item_detail_video) {

    /**
     * Both formatters use GMT+00:00, so a duration passed as epoch milliseconds prints as elapsed
     * time with no local offset. For example, with an hours-minutes-seconds pattern, 3725 seconds
     * prints as 01:02:05.
     */
    private val longFormat =
        SimpleDateFormat(ctx.resources.getString(R.string.format_long_time)).apply {
            timeZone = TimeZone.getTimeZone("GMT+00:00")
        }
    private val shortFormat =
        SimpleDateFormat(ctx.resources.getString(R.string.format_short_min)).apply {
            timeZone = TimeZone.getTimeZone("GMT+00:00")
        }

    private var episode: EpisodeSelectedData? = null
    fun setEpisode(ed: EpisodeSelectedData) {
        // A call with the same index and time as the stored episode returns without redrawing. A
        // change in either one triggers a full redraw.
        if (this.episode?.index == ed.index) {
            if (this.episode?.time == ed.time) {
                return
            }
        }
        this.episode = ed
        // A negative or out-of-range index still replaces the stored episode and redraws the list,
        // but no bean's isSelected flag changes.
        if (!data.isNullOrEmpty() && ed.index >= 0 && ed.index < data.size) {
            for (datum in data) {
                datum.isSelected = false
            }
            data[ed.index].isSelected = true
        }
        notifyDataSetChanged()
    }

    fun getEpisodeIndex(): Int? {
        return this.episode?.index
    }

    var movieType: Int? = null

    override fun convert(holder: BaseViewHolder, datum: MovieResult.EpisodeBean) {
        holder.getView<ImageView>(R.id.sdvVideoCover)
            .loadCommonNet(context, datum.coverImage, R.drawable.ic_big_img_empty, 128)
        // With movieType 1 and a non-null number, the title is the detail_film_number format
        // filled with that number. Otherwise the bean's title is used.
        val title: String? = if (movieType == 1 && datum.number != null) {
            String.format(ctx.resources.getString(R.string.detail_film_number), datum.number)
        } else {
            datum.title
        }
        holder.setText(R.id.tvVideoTitle, title)
        val duration: Int? = datum.duration
        if (duration != null) {
            holder.setGone(R.id.tvVideoSubTitle, false)
            holder.setText(
                R.id.tvVideoSubTitle,
                if (duration >= 60 * 60) {
                    longFormat.format(duration * 1000)
                } else {
                    shortFormat.format(duration * 1000)
                }
            )
        } else {
            holder.setGone(R.id.tvVideoSubTitle, true)
        }
        run {
            // Highlighting follows layoutPosition against the stored index, not the bean's
            // isSelected flag, so it also works when setEpisode's index is out of range.
            val isloading = episode?.let { holder.layoutPosition == it.index } ?: false
            holder.setVisible(R.id.lavVideoSelected, isloading == true)
            holder.setVisible(R.id.vVideoFrameSelected, isloading == true)

            // The "watched to" line appears only on the highlighted row, and only when the stored
            // time is positive. The time is converted to an Int before being passed to
            // timeConversion.
            if (isloading == true && this.episode != null && (this.episode?.time ?: 0) > 0) {
                holder.setGone(R.id.tv_time, false)
                val watchTo = context.getString(R.string.detail_film_watch_to)
                holder.setText(
                    R.id.tv_time,
                    watchTo+timeConversion(this.episode!!.time.toInt())
                )
            }else{
                holder.setGone(R.id.tv_time,true)
            }

        }
    }
}
