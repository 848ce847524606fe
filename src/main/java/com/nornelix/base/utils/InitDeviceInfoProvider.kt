/*
 * Runs setup code from a content provider's onCreate, which Android calls during process start
 * before the Application's onCreate. Every data operation it exposes returns null or zero.
 */
package com.nornelix.base.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

class InitDeviceInfoProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // Device info is initialised before BaseContextHelp; a null context throws at the next
        // line.
        DeviceInfoUtils.initDeviceInfo(context)

        BaseContextHelp.instance.init(context!!)

        // Returning true reports that the provider loaded successfully.
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {

        // No data is served; callers always receive a null cursor.
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }


    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
