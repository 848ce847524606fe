/*
 * Binds each popular match-type item to a single image loaded from item.img, with ic_big_img_empty
 * as the fallback and 320 passed to loadCommonNet.
 */
package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MatchTye

class SportsPopularAdapter(data: MutableList<MatchTye>?) :
    BaseQuickAdapter<MatchTye, BaseViewHolder>(R.layout.rlv_sports_pouplar_item, data) {
    override fun convert(holder: BaseViewHolder, item: MatchTye) {
        holder.getView<ImageView>(R.id.img).loadCommonNet(
            context,
            item.img,
            R.drawable.ic_big_img_empty,320
        )
    }
}
