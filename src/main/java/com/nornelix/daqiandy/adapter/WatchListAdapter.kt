/*
 * Binds WatchListBean rows that share one layout in two modes. Type 0 shows the add entry and
 * hides the watch card. Any other type shows the card, filled from the nested bean with a cover, a
 * score and a member icon.
 */
package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadResImage
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.WatchListBean

class WatchListAdapter(data: MutableList<WatchListBean>) :
    BaseQuickAdapter<WatchListBean, BaseViewHolder>(R.layout.rlv_watch_list_item, data) {

    override fun convert(holder: BaseViewHolder, item: WatchListBean) {
        // For type 0 only the two visibilities change; the card's image, score and icon are left
        // as the row's last bind set them.
        if (item.type == 0) {
            holder.setVisible(R.id.ct_watch, false)
            holder.setVisible(R.id.ll_add, true)
        } else {
            // With a null bean or a null cover no load is issued, so the image view keeps whatever
            // it last showed.
            item.bean?.coverVerticalImage?.let {
                val imageView: ImageView = holder.getView(R.id.img)
                imageView.loadRoundImageNet1(
                    context,
                    it,
                    scaleWithImage = 110
                )
            }

            holder.setText(R.id.tv_score, item.bean?.score)
            holder.setVisible(R.id.ct_watch, true)
            holder.setVisible(R.id.ll_add, false)

            // A null bean makes this when see null, which falls to the else branch and hides the
            // icon.
            when (item.bean?.memberLevel) {
                1 -> {
                    holder.setVisible(R.id.imgPremiumVip, true)
                    holder.getView<ImageView>(R.id.imgPremiumVip)
                        .loadResImage(context, R.drawable.ic_user_name_vip)
                }

                2 -> {
                    holder.setVisible(R.id.imgPremiumVip, true)
                    holder.getView<ImageView>(R.id.imgPremiumVip)
                        .loadResImage(context, R.drawable.ic_user_name_premium_vip)
                }

                else -> {
                    holder.setVisible(R.id.imgPremiumVip, false)
                }
            }
        }
    }
}
