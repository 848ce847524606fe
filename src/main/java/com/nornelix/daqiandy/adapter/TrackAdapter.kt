/*
 * Binds audio or subtitle track choices. The default track gets the track_original string in
 * brackets after its name, and the selected flag both sets the text view's selected state and
 * shows the check icon.
 */
package com.nornelix.daqiandy.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.TrackBean

class TrackAdapter(data: MutableList<TrackBean>?) :
    BaseQuickAdapter<TrackBean, BaseViewHolder>(R.layout.item_track_content, data) {
    override fun convert(holder: BaseViewHolder, item: TrackBean) {
        val content =
            if (item.isDefault) "${item.name}[${context.getString(R.string.track_original)}]"
            else item.name
        val isSelected = item.isSelected
        holder.setText(R.id.tvContent, content)
        // Setting the selected state lets any state selector on this text follow the current
        // choice.
        holder.getView<TextView>(R.id.tvContent).isSelected = isSelected
        holder.setGone(R.id.ivTrackSelected, !isSelected)
    }
}
