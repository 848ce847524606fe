/*
 * Binds WatchLib items into the same watch row as the collection list, setting the cover, score,
 * title, state indicator and member icon. The state indicator depends on exists: true shows and
 * plays the Lottie view, while anything else shows the static image. A second convert overload,
 * used by BaseQuickAdapter for binds that carry payloads, repeats only that state logic. A payload
 * update can therefore switch the indicator without touching the cover, score or title.
 * ITEM_PAYLOAD is a fixed string constant that can serve as such a payload.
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
import com.nornelix.daqiandy.bean.WatchLib

class WatchLibAdapter(data: MutableList<WatchLib>) :
    BaseQuickAdapter<WatchLib, BaseViewHolder>(R.layout.rlv_watch_item, data) {
    companion object {
        const val ITEM_PAYLOAD = "ITEM_PAYLOAD"
    }

    override fun convert(holder: BaseViewHolder, item: WatchLib) {
        // A null or empty coverVerticalImage sends an empty string to the loader, so every bind
        // issues a load.
        if (item.coverVerticalImage.isNullOrEmpty()) {
            holder.getView<ImageView>(R.id.img_cover).loadRoundImageNet(
                context, ""
            )
        } else {
            holder.getView<ImageView>(R.id.img_cover).loadRoundImageNet(
                context, item.coverVerticalImage!!
            )
        }

        // Unlike the collection row, which hides the score, this row shows it, passing the value
        // to setText as it is.
        holder.setText(R.id.tv_score, item.score)
        holder.setText(R.id.tv_name, item.title)

        val img_state: ImageView = holder.getView(R.id.img_state)
        val lavFilmListAnimationView: LottieAnimationView = holder.getView(
            R.id.lavFilmListAnimationView)

        // exists is compared with true, so both false and null show the static state image.
        if (item.exists == true){
            img_state.visibility = View.GONE
            lavFilmListAnimationView.visibility = View.VISIBLE
            // Starting the animation is posted to the view's queue so it runs after the bind, once
            // the view is already visible.
            lavFilmListAnimationView.post {
                lavFilmListAnimationView.playAnimation()
            }
        }else{
            img_state.visibility = View.VISIBLE
            lavFilmListAnimationView.visibility = View.GONE
        }

        // Levels 1 and 2 choose the VIP or premium VIP icon; any other value hides it.
        when (item.memberLevel) {
            1 -> {holder.setVisible(R.id.imgPremiumVip, true)
                holder.getView<ImageView>(R.id.imgPremiumVip).loadResImage(context, R.drawable.ic_user_name_vip)
            }
            2 -> {holder.setVisible(R.id.imgPremiumVip, true)
                holder.getView<ImageView>(R.id.imgPremiumVip).loadResImage(context, R.drawable.ic_user_name_premium_vip)
            }
            else -> {holder.setVisible(R.id.imgPremiumVip, false)}
        }
    }

    /**
     * Keeps the state display in step with the full bind, so a payload change to exists is shown
     * here without reloading the cover.
     */
    override fun convert(holder: BaseViewHolder, item: WatchLib, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val img_state:ImageView = holder.getView(R.id.img_state)
        val lavFilmListAnimationView:LottieAnimationView = holder.getView(R.id.lavFilmListAnimationView)

        if (item.exists == true){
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
