/*
 * Passes the bean captured at construction to the callback once, directly within the invoking
 * coroutine; the scope argument is not used.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.bean.AdsMaxStateBean
import kotlinx.coroutines.CoroutineScope

internal class FilmDetailViewModelGetResolutionAdState111(private val callback: (AdsMaxStateBean) -> Unit, private val bean: AdsMaxStateBean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(bean)
    }
}
