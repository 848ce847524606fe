/*
 * Pairs a group title with the list of episodes shown under it.
 */
package com.nornelix.daqiandy.bean.provider

import com.nornelix.daqiandy.bean.MovieResult

data class EpisodeExpBean(  /*剧集的类型*/
    var title: String,  /*这一类型包含的子数据*/
    var list: List<MovieResult.EpisodeBean>
)
