/*
 * Shared constants: the 401 status code and a missing-episode-id message.
 */
package com.nornelix.base.exption

object HandleExceptionCode {

    val CODE_401 = 401

    var FILM_DETAIL_EP_ID: String = "film episode id is null"
}
