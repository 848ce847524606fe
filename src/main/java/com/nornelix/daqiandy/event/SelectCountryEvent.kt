/*
 * LiveEvent that carries the selected CountryBean to bus subscribers.
 */
package com.nornelix.daqiandy.event

import com.nornelix.daqiandy.bean.CountryBean
import com.jeremyliao.liveeventbus.core.LiveEvent

class SelectCountryEvent(
    var data: CountryBean
) : LiveEvent
