/*
 * Factory function object whose invoke builds and returns a new FilmDetailRepository on each call.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.daqiandy.ui.filmdetail.FilmDetailRepository

object FilmDetailRepositoryProvider : () -> FilmDetailRepository {
    override fun invoke(): FilmDetailRepository {
        return FilmDetailRepository()
    }
}
