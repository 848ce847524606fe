/*
 * Acts as a no-argument function that builds a new SportsRepository each time it is invoked.
 */
package com.nornelix.daqiandy.ui.sportcircket

import com.nornelix.daqiandy.ui.sports.SportsRepository

object SportsRepositoryFactory:()->SportsRepository {
    override fun invoke(): SportsRepository {
        return SportsRepository()
    }
}
