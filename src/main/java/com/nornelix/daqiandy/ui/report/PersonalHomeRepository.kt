package com.nornelix.daqiandy.ui.report

import com.nornelix.daqiandy.ui.personal.fragment.PersonalHomeRepository

// Initializer for the view model's lazily created personal home repository.
internal val newPersonalHomeRepository: () -> PersonalHomeRepository = { PersonalHomeRepository() }
