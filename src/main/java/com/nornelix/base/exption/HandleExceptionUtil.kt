/*
 * Turns a caught exception into a HandleException with a status code and a localized message.
 * errorHandle matches the exception type and picks code 400 or 500 with a string resource read
 * through BaseContextHelp's context. It builds the result through defaultError, which also logs
 * the message. An HttpException instead keeps its own HTTP code and message. The raw exception
 * text is logged after the result is built.
 */
package com.nornelix.base.exption

import com.google.gson.JsonSyntaxException
import com.nornelix.base.R
import com.nornelix.base.utils.BaseContextHelp
import com.nornelix.base.utils.LogUtils
import java.io.EOFException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import retrofit2.HttpException

object HandleExceptionUtil {

    private const val TAG = "HandleExceptionUtil"
    /**
     * Every branch builds its result here, so each message is logged before it is wrapped; msg is
     * nullable and is stored as given.
     */
    private val defaultError: (Int, String?) -> HandleException = { code, msg ->
        LogUtils.log(TAG, msg)
        HandleException(
            code = code, msg = msg
        )
    }

    fun errorHandle(
        e: Exception,
        code: Int = 0,
        msg: String = ""
    ): HandleException {
        // The first matching branch wins, so subclasses of IllegalArgumentException such as
        // NumberFormatException also get the parameter-error message, and any unmatched type gets
        // code 500 with the unknown-error text.
        val handleException: HandleException = when (e) {
            is HttpException -> {
                // Example: a 404 response yields HandleException with code 404 and the response's
                // own status message.
                defaultError(e.code(), e.message())
            }

            is UnknownHostException -> defaultError(
                400, BaseContextHelp.instance.context().getString(
                    R.string.http_error_type1
                )
            )

            is SocketTimeoutException -> defaultError(
                400, BaseContextHelp.instance.context().getString(
                    R.string.http_error_type_time_out
                )
            )

            is ConnectException -> defaultError(
                500, BaseContextHelp.instance.context().getString(
                    R.string.http_error_type_fail
                )
            )

            is SocketException -> defaultError(
                500, BaseContextHelp.instance.context().getString(
                    R.string.http_error_type_fail
                )
            )

            is EOFException -> defaultError(
                500, BaseContextHelp.instance.context().getString(
                    R.string.http_error_type_fail
                )
            )

            is IllegalArgumentException -> defaultError(
                400, BaseContextHelp.instance.context().getString(
                    R.string.http_error_type_param_error
                )
            )

            is SSLException -> defaultError(
                500, BaseContextHelp.instance.context().getString(
                    R.string.http_error_type_certificate_error
                )
            )

            is NullPointerException -> defaultError(
                500, BaseContextHelp.instance.context().getString(
                    R.string.http_error_type_data_null
                )
            )

            is JsonSyntaxException -> defaultError(
                500, BaseContextHelp.instance.context().getString(
                    R.string.http_error_type_data_parse_error
                )
            )

            else -> defaultError(
                500, BaseContextHelp.instance.context().getString(
                    R.string.http_error_type_unknow
                )
            )
        }
        LogUtils.log(TAG, e.toString())
        return handleException
    }
}
