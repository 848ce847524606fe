/*
 * Result of a repository call: Success carries data, Error a HandleException.
 */
package com.nornelix.base

import com.nornelix.base.exption.HandleException

sealed class ResState<out T> {
    data class Success<out T>(val data: T) : ResState<T>()
    data class Error(val exception: HandleException) : ResState<Nothing>()
}
