/*
 * Main-thread handler for the film detail screen. A message whose what is 0 clears the view
 * model's mTempHasSelectedDown flag, and other message codes do nothing.
 */
package com.nornelix.daqiandy.ui.filmdetail

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

class FilmDetailActivityHandler(filmDetailActivity: FilmDetailActivity) : Handler(Looper.getMainLooper()) {
    /**
     * Weak reference, so queued messages do not keep the activity alive; after it is collected the
     * safe-call chain makes messages no-ops.
     */
    var mFilmDetailActivityWeakReference: WeakReference<FilmDetailActivity>? = null

    companion object {
        val HANDLE_MESSAGE_UPDATE_DOWN_FASK_STATUS: Int = 0
    }

    init {
        mFilmDetailActivityWeakReference = WeakReference<FilmDetailActivity>(filmDetailActivity)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            HANDLE_MESSAGE_UPDATE_DOWN_FASK_STATUS -> {
                mFilmDetailActivityWeakReference?.get()?.viewModel?.mTempHasSelectedDown = false
            }

        }
    }
}
