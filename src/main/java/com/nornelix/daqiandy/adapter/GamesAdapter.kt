package com.nornelix.daqiandy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.GameBean

/**
 * The games row of the mine page; a click opens the game's play URL.
 */
class GamesAdapter(data: MutableList<GameBean>) :
    BaseQuickAdapter<GameBean, BaseViewHolder>(R.layout.rlv_game_item, data) {

    override fun convert(holder: BaseViewHolder, item: GameBean) {
        holder.getView<ImageView>(R.id.img_cover).loadRoundImageNet1(context, item.icon ?: "", 8)
        holder.setText(R.id.tv_name, item.name)
    }
}
