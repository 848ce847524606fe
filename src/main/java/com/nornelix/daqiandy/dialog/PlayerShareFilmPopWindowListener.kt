/*
 * Callback that carries the platform chosen for sharing a film.
 */
package com.nornelix.daqiandy.dialog

import com.nornelix.daqiandy.bean.PlatformBean

interface PlayerShareFilmPopWindowListener {
    fun clickShare(platform: PlatformBean)
}
