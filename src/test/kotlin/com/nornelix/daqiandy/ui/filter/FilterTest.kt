package com.nornelix.daqiandy.ui.filter

import com.nornelix.daqiandy.start.StandInTest
import org.junit.Test

/** Movies tab: each condition picked narrows the grid to the films that meet all picked so far. */
class FilterTest : StandInTest() {

    @Test
    fun conditionsNarrowGrid() {
        home().tap("Movies").waitFor { "Monsoon Express" in texts() && "Border Line" in texts() }
            .tap("Series").waitFor { "The Tea Garden" in texts() && "Border Line" in texts() && "Monsoon Express" !in texts() }
            .tap("Hindi").waitFor { "Border Line" in texts() && "The Tea Garden" !in texts() }
    }
}
