/*
 * Does nothing and returns Unit; despite being suspend, it never suspends.
 */
package com.nornelix.daqiandy.ui.recommend

internal suspend fun recommendViewModelAddLibrary3() {}
