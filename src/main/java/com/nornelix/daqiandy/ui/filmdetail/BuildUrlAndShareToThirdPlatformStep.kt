/*
 * Declares a suspending, argument-free step whose body is empty, so calls return immediately.
 */
package com.nornelix.daqiandy.ui.filmdetail

internal suspend fun buildUrlAndShareToThirdPlatformStep() {

}
