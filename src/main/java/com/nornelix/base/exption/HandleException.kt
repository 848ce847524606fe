/*
 * Server code and message; msg is also the Exception message.
 */
package com.nornelix.base.exption

class HandleException(val code: Int = 0, val msg: String? = null) : Exception(msg)
