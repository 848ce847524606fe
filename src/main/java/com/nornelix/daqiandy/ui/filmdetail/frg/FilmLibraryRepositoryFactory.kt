/*
 * Holds a singleton factory object whose invoke builds a new FilmLibraryRepository each time, so
 * no repository is shared between calls.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import com.nornelix.daqiandy.ui.filmlibrary.FilmLibraryRepository

internal object FilmLibraryRepositoryFactory : () -> FilmLibraryRepository {
    override fun invoke(): FilmLibraryRepository {
        return FilmLibraryRepository()
    }

}
