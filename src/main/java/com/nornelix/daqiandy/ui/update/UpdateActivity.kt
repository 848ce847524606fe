/*
 * Shows the app-update screen. It asks UpdateViewModel for version data and fills in the change
 * notes. The user can then open the store page at the version's redirect URL, or download the APK
 * in-app and install it. With no redirect URL the button works in two taps: the first starts
 * updateApp, whose DownloadCallback drives the progress bar and on done records apkFile and
 * downloadFinsh; the next tap hands that file to ApkInstaller. When lastVersionLiveData emits
 * instead, the button and progress area are removed and the version text is shown.
 */
package com.nornelix.daqiandy.ui.update

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.ActivityUpdateBinding
import com.nornelix.daqiandy.utils.GoToScoreUtils
import config.ApkDownloadConfig
import listener.DownloadCallback
import manager.ApkDownloadManager
import installer.ApkInstaller
import installer.ApkConstants
import java.io.File

class UpdateActivity :BaseMvvmActivity<ActivityUpdateBinding,UpdateViewModel>() {

    override val viewModel: UpdateViewModel by viewModels()

    companion object{
        fun open(context: Context) {
            val intent = Intent(context, UpdateActivity::class.java)
            context.startActivity(intent)
        }

        fun open1(context: Context) {
            val intent = Intent(context, UpdateActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context
            // or a service, start this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }


    override fun initData() {
        binding.title.tvTitle.text = getString(R.string.update_title)
        click(binding.title.llBack) {
            finish()
        }
        // The request is sent before the observers below are registered; LiveData still delivers
        // its latest value to an observer added later, so no result is lost.
        viewModel.updateVersion(this)
        viewModel.versionLiveData.observe(this, Observer {
            binding.tvContent.text = it.updateContent
        })
        click(binding.tvUpdate) {
            // Taps made before versionLiveData holds a value do nothing.
            val value = viewModel.versionLiveData.value ?: return@click
            // A null or empty redirect URL selects the in-app download path; otherwise only the
            // store page is opened and nothing is downloaded.
            if (value.downloadRedirectUrl.isNullOrEmpty()) {
                // downloadFinsh is set only by the done callback, together with apkFile, so the
                // second tap installs the file from the first tap's download.
                if (downloadFinsh) {
                    ApkInstaller.installApk(this, ApkConstants.AUTHORITY, apkFile)
                } else {
                    // Hiding the button at once keeps a second tap from starting another download
                    // while this one runs.
                    binding.tvUpdate.visibility = View.INVISIBLE
                    binding.rlPb.visibility = View.VISIBLE
                    updateApp()
                }
            } else {
                GoToScoreUtils.goToGooglePlayMark(this, value.downloadRedirectUrl!!,false)
            }
        }
        viewModel.lastVersionLiveData.observe(this, Observer {
            binding.tvUpdate.visibility = View.GONE
            binding.rlPb.visibility = View.GONE

            binding.tvVersionTxt.text = String.format(getString(R.string.update_version), it.version)

            binding.tvContent.text = it.updateContent
        })
    }


    /**
     * Shared by the download callback and the click handler: done writes both fields, and the next
     * click reads them to install.
     */
    var downloadFinsh = false
    var apkFile: File? = null
    private fun updateApp() {
        val value = viewModel.versionLiveData.value ?: return
        binding.tvUpdate.visibility = View.GONE
        binding.rlPb.visibility = View.VISIBLE
        // SD cache and the progress and result notifications are on, while toast and dialog
        // progress are off, so progress appears in the notification and in the in-layout bar that
        // the callback drives.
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
                    binding.pb.max = 100
                    // Scales the raw counts to a percentage: max 2048 and progress 512 give 0.25 ×
                    // 100 = 25.
                    binding.pb.progress = ((progress.toDouble() / max) * 100).toInt()
                }

                override fun done(apk: File) {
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

                // Shows the button again with its text unchanged and downloadFinsh still false, so
                // the next tap starts a new download.
                override fun error(e: Exception) {
                    LogUtils.log("error===" + e.message)
                    binding.tvUpdate.visibility = View.VISIBLE
                    binding.rlPb.visibility = View.INVISIBLE
                }

            })
        // The file is always saved as daqiandy.apk; the URL is taken from the version value read
        // at the top of updateApp.
        ApkDownloadManager.getInstance(this)
            .setApkName("daqiandy.apk")//文件名
            .setApkUrl(value.downloadUrl)//下载地址
            .setSmallIcon(R.mipmap.img)
            .setConfig(config)
            .download()
    }
}
