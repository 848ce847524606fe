/*
 * Invoking this no-argument callback has no effect, since its body holds no statements.
 */
package com.nornelix.daqiandy.app

fun onARouterInitDone() {

}
