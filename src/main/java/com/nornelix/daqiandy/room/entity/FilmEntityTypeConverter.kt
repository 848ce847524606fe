package com.nornelix.daqiandy.room.entity

import androidx.room.TypeConverter
import bc.a_2
import com.google.gson.d
import java.util.Collections
import kotlin.jvm.JvmStatic

object FilmEntityTypeConverter {
    private val gson = d()

    @TypeConverter
    @JvmStatic
    fun stringToList(data: String?): List<FilmEntity>? {
        // A null column becomes an empty list here, never null, unlike StringConverter, which
        // keeps null.
        if (data == null) {
            return Collections.emptyList()
        }
        val listType =
            object : a_2<List<FilmEntity>>() {}.type
        return gson.s(data, listType)
    }

    @TypeConverter
    @JvmStatic
    fun listToString(objects: List<FilmEntity?>?): String? {
        return gson.D(objects)
    }

}
