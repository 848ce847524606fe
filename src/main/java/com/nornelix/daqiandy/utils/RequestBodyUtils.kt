package com.nornelix.daqiandy.utils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.net.URLConnection

object RequestBodyUtils {

    /** The file as a multipart body, typed by its name (image/png …). */
    fun getRequestBody(file: File): RequestBody {
        val type = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
        return file.asRequestBody(type.toMediaTypeOrNull())
    }
}
