package com.nornelix.daqiandy.ui.filmdetail.frg

import com.nornelix.base.exption.HandleException

private suspend fun selectLibStateLoginError(e: HandleException) {
}
