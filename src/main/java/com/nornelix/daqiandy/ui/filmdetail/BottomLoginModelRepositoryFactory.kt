/*
 * File-private singleton function object that constructs a new BottomLoginModelRepository every
 * time it is invoked.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.ui.login.frg.BottomLoginModelRepository

private object BottomLoginModelRepositoryFactory : () -> BottomLoginModelRepository {
    override fun invoke(): BottomLoginModelRepository {
        return BottomLoginModelRepository()
    }
}
