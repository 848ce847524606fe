package com.nornelix.base

import com.nornelix.base.exption.HandleException

open class BaseRepository {

    /**
     * Code 200 is success and carries data; any other code becomes an Error with the server's
     * code and message.
     */
    fun <T> executeResp(resp: BaseResp<T>): ResState<T> {
        return if (resp.code == SUCCESS_CODE) {
            ResState.Success(resp.data)
        } else {
            ResState.Error(HandleException(resp.code, resp.msg))
        }
    }

    companion object {
        const val SUCCESS_CODE = 200
    }
}
