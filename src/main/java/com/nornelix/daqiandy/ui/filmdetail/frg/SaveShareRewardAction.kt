package com.nornelix.daqiandy.ui.filmdetail.frg

private suspend fun saveShareRewardAction() {
}
