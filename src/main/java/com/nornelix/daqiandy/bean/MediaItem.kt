/*
 * Collects what a cast session needs for one film: text fields, a MIME type set through
 * setContentType, and an ordered image list filled by addImage.
 */
package com.nornelix.daqiandy.bean

/**
 * 投屏的影片信息，getImage(0) 为横图、getImage(1) 为竖图
 */
class MediaItem {
    var title: String? = null
    var studio: String? = null
    var url: String? = null
    var duration: Int = 0
    var mimeType: String? = null
    var subtitle: String? = null
    private val images = mutableListOf<String?>()

    fun setContentType(contentType: String) {
        mimeType = contentType
    }

    fun setSubTitle(subTitle: String?) {
        subtitle = subTitle
    }

    fun addImage(url: String?) {
        images.add(url)
    }

    /**
     * An index past the end of the list returns null instead of throwing.
     */
    fun getImage(index: Int): String? = images.getOrNull(index)
}
