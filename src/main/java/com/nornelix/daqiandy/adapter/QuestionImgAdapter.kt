package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.QuestionSelectImgBean

/**
 * The pictures picked for a report. Type 0 is the add cell, which has no delete button; img_delete
 * goes to the child click listener.
 */
class QuestionImgAdapter(data: MutableList<QuestionSelectImgBean>) :
    BaseQuickAdapter<QuestionSelectImgBean, BaseViewHolder>(R.layout.item_question_img, data) {

    init {
        addChildClickViewIds(R.id.img_delete)
    }

    override fun convert(holder: BaseViewHolder, item: QuestionSelectImgBean) {
        val img = holder.getView<ImageView>(R.id.img)
        if (item.type == 0) {
            img.setImageResource(android.R.drawable.ic_input_add)
            img.scaleType = ImageView.ScaleType.CENTER
        } else {
            img.scaleType = ImageView.ScaleType.CENTER_CROP
            img.loadCommonNet(context, item.url)
        }
        holder.setGone(R.id.img_delete, item.type == 0)
    }
}
