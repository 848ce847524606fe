/*
 * Binds rows of a two-column squad list, where each item is a pair of nullable players: the first
 * fills the match_constraint side and the second fills the bench_constraint side. BaseQuickAdapter
 * calls convert once per visible row with that position's pair, and each side is shown or hidden
 * on its own.
 */
package com.nornelix.daqiandy.ui.sportcircketdetail.squads

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadCircleImageNet
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.PlayersBean
import com.nornelix.daqiandy.widgets.CricketCircularImageView

class CricketSquadsAdapter(data: MutableList<Pair<PlayersBean?, PlayersBean?>>) :
    BaseQuickAdapter<Pair<PlayersBean?, PlayersBean?>, BaseViewHolder>(
        R.layout.item_cricket_squads,
        data
    ) {

    /**
     * Rows are recycled, so both branches of each null check set visibility explicitly; otherwise
     * a reused row could keep a side hidden or show the previous player's data.
     */
    override fun convert(holder: BaseViewHolder, item: Pair<PlayersBean?, PlayersBean?>) {


        val match_constraint = holder.getView<ConstraintLayout>(R.id.match_constraint)
        val bench_constraint = holder.getView<ConstraintLayout>(R.id.bench_constraint)

        val team1_image = holder.getView<CricketCircularImageView>(R.id.team1_image)
        val team2_image = holder.getView<CricketCircularImageView>(R.id.team2_image)

        val user_name1 = holder.getView<TextView>(R.id.user_name1)
        val user_name2 = holder.getView<TextView>(R.id.user_name2)

        val post_type1 = holder.getView<TextView>(R.id.post_type1)
        val post_type2 = holder.getView<TextView>(R.id.post_type2)

        team1_image.setMargin(0, 46)
        team2_image.setMargin(0, 46)

        val placeholderImg = R.drawable.ic_cricket_normal_user_avatar

        // INVISIBLE rather than GONE keeps the empty side's space, so the other side stays in its
        // place; for example, a pair of (player, null) still shows the first player where it would
        // normally be.
        if (item.first == null) {
            match_constraint.visibility = View.INVISIBLE
        } else {
            match_constraint.visibility = View.VISIBLE
            team1_image.img
                .loadCommonNet(context, item.first?.logo, placeholderImg, 46)
            // A missing name or role shows as empty text rather than leaving text from a recycled
            // row.
            user_name1.text = item.first?.name ?: ""
            post_type1.text = item.first?.playerRoleType ?: ""
        }

        if (item.second == null) {
            bench_constraint.visibility = View.INVISIBLE
        } else {
            bench_constraint.visibility = View.VISIBLE
            team2_image.img
                .loadCircleImageNet(context, item.second?.logo, placeholderImg, 46)
            user_name2.text = item.second?.name ?: ""
            post_type2.text = item.second?.playerRoleType ?: ""
        }
    }
}
