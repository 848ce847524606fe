/*
 * Declares no members; everything it offers comes from BaseViewModel.
 */
package com.nornelix.daqiandy.ui.login.frg

import com.nornelix.base.base.BaseViewModel

class BottomSelectCountryViewModel : BaseViewModel()
