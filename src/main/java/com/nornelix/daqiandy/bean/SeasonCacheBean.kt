/*
 * Parcelable record of the chosen season's movieId and its save time.
 */
package com.nornelix.daqiandy.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 影片上次选择的季：movieId 为那一季的影片，time 为保存时间
 */
data class SeasonCacheBean(
    var movieId: Long? = null,
    var time: Long = 0
) : Parcelable {
    /**
     * movieId may be null, so it needs writeValue, while time is a non-null Long written with
     * writeLong; createFromParcel reads them in this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(movieId)
        parcel.writeLong(time)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SeasonCacheBean> {
        override fun createFromParcel(parcel: Parcel) = SeasonCacheBean(
            parcel.readValue(Long::class.java.classLoader) as Long?,
            parcel.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<SeasonCacheBean>(size)
    }
}
