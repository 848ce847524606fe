/*
 * Shows a dialog with a film's scores, writers and awards, loaded for one movie id. newInstance
 * stores the id in the arguments, onCreate reads it back, and initData starts getData, which asks
 * FilmDetailRepository for the score detail in a coroutine tied to the fragment's lifecycle. A
 * successful result goes to setView, which reveals score rows by source code and fills or hides
 * the writers and awards sections. Errors and exceptions end in a centered toast, and the close
 * image dismisses the dialog.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.nornelix.base.ResState
import com.nornelix.base.ext.click
import com.nornelix.base.ext.toastCenter
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.bean.ScoreDetailBean
import com.nornelix.daqiandy.databinding.FragmentFilmScoreBinding
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailRepository
import kotlinx.coroutines.launch

class FilmScoreFragment : BaseDialogFragment<FragmentFilmScoreBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(movieId: Long) =
            FilmScoreFragment().apply {
                arguments = Bundle().apply {
                    // onCreate reads the id back from this same "param1" key.
                    putLong("param1", movieId)
                }
            }
    }

    private var movieId: Long? = null
    private var actors: String? = null
    private var director: String? = null


    private val filmDetailRepository: FilmDetailRepository by lazy {
        FilmDetailRepository()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getLong yields 0 when the key is absent, so movieId is null only when the fragment
            // has no arguments at all.
            movieId = it.getLong("param1")
            actors = it.getString("param2")
            director = it.getString("param3")
        }
    }

    private fun getData() {
        // With no arguments there is nothing to request, so no coroutine is launched.
        if (movieId == null) return
        // The coroutine runs in lifecycleScope, so it is cancelled when the fragment's lifecycle
        // is destroyed.
        lifecycleScope.launch {
            try {
                val state = filmDetailRepository.getScoreDetail(movieId!!)
                when (state) {
                    is ResState.Success -> {
                        // A success carrying null data leaves the view untouched.
                        state.data?.let {
                            setView(it)
                        }
                    }

                    is ResState.Error -> {
                        LogUtils.log("loadProjectTree: ResState.===" + state.exception.msg)
                        toastCenter(state.exception.msg)
                    }
                }
            } catch (e: Exception) {
                toastCenter(e.message)
            }
        }
    }

    private fun setView(movieScoreInfo: ScoreDetailBean) {
        // Source 6 fills row 2 and source 7 fills row 3. Source 4 and any other value change
        // nothing, so those rows keep their layout visibility.
        movieScoreInfo.scoreDetails?.map {
            when (it.source) {
                4 -> {
                }

                6 -> {
                    binding.ct2.visibility = View.VISIBLE
                    binding.tvScore2.text = it.score
                }

                7 -> {
                    binding.ct3.visibility = View.VISIBLE
                    binding.tvScore3.text = it.score
                }
            }
        }
        // The overall score row is shown whatever the detail list holds, even when scoreDetails is
        // null.
        binding.ct1.visibility = View.VISIBLE
        binding.tvScore.text = movieScoreInfo.score


        //编剧
        val writersNameBuilder = SpannableStringBuilder()
        movieScoreInfo.writers?.let { writers ->
            for (name in writers) {
                writersNameBuilder.append(name).append("、")
            }
        }

        // A null or empty writers list leaves the builder empty and hides the section.
        if (writersNameBuilder.isEmpty()) {
            binding.llWriters.visibility = View.GONE
        } else {
            binding.llWriters.visibility = View.VISIBLE
            // Drops the trailing separator: writers ["A", "B"] build "A、B、", which is shown as
            // "A、B".
            val winners = writersNameBuilder.subSequence(0, writersNameBuilder.length - 1).toString()
            binding.tvWriters.text = winners
        }

        //奖项
        val awardsBuilder = SpannableStringBuilder()
        movieScoreInfo.awards?.let { awards ->
            for (awar in awards) {
                val winnersNameBuilder = SpannableStringBuilder()
                awar.winners?.let { winners ->
                    for (name in winners) {
                        winnersNameBuilder.append("$name ")
                    }
                }
                // Each award becomes a block such as "Best Film 2001\n-X Y \n\n", where every
                // winner is followed by a space.
                awardsBuilder.append("${awar.award} ${awar.year}\n-$winnersNameBuilder\n\n")
            }
        }
        // The builder is empty only when awards is null or has no entries, since each award adds
        // at least its separators.
        if (awardsBuilder.isEmpty()) {
            binding.llAwards.visibility = View.GONE
        } else {
            binding.llAwards.visibility = View.VISIBLE
            binding.tvAwards.text = awardsBuilder
        }

    }

    private var mActors: List<MovieResult.ActorBean>? = null
    private var mDirectors: List<MovieResult.ActorBean>? = null
    override fun initView() {
        //演员
        val actorsNameBuilder = SpannableStringBuilder()
        // Names are joined with 、 into a local builder. A null name adds an empty entry that is
        // still followed by the separator.
        mActors?.forEachIndexed { _, actorBean ->
            val txt = actorBean.name ?: ""
            actorsNameBuilder.append(txt).append("、")
        }

        //名人导演
        val directorsNameBuilder = SpannableStringBuilder()
        mDirectors?.forEachIndexed { _, actorBean ->
            val txt = actorBean.name ?: ""
            directorsNameBuilder.append(txt).append("、")
        }
    }


    override fun initData() {
        getData()
    }

    override fun initListener() {
        binding.imgClose.click {
            dismiss()
        }
    }

}
