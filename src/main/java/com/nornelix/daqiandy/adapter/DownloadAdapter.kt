/*
 * Binds the rows of a download list, with one layout for each of five item type numbers. Types 0
 * and 2 show live progress (speed, size, a progress bar and a start/stop state). Types 1 and 3
 * show duration, size and watch status. Type 4 shows an episode count and an arrow. The full
 * convert binds a whole row, including covers and names. The payload convert rebinds only the
 * fields that change, and select and setEditState1 trigger it through ITEM_PAYLOAD after changing
 * each item's selectState or the shared editState.
 */
package com.nornelix.daqiandy.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.base.ext.mbToGB
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MultipleDownloadItem
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.utils.DateUtil

/**
 * The list is handed to the BRVAH base adapter, and callers reach it through data. Each
 * MultipleDownloadItem's item type number picks which layout and which branch of both convert
 * methods apply to it.
 */
class DownloadAdapter(data: MutableList<MultipleDownloadItem>) :
    BaseMultiItemQuickAdapter<MultipleDownloadItem, BaseViewHolder>(data) {

    /**
     * Maps type numbers 0 to 4 to their layouts. Every item in data must report one of these five
     * numbers, because both convert methods branch on exactly these values.
     */
    init {
        addItemType(0, R.layout.rlv_download_film_item)
        addItemType(
            1,
            R.layout.rlv_download_film_finish_item
        )
        addItemType(
            2,
            R.layout.rlv_download_episode_item
        )
        addItemType(
            3,
            R.layout.rlv_download_episode_finish_item
        )
        addItemType(
            4,
            R.layout.rlv_download_episode_des_item
        )
        // Registers the selection box and the detail area as child click views, so taps on them
        // reach the adapter's child click listener. ll_select is only visible in edit mode, so
        // taps on it arrive only then.
        addChildClickViewIds(R.id.ll_select, R.id.llDetailInfo)
    }

    companion object {

        /**
         * Payload object passed to every notify call in this class. The payload convert never
         * looks at the list's contents. What matters is that a payload is present, which makes
         * BRVAH use the partial bind instead of the full one.
         */
        val ITEM_PAYLOAD = 0
    }

  /**
   * True while the selection column is shown. Both convert methods read it, and outside the class
   * it can only be changed through setEditState1, which also clears selections.
   */
  var  editState=false
        private set


    /**
     * Holds the last position given to select, or -1 before the first call. Nothing in this class
     * reads it back.
     */
    var selectPosition = -1


    /**
     * Toggles rather than sets, so two calls on the same position leave the item unselected again.
     * Position must lie in 0 until data.size; -1 or any out-of-range value fails at the data
     * index. For example, an item at position 3 with selectState false becomes true, and row 3 is
     * rebound through the payload path.
     */
    fun select(position: Int) {
        selectPosition = position
        data[selectPosition].selectState = !data[selectPosition].selectState
        notifyItemChanged(position, ITEM_PAYLOAD)
    }

    /**
     * Clears every item's selectState whether edit mode is being switched on or off, so each edit
     * session starts with nothing selected.
     */
    @JvmName("setEditState1")
    fun setEditState1( editState: Boolean){
        this.editState=editState
        data.forEach {
            it.selectState=false
        }
        // Rebinds every row through the payload path, so ll_select, img_select and the type 4
        // arrow follow the new mode without reloading covers. With an empty list the range has
        // zero items.
        notifyItemRangeChanged(0, data.size,ITEM_PAYLOAD)
    }

    /**
     * Full bind, used when no payload is given. Each branch fills the row only if filmEntity is
     * non-null. The selection views after the when are set for every row either way.
     */
    override fun convert(holder: BaseViewHolder, item: MultipleDownloadItem) {
        when (holder.itemViewType) {
            0 -> {
                val filmEntity = item.filmEntity
                if (filmEntity != null) {
                    // A null cover URL skips the load entirely. Vertical covers use scaleWithImage
                    // 80, and horizontal covers in types 2 and 3 use 115.
                    filmEntity.coverVerticalImage?.let {
                        holder.getView<ImageView>(R.id.img).loadRoundImageNet1(context, it, scaleWithImage = 80)
                    }

                    holder.setText(R.id.tv_name, filmEntity.title)
                    holder.setText(R.id.tv_speed, filmEntity.speed)
                    // Downloaded size is the downloadPosition percentage applied to total,
                    // truncated by toLong. For example, 25 of a total of 2048 gives 0.25 × 2048 =
                    // 512. Both 512 and 2048 are then passed through mbToGB.
                    holder.setText(
                        R.id.tv_size,
                        "${((filmEntity.downloadPosition / 100.0) * filmEntity.total).toLong()
                            .mbToGB()} / ${filmEntity.total.mbToGB()}"
                    )
                    val pb = holder.getView<ProgressBar>(R.id.pb)
                    // The bar gets the same downloadPosition value, cut to Int, that drives the
                    // size text above.
                    pb.progress = filmEntity?.downloadPosition?.toInt() ?: 0
                    LogUtils.debug("downloadPosition==下载占比=" + "${((filmEntity.downloadPosition / 100.0) * filmEntity.total).toLong()
                        .mbToGB()} / ${filmEntity.total.mbToGB()} ==速度${filmEntity.speed}==")
                    LogUtils.debug("downloadPosition====" + filmEntity.downloadPosition)
                    val imgStart = holder.getView<ImageView>(R.id.img_start)
                    // Only state 2 picks ic_download_start with the downloading label. Every other
                    // value, 0 included, picks the stop icon with the pause label.
                    if (filmEntity.state == 2) {
                        imgStart.setImageResource(R.drawable.ic_download_start)
                        holder.setText(
                            R.id.tv_downloading,
                            context.getString(R.string.download_item_downloading)
                        )
                    } else {
                        imgStart.setImageResource(R.drawable.ic_download_stop)
                        holder.setText(
                            R.id.tv_downloading,
                            context.getString(R.string.download_item_pause)
                        )
                    }

                }
            }
            1 -> {
                val filmEntity = item.filmEntity
                if (filmEntity != null) {

                    filmEntity.coverVerticalImage?.let {
                        holder.getView<ImageView>(R.id.img).loadRoundImageNet1(context, it, scaleWithImage = 80)
                    }
                    holder.setText(R.id.tv_name, filmEntity.title)


                    // Joins the first country, the year that DateUtil.getYear derives from
                    // publishTime, and the first tag, separated by " / ".
                    holder.setText(
                        R.id.tv_num,
                        "${filmEntity.countries?.getOrNull(0)} / ${DateUtil.getYear(filmEntity.publishTime)} / ${filmEntity.tags?.getOrNull(0)}"
                    )

                    // Only a progressPosition of exactly 0 gives the never-seen text. Any other
                    // value is formatted into the download_watched template.
                    val playTime = if (filmEntity.progressPosition == 0) {
                        context.getString(R.string.download_never_seen)
                    } else {
                        String.format(
                            context.getString(R.string.download_watched),
                            filmEntity.progressPosition
                        )

                    }
                    // The language prefix and its " | " are added only when languageName is
                    // neither null nor empty.
                    val type =
                        if (filmEntity.languageName.isNullOrEmpty().not()) "${filmEntity.languageName} | " else ""


                    // The text is assembled as an optional language prefix, then the
                    // download_item_time template filled with duration / 60 and the total size,
                    // then " | " and playTime last.
                    val time = "$type${
                        String.format(
                            context.getString(R.string.download_item_time),
                            filmEntity.duration / 60,
                            filmEntity.total.mbToGB()
                        )
                    }" + " | $playTime"
                    val spannableString = SpannableString(time)

                    // Because playTime is appended last, counting back from the end finds it
                    // without searching. For example, a 30-character text ending in a 9-character
                    // playTime is coloured white from 21 to 30.
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            context.getCompatColor(R.color.white)
                        ),
                        spannableString.length - playTime.length, spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    holder.setText(
                        R.id.tv_time, spannableString
                    )
                }
            }
            2 -> {
                val filmEntity = item.filmEntity
                if (filmEntity != null) {
                    filmEntity.coverHorizontalImage?.let {
                        // Unlike the other branches, this passes ic_big_img_empty as resourceId to
                        // the loader.
                        holder.getView<ImageView>(R.id.img).loadRoundImageNet1(context, it, resourceId = R.drawable.ic_big_img_empty, scaleWithImage = 115)
                    }

                    // Removes every occurrence of "-" plus movieId from the file name. For
                    // example, "Show E02-4071" with movieId 4071 becomes "Show E02".
                    holder.setText(
                        R.id.tv_name,
                        filmEntity.localFileName.replace("-${filmEntity.movieId}", "")
                    )
                    holder.setText(R.id.tv_speed, filmEntity.speed)
                    holder.setText(
                        R.id.tv_size,
                        "${((filmEntity.downloadPosition / 100.0) * filmEntity.total).toLong()
                            .mbToGB()} / ${filmEntity.total.mbToGB()}"
                    )
                    val pb = holder.getView<ProgressBar>(R.id.pb)
                    pb.progress = filmEntity?.downloadPosition?.toInt() ?: 0
                    LogUtils.debug("downloadPosition====" + filmEntity.downloadPosition)
                    // The state-to-icon rule is the same as for type 0: only state 2 shows the
                    // downloading label.
                    val imgStart = holder.getView<ImageView>(R.id.img_start)
                    if (filmEntity.state == 2) {
                        imgStart.setImageResource(R.drawable.ic_download_start)
                        holder.setText(
                            R.id.tv_downloading,
                            context.getString(R.string.download_item_downloading)
                        )
                    } else {
                        imgStart.setImageResource(R.drawable.ic_download_stop)
                        holder.setText(
                            R.id.tv_downloading,
                            context.getString(R.string.download_item_pause)
                        )
                    }

                }
            }
            3 -> {
                val filmEntity = item.filmEntity
                if (filmEntity != null) {
                    filmEntity.coverHorizontalImage?.let {
                        holder.getView<ImageView>(R.id.img).loadRoundImageNet1(context, it, scaleWithImage = 115)
                    }

                    // localFileName must contain a dot. With none, i is -1 and the substring below
                    // cannot be taken.
                    val i = filmEntity.localFileName.lastIndexOf(".")
                    // Cuts the extension first, then removes the id suffix case-sensitively. For
                    // example, "Ep1-55.mp4" with movieId 55 gives "Ep1-55" and then "Ep1".
                    holder.setText(
                        R.id.tv_name,
                        filmEntity.localFileName.substring(0, i).replace(
                            "-${filmEntity.movieId}",
                            "",
                            false
                        )
                    )

                    // The watch-status text, language prefix and white trailing span follow the
                    // type 1 rules, but the result goes to tv_des instead of tv_time.
                    val playTime = if (filmEntity.progressPosition == 0) {
                        context.getString(R.string.download_never_seen)
                    } else {
                        String.format(
                            context.getString(R.string.download_watched),
                            filmEntity.progressPosition
                        )

                    }
                    val type =
                        if (filmEntity.languageName.isNullOrEmpty().not()) "${filmEntity.languageName} | " else ""


                    val time = "$type${
                        String.format(
                            context.getString(R.string.download_item_time),
                            filmEntity.duration / 60,
                            filmEntity.total.mbToGB()
                        )
                    }" + " | $playTime"
                    val spannableString = SpannableString(time)

                    spannableString.setSpan(
                        ForegroundColorSpan(
                            context.getCompatColor(R.color.white)
                        ),
                        spannableString.length - playTime.length, spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    holder.setText(
                        R.id.tv_des, spannableString
                    )



                }
            }
            4 -> {
                val filmEntity = item.filmEntity
                if (filmEntity != null) {

                    filmEntity.coverVerticalImage?.let {
                        holder.getView<ImageView>(R.id.img).loadRoundImageNet1(context, it, scaleWithImage = 80)
                    }
                    holder.setText(R.id.tv_name, filmEntity.title)
                    LogUtils.debug("item.filmEntity!!.state====" + item.filmEntity!!.state)
                    // Any state other than 0 shows the downloading_item_size text with only
                    // totalNumber. State 0 shows download_item_size with both totalSiz and
                    // totalNumber.
                    if (item.filmEntity!!.state != 0) {

                        holder.setText(
                            R.id.tv_num,
                            SpannableString(
                                "${
                                    String.format(
                                        context.getString(R.string.downloading_item_size),
                                        filmEntity.totalNumber.toString()
                                    )
                                }"
                            ).apply {
                                // The colour covers as many leading characters as the downloading
                                // string has. This relies on the formatted text beginning with
                                // that string.
                                val str = context.getString(R.string.downloading)

                                setSpan(
                                    ForegroundColorSpan(
                                        context.getCompatColor(R.color.download_load_text)
                                    ),
                                    0, str.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )


                            }

                        )
                    } else {
                        holder.setText(
                            R.id.tv_num,
                            String.format(
                                context.getString(R.string.download_item_size),
                                item.totalSiz.toString(),
                                filmEntity.totalNumber.toString()
                            )
                        )
                    }

                    // Unlike the other types, the language comes from the item's
                    // episodeItemLanguage and the size from the item's localTotalSiz, not from
                    // filmEntity.
                    val type =
                        if (item.episodeItemLanguage.isNullOrEmpty().not()) "${item.episodeItemLanguage} | " else ""
                    holder.setText(
                        R.id.tv_time,
                        "$type${
                            String.format(
                                context.getString(R.string.download_item_time),
                                filmEntity.duration / 60,
                                item.localTotalSiz.mbToGB()
                            )
                            }"
                    )

                }

                // The arrow sits outside the null check, so it follows editState even for a row
                // without a filmEntity.
                val view = holder.getView<ImageView>(R.id.img_arrow)
                // The arrow is set either way from editState, as in the payload bind below.
                if (editState) {
                    view.visibility = View.INVISIBLE
                } else {
                    view.visibility = View.VISIBLE
                }

            }
        }
        // Runs for all five types after the branch. This means every layout has to contain
        // img_select and ll_select.
        holder.getView<ImageView>(R.id.img_select).isSelected = item.selectState
        val linearLayout = holder.getView<LinearLayout>(R.id.ll_select)
        // GONE rather than INVISIBLE, so the selection column takes no space outside edit mode.
        if (editState) {
            linearLayout.visibility = View.VISIBLE
        } else {
            linearLayout.visibility = View.GONE
        }
    }




    /**
     * Partial bind, reached whenever a payload is present, whatever its value. It rebinds the
     * progress, text and selection fields and leaves covers and names as the full bind last set
     * them.
     */
    override fun convert(holder: BaseViewHolder, item: MultipleDownloadItem, payloads: List<Any>) {


        when (holder.itemViewType) {
            0 -> {
                val filmEntity = item.filmEntity
                if (filmEntity != null) {
                    // Same speed, size, progress and start/stop rules as the full bind for type 0,
                    // without the cover and title.
                    holder.setText(R.id.tv_speed, filmEntity.speed)
                    holder.setText(
                        R.id.tv_size,
                        "${((filmEntity.downloadPosition / 100.0) * filmEntity.total).toLong()
                            .mbToGB()} / ${filmEntity.total.mbToGB()}"
                    )
                    val pb = holder.getView<ProgressBar>(R.id.pb)
                    pb.progress = filmEntity?.downloadPosition?.toInt() ?: 0
                    LogUtils.debug("downloadPosition==下载占比=" + "${((filmEntity.downloadPosition / 100.0) * filmEntity.total).toLong()
                        .mbToGB()} / ${filmEntity.total.mbToGB()} ==速度${filmEntity.speed}==")
                    LogUtils.debug("downloadPosition====" + filmEntity.downloadPosition)
                    val imgStart = holder.getView<ImageView>(R.id.img_start)
                    if (filmEntity.state == 2) {
                        imgStart.setImageResource(R.drawable.ic_download_start)
                        holder.setText(
                            R.id.tv_downloading,
                            context.getString(R.string.download_item_downloading)
                        )
                    } else {
                        imgStart.setImageResource(R.drawable.ic_download_stop)
                        holder.setText(
                            R.id.tv_downloading,
                            context.getString(R.string.download_item_pause)
                        )
                    }

                }
            }
            1 -> {
                val filmEntity = item.filmEntity
                if (filmEntity != null) {

                    // Recomputes tv_num and the tv_time span exactly as the full bind does for
                    // type 1, leaving the cover and name untouched.
                    holder.setText(
                        R.id.tv_num,
                        "${filmEntity.countries?.getOrNull(0)} / ${DateUtil.getYear(filmEntity.publishTime)} / ${filmEntity.tags?.getOrNull(0)}"
                    )

                    val playTime = if (filmEntity.progressPosition == 0) {
                        context.getString(R.string.download_never_seen)
                    } else {
                        String.format(
                            context.getString(R.string.download_watched),
                            filmEntity.progressPosition
                        )

                    }
                    val type =
                        if (filmEntity.languageName.isNullOrEmpty().not()) "${filmEntity.languageName} | " else ""


                    val time = "$type${
                        String.format(
                            context.getString(R.string.download_item_time),
                            filmEntity.duration / 60,
                            filmEntity.total.mbToGB()
                        )
                    }" + " | $playTime"
                    val spannableString = SpannableString(time)

                    spannableString.setSpan(
                        ForegroundColorSpan(
                            context.getCompatColor(R.color.white)
                        ),
                        spannableString.length - playTime.length, spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    holder.setText(
                        R.id.tv_time, spannableString
                    )
                }
            }
            2 -> {
                val filmEntity = item.filmEntity
                if (filmEntity != null) {
                    // Mirrors the type 0 partial bind. It updates speed, size, the bar and the
                    // start/stop state, but not the cover or the stripped file name.
                    holder.setText(R.id.tv_speed, filmEntity.speed)
                    holder.setText(
                        R.id.tv_size,
                        "${((filmEntity.downloadPosition / 100.0) * filmEntity.total).toLong()
                            .mbToGB()} / ${filmEntity.total.mbToGB()}"
                    )
                    LogUtils.debug("downloadPosition==下载占比=" + "${((filmEntity.downloadPosition / 100.0) * filmEntity.total).toLong()
                        .mbToGB()} / ${filmEntity.total.mbToGB()} ==速度${filmEntity.speed}==")
                    val pb = holder.getView<ProgressBar>(R.id.pb)
                    pb.progress = filmEntity?.downloadPosition?.toInt() ?: 0
                    LogUtils.debug("downloadPosition====" + filmEntity.downloadPosition)
                    val imgStart = holder.getView<ImageView>(R.id.img_start)
                    if (filmEntity.state == 2) {
                        imgStart.setImageResource(R.drawable.ic_download_start)
                        holder.setText(
                            R.id.tv_downloading,
                            context.getString(R.string.download_item_downloading)
                        )
                    } else {
                        imgStart.setImageResource(R.drawable.ic_download_stop)
                        holder.setText(
                            R.id.tv_downloading,
                            context.getString(R.string.download_item_pause)
                        )
                    }

                }
            }
            3 -> {
                val filmEntity = item.filmEntity
                if (filmEntity != null) {

                    // Builds the same tv_des text as the full bind for type 3, in separate
                    // variables, and leaves the name alone.
                    val playTime = if (filmEntity.progressPosition == 0) {
                        context.getString(R.string.download_never_seen)
                    } else {
                        String.format(
                            context.getString(R.string.download_watched),
                            filmEntity.progressPosition
                        )

                    }
                    val time =
                        String.format(
                            context.getString(R.string.download_item_time),
                            filmEntity.duration / 60,
                            filmEntity.total.mbToGB()
                        )

                    val type =
                        if (filmEntity.languageName.isNullOrEmpty().not()) "${filmEntity.languageName} | " else ""
                    // playTime stays last here too, so the span offsets below count back from the
                    // end exactly as in the full bind.
                    val des = "$type$time | $playTime"
                    val spannableString = SpannableString(des)

                    spannableString.setSpan(
                        ForegroundColorSpan(
                            context.getCompatColor(R.color.white)
                        ),
                        spannableString.length - playTime.length, spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    holder.setText(
                        R.id.tv_des, spannableString
                    )
                }
            }
            4 -> {
                val filmEntity = item.filmEntity
                if (filmEntity != null) {

                    LogUtils.debug("item.filmEntity!!.state====" + item.filmEntity!!.state)
                    // Applies the same state 0 versus non-zero choice between the two count texts
                    // as the full bind.
                    if (item.filmEntity!!.state != 0) {

                        holder.setText(
                            R.id.tv_num,
                            SpannableString(
                                "${
                                    String.format(
                                        context.getString(R.string.downloading_item_size),
                                        filmEntity.totalNumber.toString()
                                    )
                                }"
                            ).apply {
                                val str = context.getString(R.string.downloading)

                                setSpan(
                                    ForegroundColorSpan(
                                        context.getCompatColor(R.color.download_load_text)
                                    ),
                                    0, str.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )


                            }

                        )
                    } else {
                        holder.setText(
                            R.id.tv_num,
                            String.format(
                                context.getString(R.string.download_item_size),
                                item.totalSiz.toString(),
                                filmEntity.totalNumber.toString()
                            )
                        )
                    }

                    // Uses the item's own language and localTotalSiz, matching the full bind for
                    // type 4.
                    val type =
                        if (item.episodeItemLanguage.isNullOrEmpty().not()) "${item.episodeItemLanguage} | " else ""
                    holder.setText(
                        R.id.tv_time,
                        "$type${
                            String.format(
                                context.getString(R.string.download_item_time),
                                filmEntity.duration / 60,
                                item.localTotalSiz.mbToGB()
                            )
                        }"
                    )

                }
                val imgArrow = holder.getView<ImageView>(R.id.img_arrow)
                // Like the full bind, this sets the arrow whatever its current visibility.
                // INVISIBLE keeps its space so the row does not shift.
                if (editState) {
                    imgArrow.visibility = View.INVISIBLE
                } else {
                    imgArrow.visibility = View.VISIBLE
                }

            }
        }
        // The selection column and checkbox are set for every type. Their order here differs from
        // the full bind, which has no effect because the two views are independent.
        val linearLayout = holder.getView<LinearLayout>(R.id.ll_select)
        if (editState) {
            linearLayout.visibility = View.VISIBLE
        } else {
            linearLayout.visibility = View.GONE
        }
        holder.getView<ImageView>(R.id.img_select).isSelected = item.selectState

    }
}
