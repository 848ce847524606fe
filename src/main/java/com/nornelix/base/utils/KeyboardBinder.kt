/*
 * Moves a view up when the soft keyboard opens and back down when it closes. `bind` registers this
 * object as a global-layout listener on the view's tree and installs the open and close callbacks.
 * On each layout pass, `onGlobalLayout` estimates the keyboard height as the root height minus the
 * visible frame, the status bar and the navigation bar. It fires the open or close callback only
 * when that estimate crosses 300 px, tracked in `isKeyboardOpened`. The companion helpers read
 * system resources, a system property and decor-view fields by reflection. `unregisterView`
 * removes the listener.
 */
package com.nornelix.base.utils

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import java.lang.reflect.Field

/**
 * `activity` may be null: `bind` then measures against `view.rootView`, and the navigation-bar
 * check receives a null window.
 */
class KeyboardBinder(private var activity: Activity? = null):ViewTreeObserver.OnGlobalLayoutListener {
    private var onKeyboardOpened: ((Int) -> Unit)? = null
    private var onKeyboardClosed: (() -> Unit)? = null
    private var onKeyboardChanged: ((Int) -> Unit)? = null
    /**
     * Edge-trigger state, so each callback fires once per open or close transition rather than on
     * every layout pass.
     */
    private var isKeyboardOpened: Boolean = false
    private var mRootView: View? = null

    /**
     * Stores the view and listens to its tree; returns this so the setters can be chained.
     */
    private fun registerView(view: View?): KeyboardBinder {
        mRootView = view
        mRootView?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        return this@KeyboardBinder
    }

    fun bind(view: View): KeyboardBinder {
        // Resets any earlier shift so that `view.y` below reflects the view's untranslated
        // position.
        view.translationY = 0f
        registerView(view).setKeyboardOpenListener { keyboardHeight ->
            val offset = keyboardHeight - ((activity?.window?.decorView ?: view.rootView).height - view.y - view.height)
            if (offset > 0) {
                translationYView(view, -offset)
            }
        }.setKeyboardClosedListener {
            translationYView(view, 0f)
        }
        return this@KeyboardBinder
    }

    /**
     * Animates from the current translation to the target over 150 ms, so a partly moved view
     * continues from where it is.
     */
    private fun translationYView(view: View, offsetY: Float) {
        ObjectAnimator.ofFloat(view, "translationY", view.translationY, offsetY).apply {
            duration = 150
        }.start()
    }

    override fun onGlobalLayout() {
        // Nothing to measure until a view has been registered.
        val view = mRootView ?: return
        val visibleBounds = Rect()
        view.getWindowVisibleDisplayFrame(visibleBounds)
        val context = view.context
        // Example: root 2340, visible frame top 80 to bottom 1580 (height 1500), status bar 80, no
        // navigation bar gives 2340 - 1500 - 80 = 760, which counts as open.
        val offsetHeight = view.rootView.height - (visibleBounds.bottom - visibleBounds.top) - getStatusBarHeight(
            context
        ) - getNavigationBarHeight(context, activity?.window)
        onKeyboardChanged?.invoke(offsetHeight)

        // A height of exactly 300 neither opens nor closes, so the state is kept.
        if (!isKeyboardOpened && offsetHeight > 300) {
            isKeyboardOpened = true
            onKeyboardOpened?.invoke(offsetHeight)
        } else if (isKeyboardOpened && offsetHeight < 300) {
            isKeyboardOpened = false
            onKeyboardClosed?.invoke()
        }
    }

    private fun setKeyboardClosedListener(listener: () -> Unit) :KeyboardBinder{
        this.onKeyboardClosed = listener
        return this@KeyboardBinder
    }

    private fun setKeyboardOpenListener(listener: (Int) -> Unit): KeyboardBinder {
        this.onKeyboardOpened = listener
        return this@KeyboardBinder
    }

