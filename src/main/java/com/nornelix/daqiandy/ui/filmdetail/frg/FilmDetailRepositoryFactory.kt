/*
 * Holds a factory function object that builds a new FilmDetailRepository on every invoke call.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import com.nornelix.daqiandy.ui.filmdetail.FilmDetailRepository

internal val FilmDetailRepositoryFactory = object : () -> FilmDetailRepository {
    override fun invoke() = FilmDetailRepository()

}
