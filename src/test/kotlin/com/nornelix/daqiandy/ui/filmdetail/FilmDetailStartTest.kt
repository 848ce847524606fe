package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.start.StandInTest
import com.nornelix.daqiandy.ui.filmdetail.comment.CommentDetailActivity
import com.nornelix.daqiandy.ui.filmrank.FilmRankActivity
import com.nornelix.daqiandy.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import user.UserManager

/** Film detail from the Movies tab: the play button plays the first episode, and the stand-in records the start. */
class FilmDetailPlayTest : StandInTest() {

    @Test
    fun playButtonPlaysFirstEpisode() {
        home().tap("Movies").tap("The Tea Garden").waitFor { activity is FilmDetailActivity && "The Tea Garden" in texts() }
            .tap("llStarPlayBtn").waitFor { server.store().saved("filmStartPlay").any { it.get("movieId").asString == "102" } }
            .waitFor { (activity as FilmDetailActivity).dpPlayer.jzDataSource?.currentUrl.toString().endsWith("media/102/1/1/720.m3u8") }
    }
}

/** Film detail from the Movies tab: a signed-in user replies to a comment, and the reply is listed. */
class FilmCommentsTest : StandInTest() {

    @Test
    fun replyToComment() {
        requestCode("asha@example.com").type("piv", lastCode()).waitFor { "Asha" in texts() }
            .tap("Movies").tap("Monsoon Express").waitFor { activity is FilmDetailActivity && find("Comments 2") != null }
            .tap("Comments 2").waitFor { "Edge of the seat" in texts() }
            .tap("Edge of the seat").waitFor { activity is CommentDetailActivity && "Agreed, the ledger scene!" in texts() }
            .type("etReply", "Loved the ending").tap("tvSend").waitFor { "Loved the ending" in texts() }
    }
}

/** The detail's honour tag opens the tag's leaderboard, best score first. */
class FilmRankTest : StandInTest() {

    @Test
    fun honourTagOpensLeaderboard() {
        home().tap("Movies").tap("Monsoon Express").waitFor { activity is FilmDetailActivity && find("tvDetailHonorTag") != null }
            .tap("tvDetailHonorTag").waitFor { activity is FilmRankActivity && "Chennai Nights" in texts() }
    }
}

/** A film for standard members plays as a preview; its player tells when the film's standard term ends; its Subscribe login page closes once the sheet logs in. */
class StandardVipPreviewTest : StandInTest() {

    @Test
    fun previewShowsExpiry() {
        home().tap("Movies").tap("Chennai Nights").waitFor { activity is FilmDetailActivity && find("Watch now") != null }
            .tap("Watch now").waitFor { "Members only for 30 more days" in texts() && findLink("Subscribe") != null }
            .tap("Subscribe").waitFor { activity is LoginActivity }.tap("Continue with e-mail")
            .type("et_email", "asha@example.com").tap("tv_login").waitFor { server.store().saved("loginCode").isNotEmpty() }
            .type("piv", lastCode())
            .waitFor { activity is FilmDetailActivity && UserManager.getUser() != null }
    }
}

/** Comment detail: a signed-in user reports the comment under a reason; the stand-in keeps the report. */
class CommentReportTest : StandInTest() {

    @Test
    fun reportComment() {
        requestCode("asha@example.com").type("piv", lastCode()).waitFor { "Asha" in texts() }
            .tap("Movies").tap("Monsoon Express").waitFor { activity is FilmDetailActivity && find("Comments 2") != null }
            .tap("Comments 2").waitFor { "Edge of the seat" in texts() }
            .tap("Edge of the seat").waitFor { activity is CommentDetailActivity }
            .tap("tvReport").waitFor { "Inappropriate content" in texts() }
            .tap("Inappropriate content").waitFor { server.store().saved("filmCommentReport").isNotEmpty() }
        assertEquals("4", server.store().saved("filmCommentReport").single().get("categoryId").asString)
    }
}
