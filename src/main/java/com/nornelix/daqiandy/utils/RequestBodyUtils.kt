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

    /** The body map for a JSON request; entries without a value are left out. */
    fun initRequestBody(data: Map<String, String?>): HashMap<String, String> {
        val body = HashMap<String, String>()
        data.forEach { (key, value) -> if (value != null) body[key] = value }
        return body
    }
}
