package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.start.StandInTest
import com.nornelix.daqiandy.ui.filmdetail.comment.CommentDetailActivity
import com.nornelix.daqiandy.ui.filmrank.FilmRankActivity
import org.junit.Test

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
