package com.nornelix.daqiandy.ui.search

import com.nornelix.daqiandy.requestBody.SaveSearchHistoryBody

/**
 * Tells the server which keyword led to the film the user opened.
 */
internal suspend fun saveSearchHistoryRequest(movieId: Long, viewModel: SearchViewModel) {
    viewModel.searchRepository.saveSearchHistory(SaveSearchHistoryBody(viewModel.mKeyword))
}
