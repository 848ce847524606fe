/*
 * Robolectric tests for AndroidHttpConfig.isExpire. A null, zero or negative expiry never expires.
 * A timestamp counts as expired once it is within about ten seconds of server time, which is local
 * time shifted by the saved difference. deleteDifferenceTime resets that shared offset before and
 * after, so the outcome does not depend on test order.
 */
package com.nornelix.base

import com.nornelix.base.config.AndroidHttpConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AndroidHttpConfigTest {

    @Test
    fun missingOrNonPositiveExpiryNeverExpires() {
        assertFalse(AndroidHttpConfig.isExpire(null))
        assertFalse(AndroidHttpConfig.isExpire(0))
        assertFalse(AndroidHttpConfig.isExpire(-1))
    }

    @Test
    fun expiresTenSecondsEarlyOnServerTime() {
        AndroidHttpConfig.deleteDifferenceTime()
        val now = System.currentTimeMillis()
        // 5 s ahead is inside the margin, while 60 s ahead is outside it.
        assertTrue(AndroidHttpConfig.isExpire(now + 5_000))
        assertFalse(AndroidHttpConfig.isExpire(now + 60_000))

        // The server clock runs a minute ahead, so the same expiry is already within the margin.
        AndroidHttpConfig.saveDifferenceTime(60_000)
        assertTrue(AndroidHttpConfig.isExpire(now + 60_000))
        AndroidHttpConfig.deleteDifferenceTime()
    }
}
