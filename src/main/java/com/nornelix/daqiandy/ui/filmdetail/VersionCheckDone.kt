package com.nornelix.daqiandy.ui.filmdetail

// Completion step of the version check; nothing to do.
internal suspend fun versionCheckDone() {
}
