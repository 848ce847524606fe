/*
 * Declares the methods a web page can call on the app through the WebView JavascriptInterface
 * bridge. Most of them are empty open hooks that do nothing until a subclass overrides them. Only
 * the four getters return data here. Token and user id are read from UserManager's current user
 * info on each call. Package and channel names come from AppUtils, which is given the
 * DqApplication instance.
 */
package com.nornelix.daqiandy.ui.rewardcenter

import android.content.Context
import android.webkit.JavascriptInterface
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.app.DqApplication
import user.UserManager

open class CommonJavascriptInterface(private val context: Context) {

    @JavascriptInterface
    open fun isAndroidApp() {}

    @JavascriptInterface
    open fun share(url: String) {}

    @JavascriptInterface
    open fun copy(value: String) {}

    @JavascriptInterface
    open fun openWebView(bean: String) {}

    @JavascriptInterface
    open fun openFullWebview(url: String) {}

    @JavascriptInterface
    open fun getToken(): String {
        // Reads the stored user info at call time, so a page that calls again after the user
        // changes gets the new token.
        return UserManager.getUserInfo().token
    }

    @JavascriptInterface
    open fun getUserId(): Long {
        return UserManager.getUserInfo().uid
    }

    /**
     * 返回
     */
    @JavascriptInterface
    open fun back() {
    }

    /**
     * watch video
     */
    @JavascriptInterface
    open fun watchVideo(taskId: String) {
    }

    /**
     * openVideo
     */
    @JavascriptInterface
    open fun openVideo(videoId: Long) {
    }


    /**
     * supplement profile
     */
    @JavascriptInterface
    open fun supplementProfile(taskId: String) {
    }

    /**
     * rate video
     */
    @JavascriptInterface
    open fun rateVideo(taskId: String) {
    }

    @JavascriptInterface
    open fun rewardedVideoAds() {
    }

    /**
     * pushMessage
     */
    @JavascriptInterface
    open fun pushMessage(taskId: String) {
    }

    /**
     * shareFacebook
     */
    @JavascriptInterface
    open fun shareFacebook(data: String) {
    }

    /**
     * shareTwitter
     */
    @JavascriptInterface
    open fun shareTwitter(data: String) {
    }

    /**
     * shareWhatsApp
     */
    @JavascriptInterface
    open fun shareWhatsApp(data: String) {
    }

    /**
     * shareInstagramApp
     */
    @JavascriptInterface
    open fun shareInstagramApp(data: String) {
    }

    /**
     * getPackageName
     */
    @JavascriptInterface
    fun getPackageName(): String? {
        // Not open, so subclasses keep this behaviour; it uses the application instance rather
        // than the constructor's context.
        return AppUtils.getPackageName(DqApplication.instance)
    }

    /**
     * getChannelName
     */
    @JavascriptInterface
    fun getChannelName(): String? {
        return AppUtils.getChannelName(DqApplication.instance)
    }
}
