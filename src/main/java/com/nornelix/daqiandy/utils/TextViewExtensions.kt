package com.nornelix.daqiandy.utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

/** Applies [span] to the first occurrence of [target] in the text shown, keeping earlier spans. */
private fun TextView.spanTarget(target: String, span: Any) {
    val content = text ?: return
    val start = content.indexOf(target)
    if (target.isEmpty() || start < 0) return
    val spannable = SpannableString(content)
    spannable.setSpan(span, start, start + target.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = spannable
}

/** The whole text in [color], [target] within it in [targetColor]. */
fun TextView.setTargetTextColor(target: String, color: Int, targetColor: Int) {
    setTextColor(color)
    spanTarget(target, ForegroundColorSpan(targetColor))
}

fun TextView.setTargetBoldText(target: String) {
    spanTarget(target, StyleSpan(Typeface.BOLD))
}

/** Makes [target] a link in [color], underlined or not, that runs [onClick]. */
fun TextView.setTargetUnderlineAndSetOnclickText(
    target: String,
    color: Int,
    underline: Boolean = true,
    onClick: () -> Unit
) {
    spanTarget(target, object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = underline
        }
    })
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = 0
}
