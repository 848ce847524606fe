package com.nornelix.base

import com.nornelix.base.exption.HandleException
import com.nornelix.base.exption.HandleExceptionUtil

open class BaseRepository {

    /**
     * Code 200 is success and carries data; any other code becomes an Error with the server's
     * code and message. A missing body (services that declare a nullable response) is an Error.
     */
    fun <T> executeResp(resp: BaseResp<T>?): ResState<T> {
        return if (resp == null) {
            ResState.Error(HandleExceptionUtil.errorHandle(NullPointerException()))
        } else if (resp.code == SUCCESS_CODE) {
            ResState.Success(resp.data)
        } else {
            ResState.Error(HandleException(resp.code, resp.msg))
        }
    }

    companion object {
        const val SUCCESS_CODE = 200
    }
}
