package com.nornelix.daqiandy.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MultipleDownloadItem
import com.nornelix.daqiandy.widgets.CustomProgressView

/**
 * Download list. Type 0 is an in-progress film; types 1 and 4 share the finished layout.
 */
class MineDownloadAdapter(data: MutableList<MultipleDownloadItem>) :
    BaseMultiItemQuickAdapter<MultipleDownloadItem, BaseViewHolder>(data) {

    companion object {
        val ITEM_PAYLOAD = 0
    }

    init {
        addItemType(0, R.layout.rlv_mine_download_film_item)
        addItemType(1, R.layout.rlv_mine_download_finish)
        addItemType(4, R.layout.rlv_mine_download_finish)
    }

    /**
     * Partial-update bind. It reloads the cover only when the URL differs from the one stored in
     * the view tag, so repeated progress updates do not re-request the image.
     */
    override fun convert(holder: BaseViewHolder, item: MultipleDownloadItem, payloads: List<Any>) {
        super.convert(holder, item, payloads)

        when (holder.itemViewType) {
            0 -> {
                item.filmEntity?.let {
                    it.coverVerticalImage?.let { url ->
                        val pic = holder.getView<ImageView>(R.id.film_pic)
                        // Reload the cover only when it changed
                        if (pic.tag.toString() != url) {
                            pic.tag = url
                            holder.getView<ImageView>(R.id.film_pic).loadRoundImageNet1(
                                context,
                                url,
                                scaleWithImage = 80
                            )
                        }

                    }

                    holder.setText(R.id.film_name, it.title)

                    val progressParent = holder.getView<FrameLayout>(R.id.progress_parent)
                    val progressBar = holder.getView<CustomProgressView>(R.id.progress)
                    val pause = holder.getView<ImageView>(R.id.pause)

                    // State 2 shows the progress bar at downloadPosition. Every other state hides
                    // it and shows the pause icon.
                    if (it.state == 2) {
                        pause.visibility = View.GONE
                        progressParent.visibility = View.VISIBLE
                        progressBar.progress = it.downloadPosition
                    } else {
                        pause.visibility = View.VISIBLE
                        progressParent.visibility = View.GONE
                    }
                }
            }
            1, 4  -> {
                item.filmEntity?.let {
                    it.coverVerticalImage?.let { url ->
                        val pic = holder.getView<ImageView>(R.id.film_pic)
                        if (pic.tag.toString() != url) {
                            pic.tag = url
                            holder.getView<ImageView>(R.id.film_pic).loadRoundImageNet1(
                                context,
                                url,
                                scaleWithImage = 80
                            )
                        }

                    }

                    holder.setText(R.id.film_name, it.title)
                }
            }
        }
    }

    /**
     * Full bind. It always loads the cover and records its URL in the tag, which the payload bind
     * compares against.
     */
    override fun convert(holder: BaseViewHolder, item: MultipleDownloadItem) {
        when (holder.itemViewType) {
            0 -> {
                item.filmEntity?.let {
                    it.coverVerticalImage?.let { url ->
                        holder.getView<ImageView>(R.id.film_pic).tag = url
                        holder.getView<ImageView>(R.id.film_pic).loadRoundImageNet1(
                            context,
                            url,
                            scaleWithImage = 80
                        )

                    }

                    holder.setText(R.id.film_name, it.title)

                    val progressParent = holder.getView<FrameLayout>(R.id.progress_parent)
                    val progressBar = holder.getView<CustomProgressView>(R.id.progress)
                    val pause = holder.getView<ImageView>(R.id.pause)

                    if (it.state == 2) {
                        pause.visibility = View.GONE
                        progressParent.visibility = View.VISIBLE
                        progressBar.progress = it.downloadPosition
                    } else {
                        pause.visibility = View.VISIBLE
                        progressParent.visibility = View.GONE
                    }
                }
            }
            1, 4 -> {
                item.filmEntity?.let {
                    it.coverVerticalImage?.let { url ->
                        holder.getView<ImageView>(R.id.film_pic).tag = url
                        holder.getView<ImageView>(R.id.film_pic).loadRoundImageNet1(
                            context,
                            url,
                            scaleWithImage = 80
                        )

                    }

                    holder.setText(R.id.film_name, it.title)
                }
            }
        }
    }
}
