/*
 * Returns the activity's ViewModelStore on each call, so view models live in the activity's own
 * store.
 */
package com.nornelix.daqiandy.ui.filmdetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
