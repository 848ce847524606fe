/*
 * Checks VipHelper's verdicts from the signed-in user's VipInfo and the saved permission list.
 * setUp clears users and saves an empty permission list, so each test starts logged out with no
 * permissions. future and past lie one day either side of the time the test object is created,
 * given as millisecond strings.
 */
package com.nornelix.daqiandy.member

import com.nornelix.base.BaseApplication
import com.nornelix.base.testUser
import com.nornelix.base.bean.VipInfo
import com.nornelix.daqiandy.bean.LocalVipPermissions
import com.nornelix.daqiandy.bean.VipPermission
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import user.UserManager

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class VipHelperTest {

    private val vip = VipHelper.instance
    private val future = (System.currentTimeMillis() + 86_400_000).toString()
    private val past = (System.currentTimeMillis() - 86_400_000).toString()

    @Before
    fun setUp() {
        UserManager.clearUser()
        VipConfig.savePermissionList(LocalVipPermissions())
    }

    @Test
    fun userWithoutVipInfoIsRefused() {
        // With no user at all, the user counts as having no VIP.
        assertTrue(vip.isNoVip())
        signIn(null)
        assertTrue(vip.isNoVip())
        assertFalse(vip.isMember())
    }

    @Test
    fun activeVipTypeDecidesVipOrPremium() {
        // vipType 1 with status 0 and a future end date gives VIP but not premium.
        signIn(VipInfo(vipType = 1, status = 0, endDate = future))
        assertTrue(vip.isVip())
        assertFalse(vip.isVipPremium())
    }

    @Test
    fun expiredOrInactiveVipIsRefused() {
        // A past end date, or status 1, refuses the user even with a VIP type.
        signIn(VipInfo(vipType = 2, status = 0, endDate = past))
        assertTrue(vip.isNoVip())
        signIn(VipInfo(vipType = 1, status = 1, endDate = future))
        assertTrue(vip.isNoVip())
    }

    @Test
    fun adFreeNeedsTheRemoveAdsPermission() {
        signIn(VipInfo(vipType = 1, status = 0, endDate = future))
        // isMember needs the remove-ads permission on top of an active VIP; another permission is
        // not enough.
        permissions(VipPermissionsIdConstants.TYPE_QUALITY)
        assertFalse(vip.isMember())
        permissions(VipPermissionsIdConstants.TYPE_REMOVE_ADS)
        assertTrue(vip.isMember())
    }

    @Test
    fun expiredVipLosesTheRemoveAdsPermission() {
        // An expired VIP stays a non-member even with the remove-ads permission saved.
        signIn(VipInfo(vipType = 1, status = 0, endDate = past))
        permissions(VipPermissionsIdConstants.TYPE_REMOVE_ADS)
        assertFalse(vip.isMember())
    }

    /**
     * Replaces the whole list with one permission of the given id; the other arguments stay fixed.
     */
    private fun permissions(id: Int) =
        VipConfig.savePermissionList(LocalVipPermissions(listOf(VipPermission(null, null, id, 1, 1, -1))))

    /**
     * Each call replaces the signed-in user; only vipInfo differs between calls.
     */
    private fun signIn(vipInfo: VipInfo?) = UserManager.saveUser(testUser(uid = 300000000001L, token = "t", vipInfo = vipInfo))
}
