/*
 * Acts as a no-argument function that builds a new SportCricketRepository on each call.
 */
package com.nornelix.daqiandy.ui.sportcircket

object SportCricketRepositoryFactory:()-> SportCricketRepository {
    override fun invoke(): SportCricketRepository {
        return SportCricketRepository()
    }
}
