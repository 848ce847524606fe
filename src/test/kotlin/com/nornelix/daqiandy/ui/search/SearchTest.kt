package com.nornelix.daqiandy.ui.search

import android.widget.TextView
import com.nornelix.daqiandy.start.StandInTest
import com.nornelix.daqiandy.ui.charactertopic.CharacterTopicActivity
import com.nornelix.daqiandy.ui.charactertopic.detail.CharacterTopicDetailActivity
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.language.FilmLanguageActivity
import com.nornelix.daqiandy.ui.videofeature.VideoFeatureActivity
import org.junit.Test

/** Movies tab search: a keyword's suggestion searches it, and the result opens the film. */
class SearchTest : StandInTest() {

    @Test
    fun keywordSuggestionFindsFilm() {
        home().tap("Movies").tap("tvSearch").waitFor { activity is SearchActivity }
            .type("et_search", "express").waitFor { find("tv_name") != null }
            .tap("tv_name").waitFor { "Monsoon Express" in texts() && find("tv_score") != null }
            .tap("tv_score").waitFor { activity is FilmDetailActivity }
    }
}

/** Home feed's Languages row: a language opens its films. */
class FilmLanguageTest : StandInTest() {

    @Test
    fun languageRowOpensLanguageFilms() {
        home().waitFor { "Hindi" in texts() }.tap("Hindi")
            .waitFor { activity is FilmLanguageActivity && "Monsoon Express" in texts() }
    }
}

/** A home row's title opens its category page with its films. */
class VideoFeatureTest : StandInTest() {

    @Test
    fun rowOpensCategoryPage() {
        home().waitFor { "Trending now" in texts() }.tap("Trending now")
            .waitFor { activity is VideoFeatureActivity && "5 films" in texts() }
    }
}

/** A film's cast opens the actor's page with the films they are in; the introduction opens the full profile. */
class CharacterTopicTest : StandInTest() {

    @Test
    fun castOpensActorPage() {
        home().tap("Movies").waitFor { "Monsoon Express" in texts() }.tap("Monsoon Express")
            .waitFor { activity is FilmDetailActivity && "Meera Kapoor" in texts() }.tap("Meera Kapoor")
            .waitFor { activity is CharacterTopicActivity && "Chennai Nights" in texts() }
            .tap("tv_subject_des").waitFor {
                activity is CharacterTopicDetailActivity && (find("tv_des") as TextView).text == "Actor from Pune, known for thrillers."
            }
    }
}

/** A push for a person (redirect category 12) opens the actor's page. */
class PersonPushTest : StandInTest() {

    @Test
    fun pushOpensActorPage() {
        home().push(mapOf("title" to "Meera", "body" to "New film", "redirectCategory" to "12", "linkTargetId" to "601"))
            .tapNotification().waitFor { activity is CharacterTopicActivity && "Chennai Nights" in texts() }
    }
}
