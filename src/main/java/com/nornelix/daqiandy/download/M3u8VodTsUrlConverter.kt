package com.nornelix.daqiandy.download

import com.arialyy.aria.core.processor.IVodTsUrlConverter
import java.net.URL

/**
 * Makes the ts addresses of a vod m3u8 absolute: a relative one is resolved against the m3u8's own
 * address, an absolute one stays as it is.
 */
class M3u8VodTsUrlConverter : IVodTsUrlConverter {
    override fun convert(m3u8Url: String, tsUrls: List<String>): List<String> {
        val base = URL(m3u8Url)
        return tsUrls.map { URL(base, it).toString() }
    }
}
