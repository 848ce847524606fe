/*
 * Shows HighLightBean titles with the text between each pair of server tags coloured. setLabel
 * stores the two tag strings, and convert turns each title into spanned text through highLight, so
 * colouring needs setLabel to have been called first.
 */
package com.nornelix.daqiandy.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.getCompatColor
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.HighLightBean

/**
 * Suggestions while typing. The server marks the matched part of a title with a start and an end
 * tag; the tags are dropped and the part between them is coloured, e.g. "<em>Iron</em> Man".
 */
class SearchAdapter(data: MutableList<HighLightBean>) :
    BaseQuickAdapter<HighLightBean, BaseViewHolder>(R.layout.item_search_high_light, data) {

    private var startTag: String? = null
    private var endTag: String? = null

    /**
     * Does not notify, so rows already bound keep their old text until they are rebound.
     */
    fun setLabel(startTag: String?, endTag: String?) {
        this.startTag = startTag
        this.endTag = endTag
    }

    override fun convert(holder: BaseViewHolder, item: HighLightBean) {
        holder.setText(R.id.tv_name, highLight(item.title ?: ""))
    }

    private fun highLight(title: String): CharSequence {
        val start = startTag
        val end = endTag
        // If either tag is null or empty, the title is shown unchanged, tags included.
        if (start.isNullOrEmpty() || end.isNullOrEmpty()) return title
        val builder = SpannableStringBuilder()
        var from = 0
        while (true) {
            val open = title.indexOf(start, from)
            // The end tag is searched for only after the start tag; for example, "<em>Iron</em>"
            // gives open 0 and close 8.
            val close = if (open < 0) -1 else title.indexOf(end, open + start.length)
            // The loop stops when there is no further start tag or no end tag after it; any
            // unmatched tag stays in the remaining plain text.
            if (close < 0) break
            // Copies the plain text between the previous match and this start tag.
            builder.append(title, from, open)
            val spanStart = builder.length
            builder.append(title, open + start.length, close)
            builder.setSpan(
                ForegroundColorSpan(context.getCompatColor(R.color.color_FFE291)),
                spanStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Skips past the end tag; for example, close 8 plus a five-character end tag makes
            // from 13.
            from = close + end.length
        }
        return builder.append(title, from, title.length)
    }
}
