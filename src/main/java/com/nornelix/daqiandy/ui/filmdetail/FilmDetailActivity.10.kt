package com.nornelix.daqiandy.ui.filmdetail

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.nornelix.base.ext.toast
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.ReportTypeBean
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.databinding.ActivityFilmDetailBinding
import com.nornelix.daqiandy.dialog.CastAdPopWindow
import com.nornelix.daqiandy.dialog.CastAdPopWindowListener
import com.nornelix.daqiandy.dialog.PlayerShareFilmPopWindow
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.filmdetail.frg.DetailNavSimilarFragment
import com.nornelix.daqiandy.ui.filmdetail.frg.SelectAudioDialogFragment
import com.nornelix.daqiandy.ui.filmdetail.helper.BasePlayerMvvmActivity
import com.nornelix.daqiandy.ui.report.ReportVideoFragmentDialog
import com.nornelix.daqiandy.ui.report.ReportVideoFragmentDialogListener
import com.nornelix.daqiandy.ui.update.UpdateFragment
import com.nornelix.daqiandy.ui.vip.LimitShowVipDialogFragment
import com.nornelix.daqiandy.utils.CastScreenManager
import com.nornelix.daqiandy.utils.net.NetworkChangeListenHelper
import com.nornelix.daqiandy.widgets.CommonDialogFragment
import com.nornelix.daqiandy.widgets.ads.max.MaxAdsDialogFragment
import com.nornelix.daqiandy.widgets.player.DetailPlayer
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@Suppress("DEPRECATION")
@RuntimePermissions
class FilmDetailActivity : BasePlayerMvvmActivity<ActivityFilmDetailBinding, FilmDetailViewModel>(),
    DetailNavSimilarFragment.DetailBridge, ReportVideoFragmentDialogListener {

    private val TAG = FilmDetailActivity::class.java.simpleName
    private var akuNetworkCallback: NetworkChangeListenHelper.NetworkCallback? = null
    private var mFilmDetailActivityHandler: FilmDetailActivityHandler? = null
    private var mPlayerShareFilmPopWindow: PlayerShareFilmPopWindow? = null
    private var mReportVideoFragmentDialog: ReportVideoFragmentDialog? = null
    private var maxAdsDialogFragment: MaxAdsDialogFragment? = null
    private var networkChangeListenHelper: NetworkChangeListenHelper? = null
    private var networkChangeListener: NetworkChangeListenHelper.NetworkChangeListener? = null
    private var selectAudioDialogFragment: SelectAudioDialogFragment? = null
    private var updateFragment: UpdateFragment? = null
    private var vipVideoEndDialogFragment: LimitShowVipDialogFragment? = null
    override fun onDestroy() {
        super.onDestroy()
        UMEventUtil.FilmDetailActivityEvent(13)
        LogUtils.debug("网络注册 ----  回收Activity ${akuNetworkCallback}")

        // Cast tracking is stopped only if a cast session is active; otherwise the call is
        // skipped.
        if (dpPlayer.isCastScreen) {
            CastScreenManager.stopTrack()
        }
        selectAudioDialogFragment?.removeViewModel()
        // The listener is dropped before the helper is unregistered, so a network change arriving
        // during teardown reaches no listener.
        networkChangeListener = null
        networkChangeListenHelper?.unregister()
        networkChangeListenHelper?.unregisterCallback(akuNetworkCallback)
        // The listener is cleared before dismissing, so closing the dialog cannot call
        // resultCallBack on an activity that is being destroyed.
        mReportVideoFragmentDialog?.mReportVideoFragmentDialogListener = null
        if (mReportVideoFragmentDialog?.dialog?.isShowing ?: false) {
            mReportVideoFragmentDialog?.dismiss()
        }
        mReportVideoFragmentDialog = null
        // A null token removes every pending callback and message, so nothing posted earlier runs
        // after the handler is dropped.
        mFilmDetailActivityHandler?.removeCallbacksAndMessages(null)
        mFilmDetailActivityHandler = null
        viewModel.stopRewardAdsTimer()

        (dpPlayer as DetailPlayer).release()

        // Each dialog is dismissed only while it is showing; an absent or hidden dialog is left
        // alone.
        if (maxAdsDialogFragment?.dialog != null) {
            if (maxAdsDialogFragment?.dialog?.isShowing ?: false) {
                maxAdsDialogFragment?.dismiss()
            }
        }

        vipVideoEndDialogFragment?.takeIf {
            (vipVideoEndDialogFragment?.dialog?.isShowing ?: false)
        }?.let {
            vipVideoEndDialogFragment?.dismiss()
        }

        if (updateFragment != null) {
            if (updateFragment!!.dialog != null && updateFragment!!.dialog!!.isShowing) {
                updateFragment?.dismiss()
            }
        }
    }
    override fun onPause() {
        super.onPause()
        // resumed is set before watchTimePause() here and in onResume, so that call sees the new
        // state.
        viewModel.resumed = false
        viewModel.watchTimePause()

        dpPlayer.stopBrandsVideo()
        // The position is written back into this activity's own intent, so anything that reads
        // "currentPosition" from the intent later sees where playback stopped, not the value it
        // was launched with.
        intent.putExtra("currentPosition", viewModel.dpPlayer.getCurrentPositionWhenPlaying())
    }

    @OnPermissionDenied(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * A logged-out user is sent to login instead of being shown the denial toast.
     */
    fun onPermissionDenied() {
        if (viewModel.isLogin) {
            toast(getString(R.string.permission_denied))
        } else {
            LoginModelModel.getInstance().oneKeyLogin(this)
        }
    }


    @OnNeverAskAgain(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)
    /**
     * The system will not show the prompt again, so the only way forward is the app's details page
     * in Settings.
     */
    fun onPermissionNeverAskAgain() {
    CommonDialogFragment.newInstance()
            .show(supportFragmentManager,
                title = getString(R.string.permission_tip10),
                cancelListener = object :
                    CommonDialogFragment.CancelListener {
                    override fun cancel() {
                        if (viewModel.isLogin) {
                            toast(getString(R.string.permission_denied))
                        } else {
                            LoginModelModel.getInstance().oneKeyLogin(this@FilmDetailActivity)
                        }
                    }
                },
                confirmListener = object :
                    CommonDialogFragment.ConfirmListener {
                    override fun confirm() {
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", AppUtils.getPackageName(this@FilmDetailActivity), null)
                        )
                        startActivity(intent)
                    }
                },
                confirmStr = getString(R.string.permission_setting)
            )
}

    /**
     * Same handling for the media and notification permissions that newer Android versions request
     * separately.
     */
    @OnNeverAskAgain(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.POST_NOTIFICATIONS,
    )
    fun onPermissionNeverAskAgain33() {
        CommonDialogFragment.newInstance()
            .show(supportFragmentManager,
                title = getString(R.string.permission_tip10),
                cancelListener = object :
                    CommonDialogFragment.CancelListener {
                    override fun cancel() {
                        if (viewModel.isLogin) {
                            toast(getString(R.string.permission_denied))
                        } else {
                            LoginModelModel.getInstance().oneKeyLogin(this@FilmDetailActivity)
                        }
                    }
                },
                confirmListener = object :
                    CommonDialogFragment.ConfirmListener {
                    override fun confirm() {
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", AppUtils.getPackageName(this@FilmDetailActivity), null)
                        )
                        startActivity(intent)
                    }
                },
                confirmStr = getString(R.string.permission_setting)
            )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling to generated function
        FilmDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onRestart() {
        super.onRestart()
        dpPlayer.restartBrandsVideo()
        // The version check runs again on restart only while no update request has been made yet.
        if (!viewModel.updateRequest) {
            viewModel.updateVersion(this)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.resumed = true
        viewModel.watchTimePause()
    }


    /**
     * The intent ids go into the bundle before super writes the rest of the state, so both are
     * saved in the same call.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        saveInstanceAllIntentId(outState)
        super.onSaveInstanceState(outState)
    }

    override fun resultCallBack(
        reportTypeBean: ReportTypeBean,
        description: String,
        uiEventType: Int
    ) {
        viewModel.reportFilm(reportTypeBean, description, uiEventType)
    }

    /**
     * While casting, the remote device plays, so the local player stays paused.
     */
    override fun resumePlayer() {
        if (dpPlayer.isCastScreen) {
            // 投屏不执行resume播放
        } else {
            super.resumePlayer()
        }
    }


    /**
     * Logged-out users go through viewModel.selectDownload; logged-in users query the unlock state
     * first.
     */
    override fun selectDownload() {
        if (!viewModel.isLogin) {
            viewModel.selectDownload(this)
        } else {
            viewModel.getDowloadFilmUnlockState()
        }
    }

    @NeedsPermission(Manifest.permission.SEND_SMS)
    fun sendMessage(shareContent: String) {
        if (packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) == true) {
            // This device has a phone radio or capability
            // 这段代码用于检查设备上是否支持电话功能（FEATURE_TELEPHONY）
            // 如果支持，你可以安全地调用发送短信的代码
            LogUtils.debug("分享--  sendMessage====SMS HERE")
            // "smsto:" with no number leaves the recipient to the user; only the body is filled in
            // through "sms_body".
            val smsIntent =
                Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
            smsIntent.putExtra(
                "sms_body",
                shareContent
            )
            startActivity(smsIntent)
            // The share popup is closed only after the SMS app has been started.
            if (mPlayerShareFilmPopWindow != null && mPlayerShareFilmPopWindow?.isShowing!!) mPlayerShareFilmPopWindow?.dismiss()
        } else {
            // This device does not have a phone radio or capability
            // 如果不支持，你可以选择不调用该代码，避免发送短信的操作
            LogUtils.debug("分享--  sendMessage====NO SMS HERE")
            toast(getString(R.string.share_no_sms))
        }
    }

    /**
     * block runs only when the popup reports that the ad player should start, not when the popup
     * is shown. The rewardTopViewEvent is logged every time the popup is shown.
     */
    fun showCastAdPopWindow(block: () -> Unit) {
        CastAdPopWindow(
            this,
            object : CastAdPopWindowListener {
                override fun castAdPopWindowListenerStarAdPlayer() {
                    block.invoke()
                }

            }).showAsDropDown(
            binding.dpPlayer.binding.screen, 0, 0
        )
        UMEventUtil.rewardTopViewEvent(4, 0)
    }

    //Show before permission request
    @OnShowRationale(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * cancel() and proceed() hand the user's choice back to the pending permission request; one of
     * them must be called for it to finish.
     */
    fun showRationalePermission(request: PermissionRequest) {
        CommonDialogFragment.newInstance()
            .show(supportFragmentManager,
                title = getString(R.string.permission_tip10),
                cancelListener = object :
                    CommonDialogFragment.CancelListener {
                    override fun cancel() {
                        request.cancel()
                    }
                },
                confirmListener = object :
                    CommonDialogFragment.ConfirmListener {
                    override fun confirm() {
                        request.proceed()
                    }
                },
                confirmStr = getString(R.string.permission_show)
            )
    }

    @OnShowRationale(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.POST_NOTIFICATIONS,
    )
    fun showRationalePermission33(request: PermissionRequest) {
        CommonDialogFragment.newInstance()
            .show(supportFragmentManager,
                title = getString(R.string.permission_tip10),
                cancelListener = object :
                    CommonDialogFragment.CancelListener {
                    override fun cancel() {
                        request.cancel()
                    }
                },
                confirmListener = object :
                    CommonDialogFragment.ConfirmListener {
                    override fun confirm() {
                        request.proceed()
                    }
                },
                confirmStr = getString(R.string.permission_show)
            )
    }

    fun showReportVideoFragmentDialog(type: Int) {
        //控制器和播放器试图的播放举报
        if (viewModel.isLogin) {
            when (type) {
                0 -> {
                    UMEventUtil.FilmDetailActivityEvent(20)
                }
                1 -> {
                    UMEventUtil.PlayerWindowEvent(16)
                }
            }
            // The type is saved so the report result can carry the entry point it came from: 0 is
            // the detail page and 1 is the player window.
            viewModel.mReportUiEventType = type
            viewModel.getReportCategory(1)
        } else {
            if (dpPlayer.screen == 1) {
                // Leave full screen first, then ask for login
                dpPlayer.gotoNormalScreen()
                // Login starts 1000 ms later, which gives the switch back to normal screen time to
                // run first.
                dpPlayer.postDelayed(
                    {
                        LoginModelModel.getInstance().oneKeyLogin(this)
                    }, 1000
                )
            } else {
                LoginModelModel.getInstance().oneKeyLogin(this)
            }

        }
    }
}
