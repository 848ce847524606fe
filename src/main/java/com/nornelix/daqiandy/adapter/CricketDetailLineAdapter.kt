/*
 * Lists the playback lines of a cricket match and highlights one selected row. selectPosition
 * stores the index and redraws every row. convert then marks the row whose adapter position
 * matches as selected and shows its play icon.
 */
package com.nornelix.daqiandy.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CricketLiveBean

class CricketDetailLineAdapter(data: MutableList<CricketLiveBean>) :
    BaseQuickAdapter<CricketLiveBean, BaseViewHolder>(R.layout.rlv_cricket_detail_line_item, data) {
    /**
     * The value -1 means no row is selected, because no adapter position is negative.
     */
    private var position = -1
    fun selectPosition(position: Int) {
        this.position = position
        // A full refresh is used so the previously selected row is also rebound and loses its
        // highlight.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: CricketLiveBean) {
        val ll_line = holder.getView<ConstraintLayout>(R.id.ll_line)
        val img_play = holder.getView<ImageView>(R.id.img_play)
        val tv_name = holder.getView<android.widget.TextView>(R.id.tv_name)

        if (position == holder.absoluteAdapterPosition) {
            ll_line.isSelected = true
            tv_name.isSelected = true
            img_play.visibility = View.VISIBLE
        } else {
            ll_line.isSelected = false
            tv_name.isSelected = false
            img_play.visibility = View.GONE
        }

        tv_name.text = "${context.getString(R.string.cricket_line)} ${holder.absoluteAdapterPosition + 1}"
    }


}
