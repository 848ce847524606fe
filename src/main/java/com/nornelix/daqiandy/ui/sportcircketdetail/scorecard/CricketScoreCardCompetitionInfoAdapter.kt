package com.nornelix.daqiandy.ui.sportcircketdetail.scorecard

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.daqiandy.R

/**
 * The match details below a score card, one label and its value a row.
 */
class CricketScoreCardCompetitionInfoAdapter(data: MutableList<Pair<String, String>>) :
    BaseQuickAdapter<Pair<String, String>, BaseViewHolder>(R.layout.item_cricket_competition_info, data) {

    override fun convert(holder: BaseViewHolder, item: Pair<String, String>) {
        holder.setText(R.id.tv_key, item.first)
        holder.setText(R.id.tv_value, item.second)
    }
}
