/*
 * Factory function object that returns a new CollectionRepository instance on every call.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.daqiandy.ui.collection.CollectionRepository

object CollectionRepositoryProvider : () -> CollectionRepository {
    override fun invoke(): CollectionRepository = CollectionRepository()
}
