/*
 * Shows one tag's ranking inside a FilmRankFragment, under a title taken from the intent. open()
 * puts the tag id, title and movie type into the intent, and initData passes the id and type on to
 * the fragment.
 */
package com.nornelix.daqiandy.ui.filmrank

import android.content.Context
import android.content.Intent
import com.nornelix.base.base.BaseActivity
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.ActivityFilmRankBinding
import com.nornelix.daqiandy.ui.filmrank.frg.FilmRankFragment

/**
 * The ranking of one tag, opened from a film's honour tag.
 */
class FilmRankActivity : BaseActivity<ActivityFilmRankBinding>() {
    override fun initData() {
        binding.title.tvTitle.text = intent.getStringExtra("title")
        binding.title.llBack.click { finish() }
        // A missing movie_type becomes 1 and a missing tag_id becomes 0.
        val fragment = FilmRankFragment.newInstance(intent.getIntExtra("movie_type", 1), intent.getLongExtra("tag_id", 0))
        // replace puts only this fragment in the container.
        supportFragmentManager.beginTransaction().replace(R.id.flRankContainer, fragment).commit()
    }

    companion object {
        fun open(context: Context, tagId: Long, title: String, movieType: Int) {
            context.startActivity(
                Intent(context, FilmRankActivity::class.java)
                    .putExtra("tag_id", tagId).putExtra("title", title).putExtra("movie_type", movieType)
            )
        }
    }
}
