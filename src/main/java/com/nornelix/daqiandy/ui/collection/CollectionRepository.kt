/*
 * Sends the collection requests of UserService through BaseRepository's executeResp: the paged
 * list, the state check, adding and removing one collection, and deleting several at once.
 */
package com.nornelix.daqiandy.ui.collection

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.UserService
import com.nornelix.daqiandy.requestBody.CollectionDeleteBody
import com.nornelix.daqiandy.requestBody.CollectionStateBody
import com.nornelix.daqiandy.requestBody.PageSizeBody

class CollectionRepository : BaseRepository() {

    private val mService: UserService = HttpManager.instance.getService(UserService::class.java)

    suspend fun getCollectionList(body: PageSizeBody) = executeResp(mService.getCollectionList(body))

    /**
     * The state check, add and single delete all take the same CollectionStateBody.
     */
    suspend fun getCollectionState(body: CollectionStateBody) = executeResp(mService.getCollectionState(body))

    suspend fun addCollection(body: CollectionStateBody) = executeResp(mService.addCollection(body))

    suspend fun deleteCollection(body: CollectionStateBody) = executeResp(mService.deleteCollection(body))

    /**
     * The batch delete behind the page's delete button takes its own CollectionDeleteBody.
     */
    suspend fun deleteCollectionList(body: CollectionDeleteBody) = executeResp(mService.deleteCollectionList(body))
}
