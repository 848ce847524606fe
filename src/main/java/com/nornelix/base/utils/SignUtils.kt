package com.nornelix.base.utils

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Request signing and response decryption for the server protocol.
 * Sign: lower-case hex MD5 of the pairs sorted by key and joined as "k1=v1&k2=v2", with
 * "&key=<key>" appended when a key is given.
 * Decrypt: Base64 text holding a 16-byte IV followed by AES/CBC/PKCS5Padding cipher text, under the
 * AES-256 key SHA-256(key).
 */
object SignUtils {

    fun md5(text: String?): String = hex(MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray()))

    /** The signing form of the server's security key. */
    fun formatSecurityKey(securityKey: String?): String = md5(securityKey)

    fun getKey(securityKey: String?): String = formatSecurityKey(securityKey)

    fun getSign(params: Map<String, String>, key: String? = null): String {
        val joined = params.entries.sortedBy { it.key }.joinToString("&") { "${it.key}=${it.value}" }
        return md5(if (key == null) joined else "$joined&key=$key")
    }

    fun sign(params: Map<String, String>, key: String?): String = getSign(params, key)

    /**
     * The query of params in the map's order (a sorted map keeps equal keys), ending with its sign.
     */
    fun getSignQuery(params: Map<String, String>): String {
        val query = params.entries.joinToString("&") { "${it.key}=${it.value}" }
        return "$query&sign=${getSign(params)}"
    }

    fun decrypt(data: String, key: String): String {
        val bytes = Base64.decode(data, Base64.DEFAULT)
        val secret = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray()), "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, secret, IvParameterSpec(bytes, 0, 16))
        return String(cipher.doFinal(bytes, 16, bytes.size - 16))
    }

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}
