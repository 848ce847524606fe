/*
 * Opens a tapped game in GameActivity when its URL resolves, then requests ads by id.
 */
package com.nornelix.daqiandy.ui.mine

import android.content.Context
import com.nornelix.daqiandy.bean.GameBean
import com.nornelix.daqiandy.ui.game.GameActivity
import com.nornelix.daqiandy.utils.GameUtil

fun clickGame(context: Context?, bean: GameBean, model: MineViewModel) {
    val url = GameUtil.getUrl(context, bean.gamePlayUrl)
    // Both the raw and the resolved URLs must be non-empty, and a null context skips opening.
    if (!bean.gamePlayUrl.isNullOrEmpty() && !url.isNullOrEmpty()) {
        context?.let { GameActivity.open(it, url) }
    }
    bean.id?.let { model.showAds(it.toLong()) }
    // Both showAds calls run whether or not the game opened.
    model.gameMore?.id?.let { model.showAds(it.toLong()) }
}
