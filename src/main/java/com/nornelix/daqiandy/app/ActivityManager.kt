package com.nornelix.daqiandy.app

import android.app.Activity
import java.util.Stack

/**
 * The activities alive in this process, oldest first; kept by [ActivityLifecycleHelper].
 */
class ActivityManager private constructor() {

    val activityStack: Stack<Activity> = Stack()

    companion object {
        val instance: ActivityManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityManager() }
    }
}
