package com.nornelix.daqiandy.ui.homepage

import com.nornelix.daqiandy.start.StandInTest
import com.nornelix.daqiandy.ui.videofeature.VideoFeatureActivity
import org.junit.Test

/** Home tab of a signed-in user: the "Guess you like" row, whose More opens the full list. */
class GuessYouLikeTest : StandInTest() {

    @Test
    fun rowOpensList() {
        requestCode("asha@example.com").type("piv", lastCode()).waitFor { "Asha" in texts() }
            // the feed shows from its top, banner first
            .tap("Home").waitFor { "Guess you like" in texts() && find("ivBanner") != null }
            .tap("llClassificationMore").waitFor { activity is VideoFeatureActivity && "Monsoon Express" in texts() }
    }
}
