package config

import listener.DownloadCallback

/** How an APK download by manager.ApkDownloadManager behaves. */
class ApkDownloadConfig {
    /** The APK goes to the app's external files dir when there is one, else to its files dir. */
    var useSdCache = false
        private set
    var showProgressNotification = false
        private set
    /** The notification's small icon; -1 takes the manager's small icon. */
    var notificationIcon = -1
        private set
    var showResultNotification = false
        private set
    /** A toast tells when the download fails. */
    var showToast = false
        private set
    var downloadCallback: DownloadCallback? = null
        private set

    fun setUseSdCache(use: Boolean) = apply { useSdCache = use }
    fun setShowProgressNotification(show: Boolean) = apply { showProgressNotification = show }
    fun setNotificationIcon(icon: Int) = apply { notificationIcon = icon }
    fun setShowResultNotification(show: Boolean) = apply { showResultNotification = show }
    fun setShowToast(show: Boolean) = apply { showToast = show }
    /** The calling screen draws its own progress. */
    fun setShowDialogProgress(show: Boolean) = apply { }
    fun setDownloadCallback(callback: DownloadCallback?) = apply { downloadCallback = callback }
}
