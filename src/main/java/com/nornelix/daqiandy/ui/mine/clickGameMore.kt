/*
 * Opens the model's game-more redirect URL in GameActivity, using its title as the title.
 */
package com.nornelix.daqiandy.ui.mine

import android.content.Context
import com.nornelix.daqiandy.ui.game.GameActivity
import com.nornelix.daqiandy.utils.GameUtil

fun clickGameMore(context: Context, model: MineViewModel) {
    // When the resolved URL is null, nothing opens.
    GameUtil.getUrl(context, model.gameMore?.redirectUrl)?.let {
        GameActivity.open(context, it, model.gameMore?.title)
    }
}
