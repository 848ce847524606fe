/*
 * Binds one cricket standings row per CricketStandBean. Each row gets a rank number taken from its
 * position in the list, an alternating background stripe, the bean's match counts, net run rate
 * and points as text, and the team logo loaded from the network. Because the rank comes only from
 * list order, the data list must already be in the order the table should show.
 */
package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CricketStandBean

class CricketStandAdapter(data: MutableList<CricketStandBean>) :
    BaseQuickAdapter<CricketStandBean, BaseViewHolder>(
        R.layout.rlv_cricket_stand_item,data) {
    override fun convert(holder: BaseViewHolder, item: CricketStandBean) {
        val tvNum = holder.getView<TextView>(R.id.tv_num)
        val imgHead = holder.getView<ImageView>(R.id.img_head)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val tvP = holder.getView<TextView>(R.id.tv_p)
        val tvW = holder.getView<TextView>(R.id.tv_w)
        val tvT = holder.getView<TextView>(R.id.tv_t)
        val tvL = holder.getView<TextView>(R.id.tv_l)
        val tvNrr = holder.getView<TextView>(R.id.tv_nrr)
        val tvPts = holder.getView<TextView>(R.id.tv_pts)
        val root = holder.getView<ConstraintLayout>(R.id.root)
        // Even positions (0, 2, 4…) get the first colour and odd positions get the second. Both
        // branches set a colour, so a recycled row never keeps the stripe of the row it showed
        // before.
        if (holder.absoluteAdapterPosition%2==0){
            root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_1D1E29
                )
            )
        }else{
            root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_2C2E3C
                )
            )
        }
        tvName.setText(item.teamName)
        // The rank is the adapter position plus one, so position 0 shows "1". It is not read from
        // the bean.
        tvNum.setText((1+holder.absoluteAdapterPosition).toString())
        tvP.setText(item.matchesPlayed)
        tvW.setText(item.matchesWon)
        tvL.setText(item.matchesLost)
        tvT.setText(item.matchesTied)
        tvNrr.setText(item.nrr)
        tvPts.setText(item.points)
        imgHead.loadCommonNet(
            context,
            item.teamLogo,
            scaleWithImage = 24
        )
    }
}
