package com.nornelix.daqiandy.ui.ads

import android.os.Build
import android.view.WindowManager
import androidx.annotation.RequiresApi

object CutoutHelper {

    /** Sets how the window meets a display cutout (mode: LAYOUT_IN_DISPLAY_CUTOUT_MODE_*). */
    @RequiresApi(Build.VERSION_CODES.P)
    fun setCutoutMode(params: WindowManager.LayoutParams, mode: Int) {
        params.layoutInDisplayCutoutMode = mode
    }
}
