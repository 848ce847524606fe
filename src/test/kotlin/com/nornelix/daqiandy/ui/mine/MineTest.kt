package com.nornelix.daqiandy.ui.mine

import com.nornelix.daqiandy.start.Screen
import com.nornelix.daqiandy.start.StandInTest
import com.nornelix.daqiandy.ui.device.DeviceActivity
import com.nornelix.daqiandy.ui.history.HistoryActivity
import com.nornelix.daqiandy.ui.personal.setting.PersonalHomePageSettingActivity
import com.nornelix.daqiandy.ui.usermessageComplete.UserMessageCompleteActivity
import androidx.appcompat.widget.SwitchCompat
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import user.UserManager

/** Me tab: log in by e-mail code; the hub then shows the user and opens the user's own history. */
class LoginTest : StandInTest() {

    @Test
    fun emailCodeLogsInToOwnHistory() {
        val screen = requestCode("ravi@example.com").type("piv", lastCode()).waitFor { "Ravi" in texts() }
        screen.tap("item_history_title").waitFor { activity is HistoryActivity && "Laugh Out Loud Live" in texts() }
        assertTrue("The Tea Garden" !in screen.texts())
    }
}

/** A code other than the one issued is refused. */
class LoginWrongCodeTest : StandInTest() {

    @Test
    fun wrongCodeIsRefused() {
        val screen = requestCode("asha@example.com")
        screen.type("piv", if (lastCode() == "000000") "111111" else "000000").waitFor { "Wrong code" in texts() }
        assertTrue("Asha" !in screen.texts())
    }
}

/** Settings, logged-in devices: this device and Asha's tablet; removing the tablet leaves one. */
class DevicesTest : StandInTest() {

    @Test
    fun removeOtherDevice() {
        requestCode("asha@example.com").type("piv", lastCode()).waitFor { "Asha" in texts() }
            .tap("ct_menu").tap("sit_device").waitFor { activity is DeviceActivity && "2 / 4 devices" in texts() }
            .tap("ll_delete").tap("tv_confirm").waitFor { "1 / 4 devices" in texts() }
    }
}

/** A new address signs up and completes its profile with an inviter's code; the hub shows the new name. */
class CompleteProfileTest : StandInTest() {

    @Test
    fun newUserCompletesProfile() {
        requestCode("new@example.com").type("piv", lastCode()).waitFor { activity is UserMessageCompleteActivity }
            .type("et_nickname", "Meera").tap("tv_gender").tap("ll_women").type("et_age", "29")
            .type("et_invitation_code", "ASHA7K").tap("tv_submit").waitFor { "Meera" in texts() }
    }
}

/** Settings, delete account by e-mail: the account is gone from the stand-in and the app is logged out. */
class LogOffTest : StandInTest() {

    @Test
    fun emailLogOffRemovesAccount() {
        requestCode("asha@example.com").type("piv", lastCode()).waitFor { "Asha" in texts() }
            .tap("ct_menu").tap("sit_log_off").tap("tv_next").type("ed_email", "asha@example.com")
            .tap("tv_email_log_off")
            .waitFor { server.store().find("users", "email", "asha@example.com") == null && UserManager.getUser() == null }
    }
}

/** Settings, personal page privacy: the switches show what the user saved, and a change is saved. */
class PrivacySettingsTest : StandInTest() {

    @Test
    fun switchesShowSavedState() {
        fun Screen.checked(id: String) = (find(id) as SwitchCompat).isChecked
        val screen = requestCode("asha@example.com").type("piv", lastCode()).waitFor { "Asha" in texts() }
            .tap("ct_menu").tap("sit_personal_home_setting")
            .waitFor { activity is PersonalHomePageSettingActivity && checked("sw_video") }
        assertFalse(screen.checked("sw_video_looked"))
        assertTrue(screen.checked("sw_video_like"))
        screen.tap("sw_video_like").back().tap("sit_personal_home_setting")
            .waitFor { activity is PersonalHomePageSettingActivity && checked("sw_video") && !checked("sw_video_like") }
    }
}
