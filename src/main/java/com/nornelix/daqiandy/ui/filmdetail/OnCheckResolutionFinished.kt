package com.nornelix.daqiandy.ui.filmdetail

private suspend fun onCheckResolutionFinished() {}
