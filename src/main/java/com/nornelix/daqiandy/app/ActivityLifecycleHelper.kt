/*
 * As lifecycle callbacks, it pushes each created activity onto ActivityManager's stack and removes
 * it on destroy. mWeakActivity points at the latest created or resumed activity; when that one is
 * destroyed, it moves to the newest activity left on the stack, or to null if none remain.
 */
package com.nornelix.daqiandy.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps the activity stack in [ActivityManager] and a weak reference to the activity in front.
 */
class ActivityLifecycleHelper : Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Weak, so this static field does not keep a finished activity in memory; get() may return
         * null.
         */
        var mWeakActivity: WeakReference<Activity>? = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityManager.instance.activityStack.push(activity)
        mWeakActivity = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        mWeakActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        ActivityManager.instance.activityStack.remove(activity)
        // Only the tracked activity triggers a reset; destroying a background activity leaves the
        // reference as it is.
        if (mWeakActivity?.get() === activity) {
            mWeakActivity = ActivityManager.instance.activityStack.lastOrNull()?.let { WeakReference(it) }
        }
    }
}
