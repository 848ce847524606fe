/*
 * Requests a film unlock by passing an InviteUserBean's movieId and userId to
 * filmLibraryRepository.filmUnlock, without using its result.
 */
package com.nornelix.daqiandy.ui.main

import com.nornelix.daqiandy.bean.InviteUserBean
import com.nornelix.daqiandy.requestBody.FilmUnlockBody

suspend fun MainViewModel.setFilmUnlockRequest(inviteUserBean: InviteUserBean) {
    val mDataBean = FilmUnlockBody(inviteUserBean.movieId, inviteUserBean.userId)
    filmLibraryRepository.filmUnlock(mDataBean)
}
