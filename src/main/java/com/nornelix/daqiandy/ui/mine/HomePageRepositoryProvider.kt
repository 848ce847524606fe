/*
 * Singleton function object whose invoke builds and returns a new HomePageRepository on each call;
 * nothing is cached.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.daqiandy.ui.homepage.HomePageRepository

internal object HomePageRepositoryProvider : () -> HomePageRepository {
    override fun invoke(): HomePageRepository {
        return HomePageRepository()
    }

}
