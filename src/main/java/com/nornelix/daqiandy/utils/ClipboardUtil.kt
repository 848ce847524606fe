/*
 * Reads and clears the system clipboard through the application context, fetching the
 * ClipboardManager again on each access.
 */
package com.nornelix.daqiandy.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import com.nornelix.base.utils.AppUtils

object ClipboardUtil {

    private val clipboard: ClipboardManager?
        get() = AppUtils.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

    /** The text on the clipboard, or null when it holds none. */
    fun getText(): String? {
        val clip = clipboard?.primaryClip ?: return null
        if (clip.itemCount == 0) return null
        // Only the first item is read; coerceToText turns items that are not text, such as URIs,
        // into text.
        return clip.getItemAt(0).coerceToText(AppUtils.getAppContext())?.toString()
    }

    fun clear() {
        val manager = clipboard ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            manager.clearPrimaryClip()
        } else {
            // Before API 28 there is no call to clear the clipboard, so an empty plain-text clip
            // replaces the contents.
            manager.setPrimaryClip(ClipData.newPlainText("", ""))
        }
    }
}
