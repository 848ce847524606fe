/*
 * Calls the film service for the user's library: listing, adding and deleting films, reading and
 * clearing library state, reading the state of several films, unlock state and unlock, and
 * reporting a click type. Each call hands the service's response to BaseRepository.executeResp.
 */
package com.nornelix.daqiandy.ui.filmlibrary

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.FilmService
import com.nornelix.daqiandy.requestBody.ClickTypeBody
import com.nornelix.daqiandy.requestBody.FilmUnlockBody
import com.nornelix.daqiandy.requestBody.FilmUnlockStateBody
import com.nornelix.daqiandy.requestBody.LibraryAddBody
import com.nornelix.daqiandy.requestBody.LibraryBody
import com.nornelix.daqiandy.requestBody.LibraryDeleteBody
import com.nornelix.daqiandy.requestBody.LibraryStateBody
import com.nornelix.daqiandy.requestBody.LibraryStateListBody

class FilmLibraryRepository : BaseRepository() {

    private val mService: FilmService = HttpManager.instance.getService(FilmService::class.java)

    suspend fun getFilmLibrary(body: LibraryBody) = executeResp(mService.getFilmLibrary(body))

    suspend fun addFilmLibrary(body: LibraryAddBody) = executeResp(mService.addFilmLibrary(body))

    suspend fun deleteFilmLibrary(body: LibraryDeleteBody) = executeResp(mService.deleteFilmLibrary(body))

    suspend fun getFilmLibraryState(body: LibraryStateBody) = executeResp(mService.getFilmLibraryState(body))

    suspend fun deleteFilmLibraryState(body: LibraryStateBody) = executeResp(mService.deleteFilmLibraryState(body))

    suspend fun getFilmLibraryStateList(body: LibraryStateListBody) = executeResp(mService.getFilmLibraryStateList(body))

    suspend fun getFilmUnlockState(body: FilmUnlockStateBody) = executeResp(mService.getFilmUnlockState(body))

    /**
     * Calls the service's setFilmUnlock.
     */
    suspend fun filmUnlock(body: FilmUnlockBody) = executeResp(mService.setFilmUnlock(body))

    suspend fun setClickType(body: ClickTypeBody) = executeResp(mService.setClickType(body))
}
