/*
 * Clears the shared report flag when the report throws, so the retry block will resend.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

import kotlin.jvm.internal.Ref

internal suspend fun FilmDetailViewModel.saveUserActionReportErrorHandler(e: HandleException,isSuccess:Ref.BooleanRef) {
    isSuccess.element = false
}
