package com.nornelix.daqiandy.widgets

import android.content.Context

/**
 * The language tabs' title: scales and turns bold like ScaleTransitionPagerTitleView.
 */
class ScaleTransitionPager1TitleView(context: Context?) : ScaleTransitionPagerTitleView(context)
