/*
 * Keeps one process-wide Context in a lazily created, synchronized singleton; init must run before
 * context(), which otherwise throws because the lateinit field is unset.
 */
package com.nornelix.base.utils

import android.content.Context
import kotlin.LazyThreadSafetyMode

class BaseContextHelp private constructor() {

    private lateinit var application: Context

    fun init(context: Context) {
        this.application = context
    }

    fun context(): Context {
        return this.application
    }

    companion object {
        val instance: BaseContextHelp by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BaseContextHelp() }
    }

}
