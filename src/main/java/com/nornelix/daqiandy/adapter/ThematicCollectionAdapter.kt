/*
 * Binds collection tiles. An item of type 0 becomes the add tile; any other type shows its title
 * and up to three cover images stacked in img3, img2 and img1. The number of covers decides which
 * slots get network images and which get fixed background shapes, and the first cover always goes
 * to img3.
 */
package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.getCompatDrawable
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.ThematicCollectionBean

class ThematicCollectionAdapter(data: MutableList<ThematicCollectionBean>) :
    BaseQuickAdapter<ThematicCollectionBean, BaseViewHolder>(R.layout.rlv_thematic_collection_item, data) {

    override fun convert(holder: BaseViewHolder, item: ThematicCollectionBean) {
        // Type 0 hides group_root and shows ll_add, and the other branch does the reverse at its
        // end. Either way, a recycled view ends in one of the two states.
        if (item.type == 0) {
            holder.setVisible(R.id.group_root, false)
            holder.setVisible(R.id.ll_add, true)
        } else {
            holder.setText(R.id.tv_type_name, item.bean?.title)
            val img1 = holder.getView<ImageView>(R.id.img1)
            val img2 = holder.getView<ImageView>(R.id.img2)
            val img3 = holder.getView<ImageView>(R.id.img3)
            // img1 is drawn at 60% opacity whether it holds a cover or a placeholder shape.
            img1.setAlpha(0.6f);
            // A null bean or cover list gives a null size and falls to the else branch. So do zero
            // covers and three or more covers.
            when (item.bean?.coverImages?.size) {
                // With one cover, the cover goes to img3 and both other slots get placeholder
                // shapes.
                1 -> {//最多展示3张图
                    img3.loadRoundImageNet1(
                        context,
                        item.bean?.coverImages?.get(0) ?: "",
                        scaleWithImage = 110
                    )
                    img2.setImageDrawable(
                        context.getCompatDrawable(
                            R.drawable.shape_collection_item2_bg
                        )
                    )
                    img1.setImageDrawable(
                        context.getCompatDrawable(
                            R.drawable.shape_collection_item1_bg
                        )
                    )
                }
                // With two covers, the first goes to img3 and the second to img2, so only img1
                // gets a shape.
                2 -> {//最多展示3张图
                    img2.loadRoundImageNet1(
                        context,
                        item.bean?.coverImages?.get(1) ?: "",
                        scaleWithImage = 100
                    )
                    img3.loadRoundImageNet1(
                        context,
                        item.bean?.coverImages?.get(0) ?: "",
                        scaleWithImage = 110
                    )
                    img1.setImageDrawable(
                        context.getCompatDrawable(
                            R.drawable.shape_collection_item1_bg
                        )
                    )
                }
                else -> {//最多展示3张图
                    // getOrNull avoids an out-of-range read when there are fewer than three covers
                    // and passes an empty string for each missing one. Covers beyond the third are
                    // not shown.
                    img1.loadRoundImageNet1(
                        context,
                        item.bean?.coverImages?.getOrNull(2) ?: "",
                        radius = 5,
                        scaleWithImage = 88
                    )
                    img2.loadRoundImageNet1(
                        context,
                        item.bean?.coverImages?.getOrNull(1) ?: "",
                        scaleWithImage = 100
                    )
                    img3.loadRoundImageNet1(
                        context,
                        item.bean?.coverImages?.getOrNull(0) ?: "",
                        radius = 5,
                        scaleWithImage = 110
                    )
                }
            }

            holder.setVisible(R.id.group_root, true)
            holder.setVisible(R.id.ll_add, false)
        }

    }
}
