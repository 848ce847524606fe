/*
 * Resends the user-action report with the same context, finish flag and movie type, but only when
 * the shared flag reads false.
 */
package com.nornelix.daqiandy.ui.filmdetail

import android.content.Context

import kotlin.jvm.internal.Ref

internal suspend fun FilmDetailViewModel.saveUserActionReportRetryBlock(isSuccess:Ref.BooleanRef, context: Context, isFinish: Boolean,movieType: Int,) {
    if (!isSuccess.element) {
        retryUserActionReport(context, isFinish,movieType)
    }
}
