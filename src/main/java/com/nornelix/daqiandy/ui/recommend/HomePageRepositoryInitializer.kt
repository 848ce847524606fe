/*
 * Builds and returns a new HomePageRepository each time it is invoked, acting as a zero-argument
 * factory function.
 */
package com.nornelix.daqiandy.ui.recommend

import com.nornelix.daqiandy.ui.homepage.HomePageRepository

internal object HomePageRepositoryInitializer : Function0<HomePageRepository> {
    override fun invoke(): HomePageRepository {
        return HomePageRepository()
    }
}
