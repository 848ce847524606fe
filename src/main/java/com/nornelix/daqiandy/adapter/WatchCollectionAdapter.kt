/*
 * Binds WatchCollection items into the watch row. Each row gets a cover, a title, a member-level
 * icon, and a state indicator that is animated or static depending on status; the score and the
 * view with id view are hidden. BaseQuickAdapter uses the first convert for a full bind and the
 * payload overload when a change carries a non-empty payload list. That overload re-applies only
 * the state indicator, so status can be refreshed without reloading the cover or title.
 * ITEM_PAYLOAD is a fixed string constant usable as such a payload.
 */
package com.nornelix.daqiandy.adapter

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadResImage
import com.nornelix.base.ext.loadRoundImageNet
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.WatchCollection

class WatchCollectionAdapter(data: MutableList<WatchCollection>) :
    BaseQuickAdapter<WatchCollection, BaseViewHolder>(R.layout.rlv_watch_item, data) {
    companion object {
        const val ITEM_PAYLOAD = "ITEM_PAYLOAD"
    }

    override fun convert(holder: BaseViewHolder, item: WatchCollection) {
        // A null or empty cover still calls the loader, with an empty string, so this view gets a
        // new load request on every bind.
        if (item.coverImage.isNullOrEmpty()) {
            holder.getView<ImageView>(R.id.img_cover).loadRoundImageNet(
                context, ""
            )
        } else {
            holder.getView<ImageView>(R.id.img_cover).loadRoundImageNet(
                context, item.coverImage!!
            )
        }



        holder.setVisible(R.id.tv_score, false)
        holder.setVisible(R.id.view, false)
        holder.setText(R.id.tv_name, item.title)

        val img_state: ImageView = holder.getView(R.id.img_state)
        val lavFilmListAnimationView: LottieAnimationView = holder.getView(
            R.id.lavFilmListAnimationView)

        // Only status 1 hides the static image and shows and starts the Lottie animation; any
        // other value, null included, shows the static image instead.
        if (item.status == 1) {
            img_state.visibility = View.GONE
            lavFilmListAnimationView.visibility = View.VISIBLE
            // playAnimation is queued with post, so it runs after this bind returns and after the
            // view has been made visible.
            lavFilmListAnimationView.post {
                lavFilmListAnimationView.playAnimation()
            }
        } else {
            img_state.visibility = View.VISIBLE
            lavFilmListAnimationView.visibility = View.GONE
        }

        when (item.memberLevel) {
            1 -> {
                holder.setVisible(R.id.imgPremiumVip, true)
                holder.getView<ImageView>(R.id.imgPremiumVip).loadResImage(context, R.drawable.ic_user_name_vip)
            }
            2 -> {
                holder.setVisible(R.id.imgPremiumVip, true)
                holder.getView<ImageView>(R.id.imgPremiumVip).loadResImage(context, R.drawable.ic_user_name_premium_vip)
            }
            else -> {holder.setVisible(R.id.imgPremiumVip, false)}
        }

    }

    /**
     * The state block here must stay identical to the one in the full convert, since either path
     * may be the last to draw a given row.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: WatchCollection,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        val img_state:ImageView = holder.getView(R.id.img_state)
        val lavFilmListAnimationView:LottieAnimationView = holder.getView(R.id.lavFilmListAnimationView)

        if (item.status == 1){
            img_state.visibility = View.GONE
            lavFilmListAnimationView.visibility = View.VISIBLE
            lavFilmListAnimationView.post {
                lavFilmListAnimationView.playAnimation()
            }
        }else{
            img_state.visibility = View.VISIBLE
            lavFilmListAnimationView.visibility = View.GONE
        }
    }
}
