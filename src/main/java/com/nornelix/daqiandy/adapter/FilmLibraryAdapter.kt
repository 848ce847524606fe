/*
 * Binds a film library grid that can enter a selection mode through the EditListAdapter members.
 * editState and each FilmLibrary's selectState form the shared state. select and setEditState1
 * change that state and redraw every row, and convert reads it to show each row's select marker.
 * Each row also shows a cover, a score, an episode count chosen by movie type and a membership
 * icon.
 */
package com.nornelix.daqiandy.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadResImage
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.FilmLibrary
import com.nornelix.daqiandy.ui.collection.EditListAdapter
import kotlin.jvm.JvmName

class FilmLibraryAdapter(data: MutableList<FilmLibrary>) :
    BaseQuickAdapter<FilmLibrary, BaseViewHolder>(R.layout.rlv_flim_lib_item, data), EditListAdapter {

    /**
     * Holds the last index passed to select and starts at -1; nothing in this class reads it.
     */
    var selectPosition = -1

    override var editState = false



    @SuppressLint("NotifyDataSetChanged")
    override fun select(current: Int) {
        // Flips the item's selectState rather than setting it, so selecting the same index twice
        // deselects it. current must be a valid index into data, or the lookup throws.
        selectPosition = current
        val library = data[selectPosition]
       library.selectState =  !(library.selectState)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setEditState1(currState: Boolean) {
        // Every row is redrawn so that convert can show or hide all select markers at once.
        editState = currState
        notifyDataSetChanged()
    }




    override fun convert(holder: BaseViewHolder, item: FilmLibrary) {
        item.coverVerticalImage?.let { holder.getView<ImageView>(R.id.img).loadRoundImageNet1(context, it, scaleWithImage = 110) }
        holder.setText(R.id.tv_score, item.score)


        holder.setVisible(R.id.img_select, editState)
        val imgSelect = holder.getView<ImageView>(R.id.img_select)
        // The marker becomes INVISIBLE rather than GONE, so it keeps its space when not editing.
        imgSelect.visibility = if (editState) View.VISIBLE else View.INVISIBLE



        LogUtils.log("item.id====" + item.id.toString())
        // The marker's selected state mirrors selectState, which select toggles.
        imgSelect.isSelected = item.selectState


        val tvNum = holder.getView<TextView>(R.id.tv_num)
        // Types 1 and 3 show a count. Type 2 hides it. Any other type leaves the visibility the
        // recycled view already had.
        when (item.movieType) {
            1,3->{
                tvNum.visibility = View.VISIBLE
                if (item.updateNumber != null && item.totalNumber != null) {
                    // Below the total, the update-count string is used; for example, 8 of 16
                    // formats 8. Otherwise the total string is used; for example, 16 of 16 formats
                    // 16.
                    if ((item.updateNumber ?: 0) < (item.totalNumber ?: 0)) {
                        val updateStr = context.getString(R.string.library_update_num)
                        tvNum.text = String.format(updateStr, item.updateNumber)
                    } else {
                        val totalStr = context.getString(R.string.library_total_num)
                        tvNum.text = String.format(totalStr, item.totalNumber)
                    }
                } else {
                    // If either number is null, the count view stays visible but empty.
                    tvNum.text = ""
                }
            }
            2->{
                tvNum.visibility = View.GONE
            }

        }


        // memberLevel 1 selects the VIP icon and 2 the premium icon; any other value hides it.
        if (item.memberLevel == 1) {
            //vip
            holder.setVisible(R.id.imgPremiumVip, true)
            holder.getView<ImageView>(R.id.imgPremiumVip).loadResImage(
                context,
                R.drawable.ic_user_name_vip
            )
        } else if (item.memberLevel == 2) {
           //pvip
            holder.setVisible(R.id.imgPremiumVip, true)
            holder.getView<ImageView>(R.id.imgPremiumVip).loadResImage(
                context,
                R.drawable.ic_user_name_premium_vip
            )
        } else {
            holder.setVisible(R.id.imgPremiumVip, false)
        }
    }
}
