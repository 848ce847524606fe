/*
 * Enumerates two video source kinds: TYPE_STS and TYPE_ERROR_NOT_SHOW.
 */
package com.nornelix.daqiandy.widgets.aliyun

enum class VideoSourceType {
    TYPE_STS,
    TYPE_ERROR_NOT_SHOW
}
