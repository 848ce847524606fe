package com.nornelix.daqiandy.ui.mine

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nornelix.daqiandy.start.StandInTest
import com.nornelix.daqiandy.ui.main.MainActivity
import com.nornelix.daqiandy.ui.personal.PersonalHomePageActivity
import com.nornelix.daqiandy.ui.question.HelpCenterActivity
import com.nornelix.daqiandy.ui.question.QuestionActivity
import com.nornelix.daqiandy.ui.rewardcenter.RewardCenterActivity
import com.nornelix.daqiandy.ui.usermessage.UserMessageActivity
import language.LanguageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import user.UserManager

/** Languages picked in Settings, one after another, are sent to the stand-in and become the app's locale, in the one main page. */
class LanguageChangeTest : StandInTest() {

    @Test
    fun pickedLanguageBecomesLocale() {
        val screen = requestCode("asha@example.com").type("piv", lastCode()).waitFor { "Asha" in texts() }
            .tap("ct_menu").tap("sit_language").tap("हिन्दी")
            .waitFor { activity is MainActivity && LanguageManager.getAppLanguage().language == "hi" }
            .tap("Me").tap("ct_menu").tap("sit_language").tap("English")
            .waitFor { activity is MainActivity && LanguageManager.getAppLanguage().language == "en" }
        assertTrue(server.store().saved("language").any { it.get("language").asString == "hi-IN" })
        assertTrue(server.store().saved("language").any { it.get("language").asString == "en-US" })
        assertEquals(1, screen.activities().count { it is MainActivity })
    }
}

/** After login the Me hub shows the user in its header, which opens the personal page. */
class MeHubTest : StandInTest() {

    @Test
    fun hubShowsUser() {
        val screen = requestCode("asha@example.com").type("piv", lastCode()).waitFor { "Asha" in texts() && find("img_head") != null }
        assertTrue("Log in to DaQianDy" !in screen.texts())
        val row = screen.find("rlv_watch") as RecyclerView
        screen.waitFor { row.childCount > 1 }
        assertTrue(row.getChildAt(0).width < row.width / 2)
        screen.tap("tv_name").waitFor { activity is PersonalHomePageActivity && "Asha" in texts() }
    }
}

/** Log out from Settings: the stand-in ends this device's session and the hub no longer shows the user. */
class LogoutTest : StandInTest() {

    @Test
    fun logoutTellsServer() {
        // Ravi's library is empty, so the Me hub cycles its placeholders
        requestCode("ravi@example.com").type("piv", lastCode()).waitFor { "Ravi" in texts() && "Laugh Out Loud Live" in texts() }
            .tap("ct_menu").tap("tv_logout").tap("tv_confirm")
            .waitFor { activity is MainActivity && UserManager.getUser() == null && "Log in to DaQianDy" in texts() }
            .waitFor { "Laugh Out Loud Live" !in texts() && "Top rated" !in texts() }
            // a guest's Me tab: no badge, no VIP tip, and the placeholder cycle stopped
            .wait(4.0).waitFor { find("tv_red") == null && (find("subscribe_vip_tip") as? TextView)?.text.isNullOrEmpty() }
        assertTrue(server.store().saved("userDevice").any { it.has("removed") })
    }
}

/** Another user's page starts at the follow state the stand-in keeps: Ravi follows Asha; unfollowing takes him from her fans. */
class FollowStateTest : StandInTest() {

    @Test
    fun followStateLoaded() {
        requestCode("ravi@example.com").type("piv", lastCode()).waitFor { "Ravi" in texts() }
            .tap("Movies").tap("Monsoon Express").waitFor { find("Comments 2") != null }
            .tap("Comments 2").waitFor { "Good cast, slow start." in texts() }
            .tap("ivUserAvatar").waitFor { activity is PersonalHomePageActivity && "Following" in texts() }
            .tap("tv_attention").waitFor { "Follow" in texts() && "Fans 0 · Following 0" in texts() }
    }
}

/** Push 22 opens the reward centre on its task; the stand-in pays the task's coins; a link to another site leaves the page as it is. */
class RewardCentrePushTest : StandInTest() {

    @Test
    fun pushCompletesTask() {
        val screen = requestCode("asha@example.com").type("piv", lastCode()).waitFor { "Asha" in texts() }
            .push(mapOf("title" to "Coins", "body" to "Claim", "redirectCategory" to "22", "linkTargetId" to "open_push"))
            .tapNotification().waitFor { activity is RewardCenterActivity }
            .waitFor { server.store().saved("taskDone").any { it.get("taskId").asString == "open_push" && it.get("coins").asInt == 30 } }
        val page = screen.webView()!!
        val shown = shadowOf(page).lastLoadedUrl
        page.webViewClient.shouldOverrideUrlLoading(page, "https://elsewhere.example/claim")
        assertEquals(shown, shadowOf(page).lastLoadedUrl)
    }
}

/** The reward centre's supplementProfile opens the profile editor; the saved nickname shows on the Me hub. */
class SupplementProfileTest : StandInTest() {

    @Test
    fun editNicknameFromRewardCentre() {
        requestCode("asha@example.com").type("piv", lastCode()).waitFor { "Asha" in texts() }
            .push(mapOf("title" to "Coins", "body" to "Claim", "redirectCategory" to "22", "linkTargetId" to "check_in"))
            .tapNotification().waitFor { activity is RewardCenterActivity }
            .js("androidClilent", "supplementProfile", "check_in").waitFor { activity is UserMessageActivity }
            // nothing changed: nothing is sent
            .tap("tv_save").waitFor { activity is RewardCenterActivity }
            .js("androidClilent", "supplementProfile", "check_in").waitFor { activity is UserMessageActivity }
            .tap("tv_nickname").type("et_nickname", "Asha K").tap("tv_save").waitFor { server.store().find("users", "nickName", "Asha K") != null }
            .back().back().waitFor { activity is MainActivity && "Asha K" in texts() }
    }
}

/** Help centre to feedback: a bad e-mail is refused and Submit works again; the corrected one is saved. */
class FeedbackTest : StandInTest() {

    @Test
    fun feedbackAfterMistake() {
        val screen = requestCode("asha@example.com").type("piv", lastCode()).waitFor { "Asha" in texts() }
            .tap("ct_menu").tap("sit_question").waitFor { activity is HelpCenterActivity }
            .js("androidClilent", "openHelperCenter", "").waitFor { activity is QuestionActivity }
            .type("et_content", "Subtitles drift").type("et_email", "asha@").tap("tv_submit")
            .waitFor { find("tv_email_error") != null }
        assertTrue(screen.find("tv_submit")!!.isEnabled)
        screen.type("et_email", "asha@example.com").tap("tv_submit")
            .waitFor { server.store().saved("feedback").any { it.get("content").asString == "Subtitles drift" } }
    }
}
