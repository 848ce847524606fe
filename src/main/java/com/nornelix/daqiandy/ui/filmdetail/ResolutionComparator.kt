/*
 * Descending resolution comparator for sorting MovieResult video entries.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.bean.MovieResult

// Orders videos by resolution, highest first.
class ResolutionComparator<T> : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // Arguments are swapped, so for resolutions a < b compare returns positive; non-VideoBean
        // arguments fail the cast.
        return compareValues(
            (o2 as MovieResult.VideoBean).resolution, (o1 as MovieResult.VideoBean).resolution
        )
    }

}
