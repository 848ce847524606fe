package com.nornelix.base.utils

import android.app.Activity
import android.os.Bundle

/**
 * Drops the saved fragment state before an activity restores it, so fragments are built again by
 * the activity instead of being restored from a stale state after process death. The saved view
 * states go with it: a pager's adapter state names the dropped fragments and cannot be restored.
 */
object FragmentStateFixer {
    private const val FRAGMENTS_KEY = "android:support:fragments"
    private const val SAVED_STATE_REGISTRY_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key"

    fun fixState(activity: Activity, savedInstanceState: Bundle?) {
        savedInstanceState ?: return
        savedInstanceState.classLoader = activity.classLoader
        savedInstanceState.remove(FRAGMENTS_KEY)
        savedInstanceState.remove("android:fragments")
        savedInstanceState.getBundle(SAVED_STATE_REGISTRY_KEY)?.remove(FRAGMENTS_KEY)
        savedInstanceState.remove("android:viewHierarchyState")
    }
}
