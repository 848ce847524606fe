/*
 * Shows a TextView's text either cut to a fixed number of lines and ending in a styled collapse
 * suffix, or whole with an expand suffix appended. The setters only store the content, the
 * suffixes, the icon tag and one style per suffix, so call expand or collapse afterwards to
 * redraw. Both of those set isCollapsed and call show, which needs the view's width. Before
 * layout, show falls back to a plain line limit and retries once after a post. Once there is a
 * width, it measures candidate prefixes with StaticLayout and binary-searches the longest one that
 * still fits with the suffix.
 */
package com.nornelix.daqiandy.utils

import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * A text that collapses to the TextView's max lines (3 when it has none) ending in a collapse
 * suffix ("...more"), and expands to the whole text followed by an expand suffix ("less"). Each
 * suffix can carry a coloured, clickable range and an icon in place of the icon tag.
 */
class TextViewSuffixWrapper(private val textView: TextView) {

    /**
     * start and end are character indexes into the suffix string; color and icon are resource ids
     * that are resolved each time a suffix is built.
     */
    private class SuffixStyle(val start: Int, val end: Int, val color: Int, val icon: Int, val onClick: (View) -> Unit)

    /**
     * maxLines is read only once, at construction. This matters because show later sets it to
     * Int.MAX_VALUE. A value of Int.MAX_VALUE (no limit), 0 or a negative value falls back to 3.
     */
    private val collapsedLines = textView.maxLines.takeIf { it in 1 until Int.MAX_VALUE } ?: 3
    private var mainContent: CharSequence = ""
    private var iconTag: String? = null
    /**
     * Key true holds the collapse suffix style and key false the expand suffix style. Calling
     * suffixColor again for the same key replaces the earlier style.
     */
    private val suffixStyles = HashMap<Boolean, SuffixStyle>()

    var collapseSuffix: String? = null
        private set
    var expandSuffix: String? = null
        private set

    /** Runs on expand and collapse when they animate; null for none. */
    var transition: Transition? = AutoTransition()

    var isCollapsed = true
        private set

    /**
     * This and the three setters below only store values; the view keeps its old text until expand
     * or collapse runs show.
     */
    fun setMainContent(content: CharSequence) {
        mainContent = content
    }

    fun setCollapseSuffix(suffix: String) {
        collapseSuffix = suffix
    }

    fun setExpandSuffix(suffix: String) {
        expandSuffix = suffix
    }

    fun setIconTag(tag: String) {
        iconTag = tag
    }

    /** Styles chars [start, end) of the collapse suffix ([forCollapse]) or of the expand suffix. */
    fun suffixColor(forCollapse: Boolean, start: Int, end: Int, @ColorRes color: Int, @DrawableRes icon: Int, onClick: (View) -> Unit) {
        suffixStyles[forCollapse] = SuffixStyle(start, end, color, icon, onClick)
    }

    fun expand(animate: Boolean = true) {
        isCollapsed = false
        show(animate)
    }

    fun collapse(animate: Boolean = true) {
        isCollapsed = true
        show(animate)
    }

    private fun show(animate: Boolean) {
        if (textView.width == 0) {
            // Not laid out yet: cut by lines for now, measure once there is a width.
            textView.maxLines = if (isCollapsed) collapsedLines else Int.MAX_VALUE
            textView.text = mainContent
            // The post runs after the pending layout pass. If the width is still 0 at that point,
            // nothing is retried again.
            textView.post { if (textView.width > 0) show(false) }
            return
        }
        val parent = textView.parent as? ViewGroup
        val anim = transition
        // The transition has to begin before the text changes so that the resulting size change is
        // animated.
        if (animate && parent != null && anim != null) TransitionManager.beginDelayedTransition(parent, anim)
        // The collapsed text is already cut to fit, so a line limit here would only clip the
        // expanded text.
        textView.maxLines = Int.MAX_VALUE
        // Without LinkMovementMethod, the ClickableSpan on the suffix would not receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = if (isCollapsed) collapsedText() else SpannableStringBuilder(mainContent).append(styled(expandSuffix, false))
    }

    /** The longest start of the text that fits the collapsed lines together with the suffix. */
    private fun collapsedText(): CharSequence {
        // Text that fits whole is shown without any suffix.
        if (fits(mainContent)) return mainContent
        val suffix = styled(collapseSuffix, true)
        var low = 0
        var high = mainContent.length
        while (low < high) {
            // Rounding mid upward guarantees that low = mid always makes progress. For example,
            // with a length of 10: mid 5 fits (low 5), mid 8 fails (high 7), mid 6 fits (low 6),
            // mid 7 fails (high 6), so the cut is 6. A cut of 0 is returned even if the suffix
            // alone overflows.
            val mid = (low + high + 1) / 2
            if (fits(SpannableStringBuilder(mainContent, 0, mid).append(suffix))) low = mid else high = mid - 1
        }
        return SpannableStringBuilder(mainContent, 0, low).append(suffix)
    }

    @Suppress("DEPRECATION")
    private fun fits(text: CharSequence): Boolean {
        // The width is the text area inside the compound padding, kept at least 1 so StaticLayout
        // gets a positive width.
        val width = (textView.width - textView.compoundPaddingLeft - textView.compoundPaddingRight).coerceAtLeast(1)
        val layout = StaticLayout(
            text, textView.paint, width, Layout.Alignment.ALIGN_NORMAL,
            textView.lineSpacingMultiplier, textView.lineSpacingExtra, textView.includeFontPadding
        )
        return layout.lineCount <= collapsedLines
    }

    private fun styled(suffix: String?, forCollapse: Boolean): CharSequence {
        // A missing suffix adds nothing, so the collapsed text is just the cut prefix.
        suffix ?: return ""
        val text = SpannableString(suffix)
        val style = suffixStyles[forCollapse] ?: return text
        // The range is clamped into the suffix. For example, with "...more" (length 7) and a style
        // of 3 to 20, the result is 3 to 7.
        val start = style.start.coerceIn(0, suffix.length)
        val end = style.end.coerceIn(start, suffix.length)
        val color = ContextCompat.getColor(textView.context, style.color)
        text.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = style.onClick(widget)

            override fun updateDrawState(ds: TextPaint) {
                // Overriding updateDrawState without calling super keeps the chosen colour instead
                // of the link colour and adds no underline.
                ds.color = color
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tag = iconTag
        // An empty tag is skipped, because indexOf("") would match at 0. Only the first occurrence
        // of the tag gets the icon.
        val tagStart = if (tag.isNullOrEmpty()) -1 else suffix.indexOf(tag)
        if (tag != null && tagStart >= 0) {
            ContextCompat.getDrawable(textView.context, style.icon)?.let { drawable ->
                val size = textView.textSize.toInt()
                drawable.setBounds(0, 0, size, size)
                text.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), tagStart, tagStart + tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return text
    }
}
