/*
 * Factory function object that returns a new FilmLibraryRepository instance on every call.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.daqiandy.ui.filmlibrary.FilmLibraryRepository

object FilmLibraryRepositoryProvider : () -> FilmLibraryRepository {
    override fun invoke(): FilmLibraryRepository = FilmLibraryRepository()
}
