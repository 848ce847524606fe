package com.nornelix.daqiandy.ui.filmdetail

import bc.a_2

/**
 * Fixes the type argument of a_2 to Map<String, String>.
 */
class InitFirebaseSharUrlJsonMapType : a_2<Map<String, String>>() {
}
