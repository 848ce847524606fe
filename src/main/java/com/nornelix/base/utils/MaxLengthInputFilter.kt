/*
 * Same length limit and toast as InputLengthFilter, under another name.
 */
package com.nornelix.base.utils

import android.content.Context

class MaxLengthInputFilter(context: Context, maxLength: Int) : InputLengthFilter(context, maxLength)
