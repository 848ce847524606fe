/*
 * Returns a new HomePageRepository on each call; no instance is shared.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.ui.homepage.HomePageRepository

internal fun homePageRepository(): HomePageRepository {
    return HomePageRepository()
}
