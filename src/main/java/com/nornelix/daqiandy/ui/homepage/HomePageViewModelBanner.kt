/*
 * Loads banner data into the view model by posting any cached copy first and then the network
 * result. It keeps the cache in step with what the server returns.
 */
package com.nornelix.daqiandy.ui.homepage

import com.nornelix.base.ResState
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.utils.NetCacheUtils

suspend fun HomePageViewModel.loadBannerByClientAndLocation(
    cacheAble: Boolean,
    cacheKey: String,
    param: HashMap<String, String>,
) {
    if (cacheAble) {
        NetCacheUtils.query<BannerBean>(cacheKey, BannerBean::class.java)?.let { bean ->
            // bean 非空，说明有缓存
            bannerData = bean
            bannerCacheLiveData.postValue(bean)
        }
    }
    // Runs even after a cache hit, so observers may receive two values.
    when (val state = homePageRepository.getBannerByClientAndLocation(param)) {
        is ResState.Success -> {
            val data = state.data
            if (data == null) {
                // A null success evicts the cache so no stale copy is posted on the next cached
                // load.
                NetCacheUtils.delete(cacheKey)
            } else {
                bannerData = data
                bannerLiveData.postValue(data)
                //主动调用电影库
                getFilmLibraryState()
                NetCacheUtils.save(cacheKey, data)
            }
        }
        is ResState.Error -> {
            // On error the cache is left as it is.
            LogUtils.e("loadProjectTree: ResState.===${state.exception}")
            toastStr.postValue(state.exception.msg)
        }
    }
}