    /**
     * Only removes the listener; `mRootView` and the callbacks stay set.
     */
    fun unregisterView(): Unit {
        mRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    companion object {
        /**
         * 获取状态栏高度
         */
        private fun getStatusBarHeight(context: Context): Int {
            var statusBarHeight = 0
            try {
                val resources = context.resources
                val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    statusBarHeight = resources.getDimensionPixelSize(resourceId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return statusBarHeight
        }

        /**
         * 检查系统栏是否显示
         *
         * @param window 窗口对象（用于在显示之后再判断）
         * @return  [0]表示窗口不是全屏
         *          [1]表示导航栏真的显示了
         */
        private fun isSystemUiVisible(window: Window?): BooleanArray {
            val andInvisible = booleanArrayOf(true, true)
            if (window == null) {
                return andInvisible
            }
            window.attributes?.let {
                if (it.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN
                    == WindowManager.LayoutParams.FLAG_FULLSCREEN
                ) {
                    andInvisible[0] = false
                }
                val decorView: ViewGroup = window.decorView as ViewGroup
                // Merges the window's requested flags with those the decor view actually applied.
                val systemUiVisibility: Int = it.systemUiVisibility or decorView.windowSystemUiVisibility
                andInvisible[1] = andInvisible[1] and (systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == 0 && it.flags and WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS != 0)
            }
            val decorView: View = window.decorView
            val decorViewClazz: Class<*> = decorView.javaClass
            var b = 0
            try {
                val mLastBottomInset: Field = decorViewClazz.getDeclaredField("mLastBottomInset")
                mLastBottomInset.isAccessible = true
                b = mLastBottomInset.getInt(decorView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            var r = 0
            try {
                val mLastRightInset: Field = decorViewClazz.getDeclaredField("mLastRightInset")
                mLastRightInset.isAccessible = true
                r = mLastRightInset.getInt(decorView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            var l = 0
            try {
                val mLastLeftInset: Field = decorViewClazz.getDeclaredField("mLastLeftInset")
                mLastLeftInset.isAccessible = true
                l = mLastLeftInset.getInt(decorView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A zero bottom inset with a side inset counts the side inset instead, e.g. b = 0 and
            // r = 126 gives b = 126.
            if (b == 0 && r > 0) {
                b = r
            } else if (b == 0 && l > 0) {
                b = l
            }
            // If every reflective read failed, b is still 0 and index 1 becomes false.
            andInvisible[1] = andInvisible[1] and (b > 0)

            return andInvisible
        }

        /**
         * 检查设备是否有虚拟功能按键
         *
         * @param context 上下文对象
         * @return true表示有虚拟功能按键
         */
        fun checkDeviceHasNavigationBar(context: Context): Boolean {
            val res: Resources = context.resources
            val id = res.getIdentifier("config_showNavigationBar", "bool", "android")
            var hasNav = false
            if (id > 0) {
                hasNav = res.getBoolean(id)
            }
            try {
                val systemPropertiesClass: Class<*> = Class.forName("android.os.SystemProperties")
                val m = systemPropertiesClass
                        .getMethod("get", String::class.java)
                val navBarOverride =
                    m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
                if (HAS_NAVIGATION == navBarOverride) {
                    hasNav = false
                } else if (NO_NAVIGATION == navBarOverride) {
                    hasNav = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return hasNav
        }

        /**
         * 收起键盘
         */
        fun closeKeyBoard(view: View?) {
            try {
                view?.let {
                    val imm: InputMethodManager =
                        it.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 获取底部虚拟键盘高度
         * 先根据设备配置确定是否显示底部虚拟键盘
         * 再根据window对象判断虚拟键盘是否真的在显示
         * 如果不显示返回0，如果显示返回设备配置中的高度
         * @param window 窗口对象（用于在显示之后再判断）
         * @return 底部虚拟键盘高度，不显示时为0
         */
        fun getNavigationBarHeight(context: Context, window: Window? = null): Int {
            var navigationBarHeight = 0
            if (checkDeviceHasNavigationBar(context) && isSystemUiVisible(window)[1]) {
                val resources: Resources = context.resources
                val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                //获取NavigationBar的高度
                navigationBarHeight = resources.getDimensionPixelSize(resourceId)
            }
            return navigationBarHeight
        }

        /**
         * 显示键盘
         */
        fun openKeyBoard(view: View?) {
            try {
                view?.let {
                    val imm: InputMethodManager =
                        it.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Flags value 0 requests the keyboard with no extra show options.
                    imm.showSoftInput(view, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 虚拟键盘表示符
         */
        private const val HAS_NAVIGATION: String = "1"

        /**
         * 虚拟键盘表示符
         */
        private const val NO_NAVIGATION: String = "0"
    }
}
