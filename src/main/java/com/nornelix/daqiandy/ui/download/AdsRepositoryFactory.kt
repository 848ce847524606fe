package com.nornelix.daqiandy.ui.download

import com.nornelix.daqiandy.commonrepository.AdsRepository

/**
 * 创建AdsRepository.
 */
internal val adsRepositoryFactory: () -> AdsRepository = { AdsRepository() }
