package com.nornelix.daqiandy.utils

object ListUtil {

    /** Splits [source] in order into chunks of [length]; the last chunk holds the rest. */
    fun <T> averageAssignFixLength(source: List<T>?, length: Int): MutableList<MutableList<T>> =
        source.orEmpty().chunked(length) { it.toMutableList() }.toMutableList()
}
