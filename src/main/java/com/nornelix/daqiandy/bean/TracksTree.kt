/*
 * Converts an episode's subtitles and audio tracks into TrackBean lists, keeping each source entry
 * alongside its converted form.
 */
package com.nornelix.daqiandy.bean

class TracksTree(bean: MovieResult.EpisodeBean) {
    var subtitles: MutableList<TrackBean>? = null // 字幕
    var tracks: MutableList<TrackBean>? = null // 音轨

    init {
        // A null source list leaves the field null, while a present list, even an empty one,
        // yields a list.
        bean.subtitles?.let {
            subtitles = ArrayList()
            for (subtitle in it) {
                // Skips entries lacking a language id, title or url; subtitles always pass false
                // for default.
                if (subtitle.languageId != null && subtitle.title != null && subtitle.url != null) {
                    subtitles?.add(TrackBean(subtitle.languageId!!, subtitle.title!!, false, subtitle.isSelected == true, subtitle.url!!, subtitle))
                }
            }
        }
        bean.tracks?.let {
            tracks = ArrayList()
            for (track in it) {
                if (track.abbreviate != null && track.languageId != null && track.languageName != null) {
                    tracks?.add(TrackBean(track.languageId!!, track.languageName!!, track.isDefault == true, track.isSelected == true, track.abbreviate!!, track))
                }
            }
        }
    }
}
