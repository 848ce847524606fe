package com.nornelix.daqiandy.widgets

import android.content.Context

/** The live TV language pills: a ScaleTransitionPagerTitleView. */
class ScaleTransitionPager2TitleView(context: Context?) : ScaleTransitionPagerTitleView(context)
