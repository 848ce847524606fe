/*
 * Acts as a no-argument function that builds a new HomePageRepository on every call.
 */
package com.nornelix.daqiandy.ui.sportcircket

import com.nornelix.daqiandy.ui.homepage.HomePageRepository

object HomePageRepositoryFactory:()-> HomePageRepository {
    override fun invoke(): HomePageRepository {
        return HomePageRepository()
    }
}
