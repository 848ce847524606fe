package com.nornelix.daqiandy.widgets

import android.content.Context
import android.graphics.Typeface

/**
 * The score card's innings tabs: only the colour changes with selection, the weight stays normal.
 */
class ScaleTransitionPager4TitleView(context: Context?) : ScaleTransitionPagerTitleView(context) {

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }
}
