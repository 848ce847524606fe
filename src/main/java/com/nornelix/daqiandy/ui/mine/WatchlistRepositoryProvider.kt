/*
 * Function object whose invoke returns a newly constructed WatchlistRepository on each call, never
 * a cached one.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.daqiandy.ui.watchlist.WatchlistRepository

internal object WatchlistRepositoryProvider : () -> WatchlistRepository {
    override fun invoke(): WatchlistRepository {
        return WatchlistRepository()
    }

}
