/*
 * Connects a view model's toast, centred-toast and loading LiveData to on-screen feedback, and
 * answers global bus events by asking the view model to fetch system time or the security key. It
 * also shows at most one logout dialog per activity when a logout event arrives on the bus. The
 * logout observer is attached only between onResume and onPause, so only the resumed activity
 * reacts. onResume also re-posts an event the application has stored while its pending flag is
 * set.
 */
package com.nornelix.base.base

import android.app.NotificationManager
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.nornelix.base.BaseApplication
import com.nornelix.base.R
import com.nornelix.base.dialog.LogOutDialogFragment
import com.nornelix.base.event.GlobalSystemEvent
import com.nornelix.base.event.LogOutDialogShowEvent
import com.nornelix.base.ext.SecurityKeyEvent
import com.nornelix.base.ext.toast
import com.nornelix.base.ext.toastCenter
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.view.LoadingDialog
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Description: Mvvm基类
 * Vm层与v层连接点
 */
abstract class BaseMvvmActivity<VB : ViewBinding, VM : BaseViewModel> : BaseActivity<VB>() {

    /**
     * Read in onCreate right after the superclass call, so it must be usable by then.
     */
    abstract val viewModel: VM

    /**
     * Built on the first show and reused afterwards.
     */
    private var dialog: LoadingDialog? = null
    /**
     * Non-null means a logout dialog is already up, and the observer then skips showing another;
     * it is reset to null only by the right-button click.
     */
    var logOutDialogFragment: LogOutDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置弹窗监听
        viewModel.toastStr.observe(this) {
            toast(it)
        }
        viewModel.toastCenterStr.observe(this) {
            toastCenter(it)
        }
        viewModel.loadingLiveData.observe(this) {
            if (it) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }

        // Events arriving with isGet false are ignored; observing with this activity ties the
        // subscription to its lifecycle.
        LiveEventBus.get<GlobalSystemEvent>("GlobalSystemEvent").observe(this) {
            if (it.isGet) {
                viewModel.getGlobalSystemTime()
            }
        }

        LiveEventBus.get<SecurityKeyEvent>("SecurityKeyEvent").observe(this) {
            if (it.exist) {
                viewModel.getGlobalSecurityKey()
            }
        }

    }

    override fun onDestroy() {
        dismissLoadingDialog()
        // Skipped once the fragment manager is destroyed. dismissAllowingStateLoss avoids failing
        // if state was already saved, and the listener is cleared so the dialog cannot call back
        // into this finished activity.
        if (supportFragmentManager.isDestroyed.not()
            && logOutDialogFragment != null
        ) {
            if (logOutDialogFragment?.isAdded == true) logOutDialogFragment?.dismissAllowingStateLoss()
            logOutDialogFragment?.listener = null
        }
        super.onDestroy()
    }

    /**
     * cancelAll removes every notification this app posted, not only logout ones.
     */
    fun clearLogOutNotification() {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        //清除所有Notification
        notificationManager.cancelAll()
    }

    //登出之后弹框
    var observer: Observer<LogOutDialogShowEvent?> =
        Observer { event: LogOutDialogShowEvent? ->
            BaseApplication.instance.hasLogOutEventUnPost = false
            BaseApplication.instance.mLogOutDialogShowEvent = null

            // Runs even when a dialog is already shown and the rest is skipped.
            viewModel.isLogin()
            //防止弹出多个dialog
            if (logOutDialogFragment != null) {
                return@Observer
            }
            LogUtils.log("顶下线 ---接受准备弹出弹框 $this ")
            val deviceModel = event?.deviceModel ?: ""
            logOutDialogFragment = LogOutDialogFragment.newInstance(deviceModel)
            logOutDialogFragment?.listener = object : LogOutDialogFragment.LogOutDialogFragmentListener {
                override fun rightBtnClick() {
                    // Clearing the field afterwards lets a later logout event show a fresh dialog.
                    LiveDataBus.getInstance().getChannel(LOG_OUT_HOME_MINE, Boolean::class.java).postValue(true)
                    logOutDialogFragment = null
                    clearLogOutNotification()
                }
            }
            logOutDialogFragment?.show(supportFragmentManager)
        }

    override fun onPause() {
        super.onPause()
        // 登出
        LogUtils.log("顶下线 ----$this 停止订阅数据")
        // Detached on pause so a backgrounded activity does not show a dialog.
        LiveEventBus.get<LogOutDialogShowEvent?>(LogOutDialogShowEvent.LOG_OUT_DIALOG).removeObserver(observer)
    }

    override fun onResume() {
        super.onResume()
        LogUtils.log("顶下线 ---$this onResume 订阅数据")
        // The same observer instance is reused, so removing it first prevents a double
        // registration.
        LiveEventBus.get<LogOutDialogShowEvent?>(LogOutDialogShowEvent.LOG_OUT_DIALOG).removeObserver(observer)
        LiveEventBus.get<LogOutDialogShowEvent?>(LogOutDialogShowEvent.LOG_OUT_DIALOG)
            .observe(this, observer)

        //检查是否需要弹框
        if (BaseApplication.instance.hasLogOutEventUnPost) {
            // A stored event with the flag set but no event object is not posted.
            val event = BaseApplication.instance.mLogOutDialogShowEvent
            if (event != null) {
                LogUtils.log("顶下线 --- ")
                LiveEventBus.get<LogOutDialogShowEvent?>(LogOutDialogShowEvent.LOG_OUT_DIALOG)
                    .post(event)
            }
        }
    }

    open fun showLoadingDialog() {
        if (dialog == null) {
            dialog = LoadingDialog.Builder(this)
                .setMessage(getString(R.string.base_loading))
                .setCancelable(true)
                .create()
        }
        dialog!!.show()
    }

    open fun dismissLoadingDialog() {
        // Dismisses only a dialog that exists and is showing, so repeated calls do nothing.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }
}
