/*
 * Loads film tag data and tag rankings from FilmRankRepository and exposes the results as LiveData
 * for a screen to observe. getFilmTagRank stores and posts tag data, and posts tagsEmptyLiveData
 * whenever none arrives. getTagRank posts ranking lists and posts refreshLiveData in its complete
 * callback. Both requests send string parameter maps with clientType "1" and run through the base
 * class launch. clickItem opens the detail screen for a ranked film and logs an analytics event.
 */
package com.nornelix.daqiandy.ui.filmrank

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.daqiandy.bean.FilmTag
import com.nornelix.daqiandy.bean.FilmTagRankBean
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity

class FilmRankViewModel : BaseViewModel() {
    private val repository by lazy {
        FilmRankRepository()
    }
    var ranksLiveData = MutableLiveData<MutableList<FilmTagRankBean>>()

    var refreshLiveData = MutableLiveData<Boolean>()
    var tagsLiveData = MutableLiveData<FilmTag>()
    var tagsEmptyLiveData = MutableLiveData<Boolean>()

    /**
     * Holds the last non-null tag data from getFilmTagRank, and keeps its old value when a later
     * request returns nothing or fails.
     */
    var tags: FilmTag? = null

    fun getFilmTagRank(movieType: Int, tagId: Long) {
        val param = HashMap<String, String>()
        param["clientType"] = "1"
        param["movieType"] = movieType.toString()
        param["tagId"] = tagId.toString()
        launch(block = {
            val result = repository.getFilmTagRank(param)
            when (result) {
                is ResState.Success -> {
                    // A Success with null data is handled like a failure, so the screen gets the
                    // same empty signal for missing data, an Error result or a thrown exception.
                    result.data?.let {
                        tags = it
                        tagsLiveData.postValue(tags)
                    } ?: run {
                        tagsEmptyLiveData.postValue(true)
                    }
                }

                is ResState.Error -> {
                    toastStr.postValue(result.exception.msg)
                    tagsEmptyLiveData.postValue(true)
                }
            }
        }, error = {
            tagsEmptyLiveData.postValue(true)
        }, complete = {
        })
    }

    fun getTagRank(
        viewLifecycleOwner: LifecycleOwner,
        tagId: Long,
        movieType: Int
    ) {
        val param = HashMap<String, String>()
        param["tagId"] = tagId.toString()
        param["movieType"] = movieType.toString()
        param["clientType"] = "1"
        launch(viewLifecycleOwner,
            block = {
                val result = repository.getTagRank(param)
                when (result) {
                    is ResState.Success -> {
                        // Null data posts nothing to ranksLiveData, but complete still posts
                        // refreshLiveData, so its observers are notified either way.
                        result.data?.let {
                            ranksLiveData.postValue(it as MutableList<FilmTagRankBean>)
                        }
                    }

                    is ResState.Error -> {
                        toastStr.postValue(result.exception.msg)
                    }
                }
            },
            error = {
            },
            complete = {
                refreshLiveData.postValue(true)
            },
            false)
    }

    fun clickItem(
        filmRankActivity: Context,
        filmTagRankBean: FilmTagRankBean
    ) {
        FilmDetailActivity.open(filmRankActivity, filmTagRankBean.id)
        UMEventUtil.FilmDetailActivityEvent(19)
    }
}
