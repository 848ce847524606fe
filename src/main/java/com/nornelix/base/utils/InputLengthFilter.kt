package com.nornelix.base.utils

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import com.nornelix.base.R

/**
 * Keeps the text at most maxLength characters and tells the user when input is cut.
 */
open class InputLengthFilter(private val context: Context, private val maxLength: Int) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val keep = maxLength - (dest.length - (dend - dstart))
        if (keep >= end - start) return null
        ToastUtil.show(context, context.getString(R.string.base_input_max_length, maxLength))
        return if (keep <= 0) "" else source.subSequence(start, start + keep)
    }
}
