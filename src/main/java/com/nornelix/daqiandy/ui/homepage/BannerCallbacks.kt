/*
 * Empty suspend handlers for banner errors and empty results that need no action.
 */
package com.nornelix.daqiandy.ui.homepage

import com.nornelix.base.exption.HandleException

internal val bannerErrorHandler: suspend (HandleException) -> Unit = {}

internal val emptyBannerCallback: suspend () -> Unit = {}
