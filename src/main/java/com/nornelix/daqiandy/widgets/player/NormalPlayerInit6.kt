/*
 * Listens for system caption setting changes. Each override calls the base implementation, then
 * logs the new value through LogUtils. It records changes to enabled state, font scale, locale and
 * user style, and does nothing else with them.
 */
package com.nornelix.daqiandy.widgets.player

import android.view.accessibility.CaptioningManager

import com.nornelix.base.utils.LogUtils

import java.util.Locale

class NormalPlayerInit6 : CaptioningManager.CaptioningChangeListener() {
    override fun onEnabledChanged(enabled: Boolean) {
        super.onEnabledChanged(enabled)
        LogUtils.log("投屏回调-- onEnabledChanged($enabled)")
    }

    override fun onFontScaleChanged(fontScale: Float) {
        super.onFontScaleChanged(fontScale)
        LogUtils.log("投屏回调-- onFontScaleChanged($fontScale)")

    }

    override fun onLocaleChanged(locale: Locale?) {
        super.onLocaleChanged(locale)
        LogUtils.log("投屏回调-- onLocaleChanged($locale)")
    }

    override fun onUserStyleChanged(userStyle: CaptioningManager.CaptionStyle) {
        super.onUserStyleChanged(userStyle)
        LogUtils.log("投屏回调-- onUserStyleChanged($userStyle)")
    }
}
