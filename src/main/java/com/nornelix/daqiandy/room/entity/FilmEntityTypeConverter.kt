/*
 * Lets Room keep a list of FilmEntity in one text column by writing it to JSON with Gson and
 * reading it back.
 */
package com.nornelix.daqiandy.room.entity

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Collections
import kotlin.jvm.JvmStatic

object FilmEntityTypeConverter {
    private val gson = Gson()

    @TypeConverter
    @JvmStatic
    fun stringToList(data: String?): List<FilmEntity>? {
        // A null column reads back as an empty list, not as null.
        if (data == null) {
            return Collections.emptyList()
        }
        val listType =
            object : TypeToken<List<FilmEntity>>() {}.type
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    @JvmStatic
    fun listToString(objects: List<FilmEntity?>?): String? {
        return gson.toJson(objects)
    }

}
