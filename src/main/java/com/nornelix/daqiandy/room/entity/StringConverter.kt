/*
 * Lets Room keep a list of nullable strings in one JSON text column using Gson.
 */
package com.nornelix.daqiandy.room.entity

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.jvm.JvmStatic

object StringConverter {
    private val gson = Gson()

    @TypeConverter
    @JvmStatic
    fun stringToList(data: String?): List<String?>? {
        // A null column stays null here, while the film converter returns an empty list.
        if (data == null) {
            return null
        }
        // The anonymous TypeToken subclass keeps the generic element type that Gson needs to parse
        // the list.
        val listType =
            object : TypeToken<List<String?>?>() {}.type
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    @JvmStatic
    fun listToString(objects: List<String?>?): String? {
        return gson.toJson(objects)
    }

}
