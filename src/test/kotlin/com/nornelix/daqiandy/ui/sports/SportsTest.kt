package com.nornelix.daqiandy.ui.sports

import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.nornelix.daqiandy.start.StandInTest
import com.nornelix.daqiandy.ui.channel.ChannelActivity
import com.nornelix.daqiandy.ui.sportcircketdetail.CricketDetailActivity
import com.nornelix.daqiandy.ui.sportcircketdetail.cricketschedule.CricketScheduleActivity
import com.nornelix.daqiandy.ui.sportlive.SportLiveActivity
import com.nornelix.daqiandy.ui.sportvideo.SportVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** Sports tab, cricket: the season's standings, and a hot match opens its detail with the score card. */
class SportsCricketTest : StandInTest() {

    @Test
    fun cricketHomeOpensMatchDetail() {
        home().tap("Sports").waitFor { "Premier T20 2026" in texts() }
            .tap("tv_running").waitFor { activity is CricketDetailActivity }
            .tap("Scorecard").waitFor { texts().any { "Mumbai Mavericks" in it } }
    }
}

/** Sports tab, football: the schedule's live match opens its live page; a group video opens the video page. */
class SportsFootballTest : StandInTest() {

    @Test
    fun footballScheduleOpensLiveMatchAndVideo() {
        val screen = home().tap("Sports").tap("Football")
        screen.waitFor { find("img_type1_name") != null }.tap("img_type1_name")
            .waitFor { activity is SportLiveActivity && texts().any { "Kerala Coast" in it } }
            .back().tap("tv_type1").waitFor { activity is SportVideoActivity }
    }
}

/** Cricket home: another season's standings from the year picker, and the full schedule with today's match. */
class CricketSeasonTest : StandInTest() {

    @Test
    fun seasonStandingsAndSchedule() {
        home().tap("Sports").waitFor { "Premier T20 2026" in texts() }
            .tap("tv_year").tap("Premier T20 2025")
            .waitFor { (find("rlv_stand") as RecyclerView).adapter?.itemCount == 2 && "Premier T20 2025" in texts() }
            .tap("Full schedule").waitFor {
                activity is CricketScheduleActivity && "Today" in texts() && "Chennai Chargers need 41 runs from 30 balls" in texts()
            }
    }
}

/** Cricket match detail: a stream line plays in the live player; a signed-in user's chat message is listed and saved. */
class CricketMatchDetailTest : StandInTest() {

    @Test
    fun streamLineAndChatMessage() {
        val screen = requestCode("asha@example.com").type("piv", lastCode()).waitFor { "Asha" in texts() }
            .tap("Sports").tap("tv_running").waitFor { activity is CricketDetailActivity && find("Line 2") != null }
            .tap("Line 2")
        screen.waitFor { (find("cricket_player") as? Jzvd)?.jzDataSource?.currentUrl?.toString()?.endsWith("503/hi.m3u8") == true }
            .tap("Chat").waitFor { "Chennai can still chase this." in texts() }
            .tap("tv_comment_send").type("et_edit_reply", "Six over long on!").tap("tv_send")
            .waitFor { "Six over long on!" in texts() }
        assertEquals("9", server.store().saved("sportComment").last().get("targetType").asString)
    }
}

/** Football: the sport's banner is shown and opens its video. */
class FootballBannerTest : StandInTest() {

    @Test
    fun bannerOpensVideo() {
        home().tap("Sports").tap("Football").waitFor { "Five goals from the coast derby" in texts() }
            .tap("Five goals from the coast derby").waitFor { activity is SportVideoActivity && "Five goals from the coast derby" in texts() }
    }
}

/** Sport video page: a like (after the phone permission is allowed) undone after reopening; its comments and their count; a signed-in user's comment is listed and counted. */
class SportVideoCommentTest : StandInTest() {

    @Test
    fun commentOnVideo() {
        requestCode("asha@example.com").type("piv", lastCode()).waitFor { "Asha" in texts() }
            .tap("Sports").tap("Football").waitFor { find("tv_type1") != null }.tap("tv_type1")
            .waitFor { activity is SportVideoActivity && find("iv_detail_like_image_view") != null }.tap("ll_like").allow()
            .waitFor { find("lav_detail_like_animation_view") != null }.back().tap("tv_type1")
            .waitFor { activity is SportVideoActivity && find("lav_detail_like_animation_view") != null }.tap("ll_like")
            .waitFor { find("iv_detail_like_image_view") != null && find("Comments 0") != null }
            .tap("Comments 0").tap("tv_comment_send").type("et_edit_reply", "Top corner!").tap("tv_send")
            .waitFor { "Top corner!" in texts() && find("Comments 1") != null }
    }
}

/** Sport live match: the room's chat lines arrive over MQTT, one after another, and each shows; "More channels" opens the channel list. */
class SportLiveChatTest : StandInTest() {

    @Test
    fun chatLinesArriveAndMoreChannels() {
        home().tap("Sports").tap("Football").waitFor { find("img_type1_name") != null }.tap("img_type1_name")
            .waitFor { activity is SportLiveActivity && listOf("Kerala Coast look sharp tonight", "What a save by the keeper!").all { it in texts() } }
            .tap("tv_more_channels").waitFor { activity is ChannelActivity }
    }
}

/** A match push opens that match's live room. */
class SportLivePushTest : StandInTest() {

    @Test
    fun matchPushOpensItsRoom() {
        home().push(mapOf("title" to "Live", "body" to "Kick-off", "redirectCategory" to "20", "linkTargetId" to "802", "extParamStr" to "{\"matchId\":802,\"matchType\":2}"))
            .tapNotification().waitFor { activity is SportLiveActivity && "Kerala Coast look sharp tonight" in texts() }
    }
}
