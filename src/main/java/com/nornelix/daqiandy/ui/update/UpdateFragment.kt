/*
 * Shows an update dialog for a VersionBean that is passed in through show(). It uses the same
 * two-tap flow as the update screen: with no redirect URL, the first tap downloads the APK through
 * ApkDownloadManager and the next tap installs it; otherwise the store page opens. updateType
 * decides whether the close control can be seen. The manager that a download starts is kept in a
 * field so dismiss() can cancel it. The downloading and done callbacks return early once the
 * fragment is no longer added.
 */
package com.nornelix.daqiandy.ui.update

import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.nornelix.base.ext.click
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.VersionBean
import com.nornelix.daqiandy.databinding.FragmentUpdateBinding
import com.nornelix.daqiandy.utils.GoToScoreUtils
import config.ApkDownloadConfig
import listener.DownloadCallback
import manager.ApkDownloadManager
import installer.ApkInstaller
import installer.ApkConstants
import java.io.File

class UpdateFragment(): BaseDialogFragment<FragmentUpdateBinding>() {

    companion object {
        @JvmStatic
        fun newInstance() =
            UpdateFragment().apply { }
    }

    /**
     * Set only by the show overload below; when the dialog is shown any other way it stays null
     * and initData closes the dialog at once.
     */
    var version: VersionBean ? = null

    var manager: ApkDownloadManager? = null

    override fun initData() {
        // A dialog Android restores without show() (its process restarted) has nothing to show: it closes.
        if (version == null) return dismissAllowingStateLoss()
        super.initData()
        binding.tvContent.text = version?.updateContent
        val updateType = version?.updateType
        // Type 0 keeps the close control as the layout defines it, and so does any other value.
        // Type 1 makes it visible. Type 2 hides it but keeps its space, since INVISIBLE still
        // takes part in layout.
        if (updateType != null && updateType == 0) {

        } else if (updateType != null && updateType == 1) {
            binding.llClose.visibility = View.VISIBLE
        } else if (updateType != null && updateType == 2) {
            binding.llClose.visibility = View.INVISIBLE
        }

        click(binding.tvUpdate) {
            // Same rule as the update screen: a null or empty redirect URL means download and
            // install in-app, and anything else opens the store.
            if (version?.downloadRedirectUrl.isNullOrEmpty()) {
                if (downloadFinsh) {
                    ApkInstaller.installApk(context, ApkConstants.AUTHORITY, apkFile)
                } else {
                    binding.tvUpdate.visibility = View.INVISIBLE
                    binding.rlPb.visibility = View.VISIBLE
                    updateApp()
                }
            } else {
                // The !! cannot fail here, because this branch runs only when the redirect URL was
                // found non-empty just above.
                GoToScoreUtils.goToGooglePlayMark(requireContext(), version?.downloadRedirectUrl!!,false)
            }
        }

        click(binding.llClose) {
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so these base-class dialog settings and the window size are
        // applied again each time the dialog returns to the foreground.
        CanceledOnTouchOutside()
        setBackEnable()
        if (dialog != null) {
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * The version is stored before the dialog is shown, so initData finds it when the view is set
     * up.
     */
    fun show(transaction: FragmentManager, version : VersionBean) {
        this.version = version
        super.show(transaction, "UpdateFragment")
    }

    /**
     * Written by the done callback and read by the next update tap, which installs apkFile once
     * downloadFinsh is true.
     */
    var downloadFinsh = false
    var apkFile: File? = null
    private fun updateApp() {
        val config = ApkDownloadConfig()
            .setUseSdCache(true)
            .setShowProgressNotification(true)
            .setNotificationIcon(-1)
            .setShowResultNotification(true)
            .setShowToast(false)
            .setShowDialogProgress(false)
            .setDownloadCallback(object : DownloadCallback {
                override fun start() {

                }

                override fun downloading(max: Int, progress: Int) {
                    // Progress can still arrive after the dialog has gone, and this check skips
                    // updating the views of a fragment that is no longer added.
                    if (!isAdded()) return
                    binding.pb.max = 100
                    // Integer truncation means the bar reads 100 only when progress equals max:
                    // max 400 and progress 399 give 99.75, which is shown as 99.
                    binding.pb.progress = ((progress.toDouble() / max) * 100).toInt()
                }

                override fun done(apk: File) {
                    // getString needs an attached fragment, so done returns early after detachment
                    // and the downloaded file is then not recorded.
                    if (!isAdded()) return
                    LogUtils.log("done apk.absolutePath=" + apk.absolutePath)
                    apkFile = apk
                    binding.tvUpdate.visibility = View.VISIBLE
                    binding.rlPb.visibility = View.INVISIBLE
                    binding.tvUpdate.text = getString(R.string.update_btn_txt3)
                    downloadFinsh = true
                }

                override fun cancel() {
                    LogUtils.log("cancel")
                }

                override fun error(e: Exception) {
                    LogUtils.log("error===" + e.message)
                    binding.tvUpdate.visibility = View.VISIBLE
                    binding.rlPb.visibility = View.INVISIBLE
                }

            })
        // The manager is kept in the field so dismiss() can cancel this download.
        manager = ApkDownloadManager.getInstance(activity)
        manager!!.setApkName("daqiandy.apk")//文件名
            .setApkUrl(version?.downloadUrl)//下载地址
            .setSmallIcon(R.mipmap.img)
            .setConfig(config)
            .download()
    }

    /**
     * After the dialog closes, the running download is cancelled. manager stays null when no
     * download was started, so nothing is cancelled then.
     */
    override fun dismiss() {
        super.dismiss()
        manager?.cancel()
    }
}
