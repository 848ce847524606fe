package com.nornelix.daqiandy.ui.filmdetail.frg

/**
 * 选择音轨
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
private const val ARG_PARAM3 = "param3"

private const val ARG_PARAM4 = "param4"
private const val ARG_PARAM5 = "param5"
