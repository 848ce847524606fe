/*
 * Keeps one team taken from its arguments and shows the team's name in a centered TextView built
 * in code.
 */
package com.nornelix.daqiandy.ui.sportcircketdetail.scorecard

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CricketScoreTeam

/**
 * One innings of the score card, a page below its team's tab; updateData refreshes it in place.
 */
class CricketScoreCardTeamFragment : Fragment() {

    private var team: CricketScoreTeam? = null
    private var tvName: TextView? = null

    companion object {
        fun newInstance(team: CricketScoreTeam) = CricketScoreCardTeamFragment().apply {
            arguments = Bundle().apply { putSerializable("team", team) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate; an updateData call made after this point replaces the team.
        team = arguments?.getSerializable("team") as CricketScoreTeam?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = TextView(inflater.context).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            // Padding is in raw pixels: 24 above and 24 below.
            setPadding(0, 24, 0, 24)
            setTextColor(resources.getColor(R.color.white, null))
        }
        tvName = view
        // Shows whatever team is current, including one set by updateData while no view existed.
        show()
        return view
    }

    fun updateData(item: CricketScoreTeam) {
        team = item
        show()
    }

    private fun show() {
        tvName?.text = team?.name
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so show() does nothing while the view is gone and the old TextView is not held.
        tvName = null
    }
}
