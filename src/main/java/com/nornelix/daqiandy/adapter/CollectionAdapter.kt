/*
 * Shows collections as rows with a select marker and a stack of up to three cover images. Through
 * EditListAdapter, edit mode and per-item selection are driven from outside via setEditState1 and
 * select. Each of these calls rebinds the whole list, because every row's marker depends on the
 * shared state.
 */
package com.nornelix.daqiandy.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.getCompatDrawable
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.Collection
import com.nornelix.daqiandy.ui.collection.EditListAdapter

class CollectionAdapter(data: MutableList<Collection>)
    :BaseQuickAdapter<Collection, BaseViewHolder>(R.layout.rlv_collection_item,data), EditListAdapter{

    override var editState = false

    /**
     * Rebinding every row is what makes the select markers appear or disappear, since convert
     * reads editState on each bind.
     */
    override fun setEditState1(state: Boolean) {
        editState = state
        notifyDataSetChanged()
    }

    var selectPosition = -1

    /**
     * Flips selectState rather than setting it, so selecting the same position twice deselects it.
     * The position must be within data, or indexing throws. selectPosition holds only the last
     * position toggled.
     */
    override fun select(position: Int) {
        selectPosition = position
        data[selectPosition].selectState = !data[selectPosition].selectState
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: Collection) {
        val selectImg = holder.getView<ImageView>(R.id.img_select)
        // INVISIBLE keeps the marker's space, so the row layout does not shift when edit mode
        // changes.
        selectImg.visibility = if(editState) View.VISIBLE else View.INVISIBLE

        LogUtils.log("item.id====" + item.id)
        selectImg.isSelected = item.selectState
        holder.setText(R.id.tv_type_name,item.title)

        val img1 = holder.getView<ImageView>(R.id.img1)
        val img2 = holder.getView<ImageView>(R.id.img2)
        val img3 = holder.getView<ImageView>(R.id.img3)

        // img1 is dimmed on every bind, including when it only holds a placeholder shape.
        img1.alpha = 0.6f
        // Covers fill img3 first, then img2, then img1. One cover puts it in img3 and gives
        // placeholder shapes to the other two. Two covers put index 0 in img3 and index 1 in img2.
        // A null list, zero covers or three or more go to else. There, indices 0, 1 and 2 load
        // into img3, img2 and img1, and an empty string is passed for any missing index. For
        // example, five covers use only the first three.
        when (item.coverImages?.size) {
            1 -> {
                img3.loadRoundImageNet1(context,item.coverImages?.get(0) ?: "", scaleWithImage = 160)

                img2.setImageDrawable(context.getCompatDrawable(R.drawable.shape_collection_item2_bg))
                img1.setImageDrawable(context.getCompatDrawable(R.drawable.shape_collection_item1_bg))
            }
            2 -> {
                img2.loadRoundImageNet1(context, item.coverImages?.get(1) ?: "", scaleWithImage = 144)

                img3.loadRoundImageNet1(context, item.coverImages?.get(0) ?: "", scaleWithImage = 160)

                img1.setImageDrawable(context.getCompatDrawable(R.drawable.shape_collection_item1_bg))
            }
            else -> {
                img1.loadRoundImageNet1(context, item.coverImages?.getOrNull(2) ?: "", 5, scaleWithImage = 128)

                img2.loadRoundImageNet1(context, item.coverImages?.getOrNull(1) ?: "", scaleWithImage = 144)

                img3.loadRoundImageNet1(context, item.coverImages?.getOrNull(0) ?: "", 5, scaleWithImage = 160)
            }
        }
    }
}
