/*
 * Base activity that builds its ViewBinding by reflection from the subclass's type argument and
 * adds left-edge swipe-back. It also adapts screen density through AutoSize, hides the soft
 * keyboard on outside touches and applies the app language to its context. onCreate fixes fragment
 * state, sets the status bar, creates the swipe helper, runs super.onCreate, inflates the layout,
 * calls initData and then subscribes to three bus channels. A post on any of those channels
 * finishes every such activity except the one registered as the main activity.
 */
package com.nornelix.base.base

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper
import com.github.xubo.statusbarutils.StatusBarUtils
import com.nornelix.base.BaseApplication
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.FragmentStateFixer
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.SoftKeyBoardUtil
import java.lang.reflect.ParameterizedType
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.AutoSizeConfig
import language.LanguageManager

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), BGASwipeBackHelper.Delegate {

    /**
     * Channel keys for LiveDataBus; the posted value is ignored.
     */
    val HOME_REWARDS = "home_rewards"
    val HOME_SPORTS = "home_sports"
    val LOG_OUT_HOME_MINE = "lou_out_and_show_home_mine"

    // When true, getResources() skips the AutoSize density adaptation
    var cancelAdapt = false
    /**
     * Returning false makes onCreate give the activity a transparent status bar.
     */
    open fun isShowStatusBar(): Boolean {
        return false
    }

    lateinit var binding: VB
    /**
     * Created in onCreate before super.onCreate; onBackPressed and the swipe callbacks need it
     * initialized.
     */
    lateinit var mSwipeBackHelper: BGASwipeBackHelper

    private fun initSwipeBackFinish() {
        mSwipeBackHelper = BGASwipeBackHelper(this, this).apply {
            setSwipeBackEnable(true)
            setIsOnlyTrackingLeftEdge(true)
            setIsWeChatStyle(true)
            setIsNeedShowShadow(true)
            setIsShadowAlphaGradient(true)
            setSwipeBackThreshold(0.3f)
            setIsNavigationBarOverlap(false)
        }
    }

    private fun setLayout() {
        try {
            // Reads VB from the direct superclass, so the concrete activity must extend
            // BaseActivity<SomeBinding> itself, or the casts fail and the catch rethrows.
            val type = javaClass.genericSuperclass as ParameterizedType
            val vbClass = type.actualTypeArguments[0] as Class<VB>
            // Looks up the static inflate(LayoutInflater) of the binding class, so invoke gets
            // null as its receiver.
            val m = vbClass.getMethod("inflate", LayoutInflater::class.java)
            @Suppress("UNCHECKED_CAST") binding = m.invoke(null, LayoutInflater.from(this)) as VB
            setContentView(binding.root)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any reflection failure is printed and rethrown with its message, aborting onCreate.
            throw Exception("viewBinding is error:${e.message}")
        }
    }

    @CallSuper
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only on ACTION_DOWN: if the touch falls outside the focused input, its keyboard is
        // hidden, and the event still goes on to super.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (SoftKeyBoardUtil.isShouldHideKeyBord(view, ev)) {//判断用户点击的是否是输入框以外的区域
                view?.let { SoftKeyBoardUtil.hintKeyBoards(it) }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun getResources(): Resources {
        if (cancelAdapt)
            return super.getResources()
        // Density is converted only on the main thread; other threads get the resources
        // unconverted.
        if (Looper.getMainLooper().thread == Thread.currentThread()) { // only adapt the density on the main thread
            // Passed as the base-on-width flag, e.g. a 1080x2340 portrait screen gives true, so
            // the design size is applied to width.
            val isVertical =
                (AutoSizeConfig.getInstance().screenWidth < AutoSizeConfig.getInstance().screenHeight)
            // Design size is 528 on tablets, otherwise 375.
            val value = if (DeviceInfoUtils.isPad(this))
                528f
            else
                375f
            AutoSizeCompat.autoConvertDensity(super.getResources(), value, isVertical)
        }
        return super.getResources()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, which restores fragments from savedInstanceState.
        FragmentStateFixer.fixState(this, savedInstanceState)
        if (!isShowStatusBar()) StatusBarUtils.setStatusBarTransparen(this)
        val channel = AppUtils.getMetaDataValue(this, "UMENG_CHANNEL")
        // For this manifest channel value the light transparent status bar is also applied.
        if (!isShowStatusBar() && channel == "Tiger") StatusBarUtils.setStatusBarTransparenLight(this)
        //侧滑退出
        initSwipeBackFinish()
        super.onCreate(savedInstanceState)
        // Binding is set before initData, so subclasses can use it there.
        setLayout()
        initData()
        // Observers follow this activity's lifecycle and stop when it is destroyed.
        LiveDataBus.getInstance().getChannel(HOME_REWARDS, Boolean::class.java)
            .observe(this, Observer {
                if (BaseApplication.instance.mainActivity != this) {
                    finish()
                }
            })
        LiveDataBus.getInstance().getChannel(HOME_SPORTS, Boolean::class.java)
            .observe(this, Observer {
                if (BaseApplication.instance.mainActivity != this) {
                    finish()
                }
            })
        LiveDataBus.getInstance().getChannel(LOG_OUT_HOME_MINE, Boolean::class.java)
            .observe(this, Observer {
                if (BaseApplication.instance.mainActivity != this) {
                    finish()
                }
            })
    }

    // Exceptions thrown while restoring the saved state are only logged
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        try {
            super.onRestoreInstanceState(savedInstanceState)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touches no view consumed end up here and close the keyboard.
        SoftKeyBoardUtil.hideSoftKeyboard(this)
        return super.onTouchEvent(event)
    }

    abstract fun initData()

    open fun swipeBackEnable(): Boolean = true

    /**
     * Subclasses override swipeBackEnable to turn swipe-back off.
     */
    override fun isSupportSwipeBack(): Boolean = swipeBackEnable()

    override fun onSwipeBackLayoutExecuted() {
        mSwipeBackHelper.swipeBackward()
    }

    override fun onBackPressed() {
        // Back presses are dropped while a swipe is in progress; otherwise the helper handles
        // going back instead of super.
        if (mSwipeBackHelper.isSliding()) {
            return
        }
        mSwipeBackHelper.backward()
    }

    override fun onSwipeBackLayoutSlide(slideOffset: Float) {

    }

    override fun onSwipeBackLayoutCancel() {

    }

    override fun attachBaseContext(newBase: Context?) {
        // The activity is attached to the context LanguageManager returns instead of newBase.
        super.attachBaseContext(LanguageManager.attach(newBase))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the app language after the framework applies the new configuration.
        LanguageManager.updateAppLanguage(this)
    }
}
