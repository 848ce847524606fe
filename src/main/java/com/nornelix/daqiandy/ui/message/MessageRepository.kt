/*
 * Forwards message-centre requests to UserService, each wrapped by executeResp: the message list,
 * one message's details, marking a message read, and the reply and like lists.
 */
package com.nornelix.daqiandy.ui.message

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.UserService
import com.nornelix.daqiandy.requestBody.MessageInfoBody
import com.nornelix.daqiandy.requestBody.MessageListBody
import com.nornelix.daqiandy.requestBody.PageSizeBody
import com.nornelix.daqiandy.requestBody.ReadMessageBody

class MessageRepository : BaseRepository() {

    private val mService: UserService = HttpManager.instance.getService(UserService::class.java)

    suspend fun getMessageList(body: MessageListBody) = executeResp(mService.getMessageList(body))

    suspend fun getMessageInfo(body: MessageInfoBody) = executeResp(mService.getMessageInfo(body))

    suspend fun readMessageInfo(body: ReadMessageBody) = executeResp(mService.readMessageInfo(body))

    /**
     * Reply and like lists take the same PageSizeBody, so both are paged the same way.
     */
    suspend fun getMessageReplyList(body: PageSizeBody) = executeResp(mService.getMessageReplyList(body))

    suspend fun getMessageLikeList(body: PageSizeBody) = executeResp(mService.getMessageLikeList(body))
}
