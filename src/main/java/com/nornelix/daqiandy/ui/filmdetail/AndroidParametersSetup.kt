/*
 * Sets the Android minimum version code for dynamic links to 1.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.google.firebase.dynamiclinks.DynamicLink

internal fun setAndroidParameters(builder: DynamicLink.AndroidParameters.Builder) {
    builder.setMinimumVersion(1)
}
