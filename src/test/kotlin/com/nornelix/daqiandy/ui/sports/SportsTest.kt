package com.nornelix.daqiandy.ui.sports

import com.nornelix.daqiandy.start.StandInTest
import com.nornelix.daqiandy.ui.sportcircketdetail.CricketDetailActivity
import com.nornelix.daqiandy.ui.sportlive.SportLiveActivity
import com.nornelix.daqiandy.ui.sportvideo.SportVideoActivity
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
