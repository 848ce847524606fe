/*
 * Fetches one movie's details for movieId through the view model's repository, then loads the
 * result into that view model's state and LiveData, or sends the error message to its toast text.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.ResState
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.app.DqApplication

internal class FilmDetailViewModelGetMovie2(private val movieId: String, private val viewModel: FilmDetailViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        // All parameters are strings: clientType is fixed, and packageName comes from the running
        // application.
        val params = HashMap<String, String>().apply {
            put("clientType", "1")
            put("movieId", movieId)
            put("packageName", AppUtils.getPackageName(DqApplication.instance))
        }
        val result = viewModel.filmDetailRepository.getMovie(params)
        when (result) {
            is ResState.Success -> {
                // A Success whose data is null is dropped, so movie and movieLiveData keep their
                // old values.
                result.data?.let {
                    viewModel.apply {
                        uniqueVideoResolution(it)
                        setDefaultAudioAndSubtitle(it)
                        // The item goes through both preparation calls before it is stored, posted
                        // and used by setLayoutViewData.
                        movie = it
                        movieLiveData.postValue(movie)
                        setLayoutViewData()
                    }

                }
            }
            is ResState.Error -> {
                LogUtils.log("loadProjectTree: ResState.===" + result.exception)
                viewModel.toastStr.postValue(result.exception.msg)
            }
        }
    }
}
