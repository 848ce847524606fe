package com.nornelix.daqiandy.ui.filmdetail.helper

import androidx.viewbinding.ViewBinding
import cn.jzvd.Jzvd
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.base.BaseViewModel

/**
 * A screen with one player (live TV, sport video, sport live): back leaves full screen first, the
 * player pauses and resumes with the screen and is released when it closes.
 */
abstract class SimplePlayerMvvmActivity<VB : ViewBinding, VM : BaseViewModel> : BaseMvvmActivity<VB, VM>() {

    override fun onBackPressed() {
        if (Jzvd.backPress()) return
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        Jzvd.releaseAllVideos()
    }
}
