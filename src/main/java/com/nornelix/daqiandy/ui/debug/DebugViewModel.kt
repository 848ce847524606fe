/*
 * Declares a view model with no members of its own, so it has only what BaseViewModel provides.
 */
package com.nornelix.daqiandy.ui.debug

import com.nornelix.base.base.BaseViewModel

class DebugViewModel : BaseViewModel()
