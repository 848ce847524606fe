package com.nornelix.daqiandy.room.entity

import androidx.room.TypeConverter
import bc.a_2
import com.google.gson.d
import kotlin.jvm.JvmStatic

object StringConverter {
    private val gson = d()

    @TypeConverter
    @JvmStatic
    fun stringToList(data: String?): List<String?>? {
        // A null column stays null, whereas FilmEntityTypeConverter turns null into an empty list.
        if (data == null) {
            return null
        }
        val listType =
            object : a_2<List<String?>?>() {}.type
        return gson.s(data, listType)
    }

    @TypeConverter
    @JvmStatic
    fun listToString(objects: List<String?>?): String? {
        return gson.D(objects)
    }

}
