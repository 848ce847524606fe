/*
 * Holds a file-private VipRepository that is created on first access.
 */
package com.nornelix.daqiandy.ui.homepage

import com.nornelix.daqiandy.ui.vip.VipRepository

private val vipRepository by lazy { VipRepository() }
