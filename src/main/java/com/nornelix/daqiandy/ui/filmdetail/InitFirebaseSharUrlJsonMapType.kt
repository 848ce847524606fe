package com.nornelix.daqiandy.ui.filmdetail

import com.google.gson.reflect.TypeToken

/**
 * Fixes the type argument of TypeToken to Map<String, String>.
 */
class InitFirebaseSharUrlJsonMapType : TypeToken<Map<String, String>>() {
}
