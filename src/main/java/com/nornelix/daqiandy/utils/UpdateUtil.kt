package com.nornelix.daqiandy.utils

object UpdateUtil {

    /**
     * Compares two dotted version names part by part as numbers: negative when [local] is older than
     * [server], 0 when equal, positive when newer. Missing parts count as 0 ("1.2" == "1.2.0"); a
     * missing server version never asks for an update.
     */
    fun compareVersionName(local: String?, server: String?): Int {
        if (server.isNullOrBlank()) return 0
        val localParts = local.orEmpty().split(".")
        val serverParts = server.split(".")
        for (i in 0 until maxOf(localParts.size, serverParts.size)) {
            val l = localParts.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val s = serverParts.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (l != s) return l.compareTo(s)
        }
        return 0
    }
}
