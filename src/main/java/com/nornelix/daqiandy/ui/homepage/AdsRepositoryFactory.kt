/*
 * Supplies a lambda that builds a new AdsRepository each time it is called.
 */
package com.nornelix.daqiandy.ui.homepage

import com.nornelix.daqiandy.commonrepository.AdsRepository

internal val adsRepositoryFactory = { AdsRepository() }
