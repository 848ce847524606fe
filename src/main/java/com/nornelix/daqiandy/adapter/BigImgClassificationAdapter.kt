/*
 * Binds each CategoryHomeContent to one wide cell: a rounded cover loaded from coverImage, with
 * the title below it.
 */
package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CategoryHomeContent

/**
 * The wide-picture row of the home page.
 */
class BigImgClassificationAdapter(data: MutableList<CategoryHomeContent>?) :
    BaseQuickAdapter<CategoryHomeContent, BaseViewHolder>(R.layout.item_big_img_classification, data) {

    override fun convert(holder: BaseViewHolder, item: CategoryHomeContent) {
        // A null coverImage is passed on as an empty string; 6, the drawable and 280 go to
        // loadRoundImageNet1 as given.
        holder.getView<ImageView>(R.id.sdvItemCover)
            .loadRoundImageNet1(context, item.coverImage ?: "", 6, R.drawable.ic_big_img_empty, 280)
        // Set on every bind, so a recycled holder shows the current title.
        holder.setText(R.id.tvItemTitle, item.title)
    }
}
