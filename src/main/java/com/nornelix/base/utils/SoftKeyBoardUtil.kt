package com.nornelix.base.utils

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object SoftKeyBoardUtil {

    private fun imm(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun showKeyBord(view: View, context: Context?) {
        view.requestFocus()
        imm(context ?: view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hintKeyBoards(view: View) {
        imm(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideSoftKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        imm(activity).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the keyboard of an activity; other contexts have no window to hide it from. */
    fun closeKeyboard(context: Context?) {
        if (context is Activity) hideSoftKeyboard(context)
    }

    /**
     * True when the focused view is an EditText and the touch lands outside it.
     */
    fun isShouldHideKeyBord(view: View?, ev: MotionEvent): Boolean {
        if (view !is EditText) return false
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        return !(ev.x > left && ev.x < left + view.width && ev.y > top && ev.y < top + view.height)
    }
}
