package com.nornelix.base

/**
 * The server's envelope around every response body.
 */
data class BaseResp<T>(
    val code: Int,
    val msg: String?,
    val data: T
)
