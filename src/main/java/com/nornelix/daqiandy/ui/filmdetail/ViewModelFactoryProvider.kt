/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked, wherever a
 * factory-producing function is expected.
 */
package com.nornelix.daqiandy.ui.filmdetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
