/*
 * Checks whether a string is an optionally signed decimal such as "-12.5"; null or empty input
 * gives false.
 */
package com.nornelix.base.utils

import java.util.regex.Pattern

object FormatUtils {

    fun isNumeric(str: String?): Boolean {
        if (str.isNullOrEmpty()) {
            return false
        }
        val p = Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?$")
        val m = p.matcher(str)
        return m.matches()
    }
}
