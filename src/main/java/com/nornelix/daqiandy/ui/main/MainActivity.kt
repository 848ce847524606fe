/*
 * Hosts the main screen: a ViewPager2 (flMainLayout) of tab fragments driven by a bottom
 * navigation menu whose icons are Lottie animations. The tab set depends on
 * AndroidHttpConfig.getUserRole(). A true role gives two tabs (short video, account); otherwise
 * there are four (home, filter, sports, mine). Menu item ids equal indexes into navigationDatas,
 * so an item id is also a pager position, and mPreClickPosition tracks the selected one through
 * taps, icon swaps and saved state. onCreate builds the tabs before logicIntent replays a
 * cold-start push, and initData connects bus events (tab jumps, forced logout, language change,
 * registration, VIP refresh, FCM token) to view-model calls.
 */
package com.nornelix.daqiandy.ui.main

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import analytics.FirebaseAnalyticsWrapper
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieResult
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.nornelix.base.BaseApplication
import com.nornelix.base.adapter.FragmentPager2Adapter
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.bean.LanguageBean
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.event.LogOutDialogShowEvent
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.ToastUtil
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.app.FragmentTracker
import com.nornelix.daqiandy.bean.MessageMatchExtendBean
import com.nornelix.daqiandy.bean.PushBean
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.databinding.ActivityMainBinding
import com.nornelix.daqiandy.event.FcmTokenEvent
import com.nornelix.daqiandy.event.RewardCenterTaskEvent
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.event.UserRegisterEvent
import com.nornelix.daqiandy.event.VipUserInfoEvent
import com.nornelix.daqiandy.ui.charactertopic.CharacterTopicActivity
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.filter.FilterFragment
import com.nornelix.daqiandy.ui.home.HomeFragment
import com.nornelix.daqiandy.ui.language.dialog.AppLanguageFragmentDialog
import com.nornelix.daqiandy.ui.language.dialog.AppLanguageFragmentDialogListener
import com.nornelix.daqiandy.ui.message.reply.MessageReplyActivity
import com.nornelix.daqiandy.ui.mine.MineFragment
import com.nornelix.daqiandy.ui.mine.account.AccountFragment
import com.nornelix.daqiandy.ui.rewardcenter.RewardCenterActivity
import com.nornelix.daqiandy.ui.shortvideo.ShortVideoFragment
import com.nornelix.daqiandy.ui.sportcircketdetail.CricketDetailActivity
import com.nornelix.daqiandy.ui.sportlive.SportLiveActivity
import com.nornelix.daqiandy.ui.sports.SportsFragment
import com.nornelix.daqiandy.ui.update.UpdateActivity
import com.nornelix.daqiandy.ui.update.UpdateFragment
import com.nornelix.daqiandy.ui.videofeature.VideoFeatureActivity
import com.nornelix.daqiandy.ui.vip.VipWebViewActivity
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.nornelix.daqiandy.utils.AppUpdateUtil
import com.nornelix.daqiandy.utils.DateUtil
import com.nornelix.daqiandy.utils.LanguageUtil
import com.nornelix.daqiandy.utils.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.footer.ClassicsFooter
import java.util.Locale
import language.LanguageManager
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions
import user.UserManager

/**
 * PermissionsDispatcher generates needNotificationPremissWithPermissionCheck and the two-argument
 * onRequestPermissionsResult helper from this annotation; both are called below.
 */
@RuntimePermissions
class MainActivity : BaseMvvmActivity<ActivityMainBinding, MainViewModel>(),
    AppLanguageFragmentDialogListener {

    /**
     * Index of the selected tab, which is also its menu item id and pager page; it is restored
     * from saved state and reset to 0 by initTeenagerModel.
     */
    var mPreClickPosition = 0
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * finishes the activity.
     */
    private var exitTime: Long = 0
    val mPageName: String = "MainActivity"
    /**
     * Created once on the first forced-update notice and reused for later ones; onNewIntent and
     * onDestroy dismiss it if its dialog is showing.
     */
    var updateFragment: UpdateFragment? = null
    /**
     * Set when the item with id 2 is selected, so the FCM token observer can report the sports tab
     * visit again.
     */
    var hasOpenSportFragment: Boolean = false
    /**
     * Badge text view filled in by setItemRed; until then it is null, and hideItemRed then changes
     * no view.
     */
    var redCount: TextView? = null

    /**
     * Scoped to this activity's ViewModelStore, so the same MainViewModel instance survives
     * configuration changes.
     */
    override val viewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras },
    )

    /**
     * Must be assigned by appModelVisible (through setAppModule) before initBottomNavigationView,
     * getLottieAnimationList or the Menu extension run; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navigationDatas: ArrayList<NavigationData>

    /**
     * One tab: the page fragment, its icon animation and its title; its position in
     * navigationDatas becomes the menu item id.
     */
    data class NavigationData(
        val fragment: Fragment,
        val anim: LottieAnimation,
        @StringRes val title: Int
    )

    /**
     * Each value is an asset file name that getLottieDrawable loads with
     * LottieCompositionFactory.fromAssetSync.
     */
    enum class LottieAnimation(val value: String) {
        HOME("index_icon.json"),
        FILTER("movie_icon.json"),
        LOOKQUICKLY("quickmovie.json"),
        SPORTS("matches_icon.json"),
        MY("mine_icon.json"),
    }

    /**
     * Replaces navigationDatas with new fragment instances on every call, so a rebuild never
     * reuses the previous pages.
     */
    private fun appModelVisible(appModel: Boolean) {
        navigationDatas = if (appModel) arrayListOf(
            NavigationData(
                ShortVideoFragment(),
                LottieAnimation.LOOKQUICKLY,
                R.string.main_look
            ),
            NavigationData(AccountFragment.newInstance(), LottieAnimation.MY, R.string.main_my),
        ) else arrayListOf(
            NavigationData(HomeFragment(), LottieAnimation.HOME, R.string.main_home),
            NavigationData(FilterFragment(), LottieAnimation.FILTER, R.string.main_filter),
            NavigationData(SportsFragment(), LottieAnimation.SPORTS, R.string.main_sport),
            NavigationData(MineFragment.newInstance(), LottieAnimation.MY, R.string.main_my)
        )
    }

    /**
     * Keeps the order of navigationDatas, so entry i is the animation for menu item id i; it is
     * rebuilt on every call, including each icon swap.
     */
    private fun getLottieAnimationList(): ArrayList<LottieAnimation> {
        return ArrayList<LottieAnimation>().also {
            navigationDatas.forEach { data ->
                it.add(data.anim)
            }
        }
    }

    /**
     * Loads the composition synchronously on the calling thread (the main thread here) and returns
     * a new drawable that sits on its first frame until playAnimation is called.
     */
    private fun getLottieDrawable(
        animation: LottieAnimation,
        bottomNavigationView: BottomNavigationView
    ): LottieDrawable {
        return LottieDrawable().also { drawable ->
            val compositionTask: LottieResult<LottieComposition> = LottieCompositionFactory.fromAssetSync(
                bottomNavigationView.context.applicationContext,
                animation.value
            )
            // With the navigation view as callback, each animation frame invalidates it and it
            // redraws the icon.
            drawable.callback = bottomNavigationView

            drawable.setComposition(compositionTask.value)
        }
    }

    override fun initData() {
        // Page and item 2 are the sports tab in the four-tab layout; the pager is moved first,
        // then setting selectedItemId acts like a tap and runs the selection listener.
        LiveDataBus.get().with("home_sports", Boolean::class.java)
            .observe(this, {
                binding.flMainLayout.setCurrentItem(2, false)
                binding.bnvMainNavigation.selectedItemId =
                    binding.bnvMainNavigation.menu.getItem(2).itemId
            })
        // Forced logout: the app moves to the last tab (the mine or account page), clears
        // login state, broadcasts "logout" and clears the analytics user id.
        LiveDataBus.get().with(LOG_OUT_HOME_MINE, Boolean::class.java)
            .observe(this, {
                LogUtils.debug("顶下线 ----首页Mine页面 ")
                // The last index is menu.size() - 1: 3 in the four-tab layout, 1 in the two-tab
                // one.
                binding.flMainLayout.setCurrentItem(binding.bnvMainNavigation.menu.size() - 1, false)
                viewModel.setLogin(false)
                UserManager.logout()
                // Other screens observe "logout"; the posted "1" is only the payload.
                LiveDataBus.get().with("logout", String::class.java).postValue("1")
                FirebaseAnalyticsWrapper.getInstance().setUserId("")
                binding.bnvMainNavigation.selectedItemId =
                    binding.bnvMainNavigation.menu.getItem(binding.bnvMainNavigation.menu.size() - 1).itemId
            })

        // Because item ids equal indexes, selectedItemId = 0 selects the first tab, matching page
        // 0.
        LiveDataBus.get().with("back_home", Boolean::class.java).observe(this, {
            binding.flMainLayout.setCurrentItem(0, false)
            binding.bnvMainNavigation.selectedItemId = 0
        })
        LiveDataBus.get().with("open_yowin_tab", Boolean::class.java).observe(this, {
            binding.flMainLayout.setCurrentItem(2, false)
            binding.bnvMainNavigation.selectedItemId =
                binding.bnvMainNavigation.menu.getItem(2).itemId
        })
        // Only a true value rebuilds the menu and pager with fresh fragments; the language
        // observer below posts true just before recreate().
        LiveDataBus.get().with("change_language", Boolean::class.java).observe(this, {
            if (it) {
                LogUtils.debug("域名相关 initTeenagerModel(false)")
                initTeenagerModel(false)
            }
        })

        // The version, language and user observers below depend on what the view model loads here.
        viewModel.initData(this)
        viewModel.versionLiveData.observe(this, {
            // Type 0 hands the download URL to AppUpdateUtil; any other type shows the
            // UpdateFragment dialog.
            if (it.updateType == 0) {
                AppUpdateUtil.update(this, it.downloadUrl)
            } else {
                if (updateFragment == null) {
                    updateFragment = UpdateFragment.newInstance()
                }

                // If the dialog is already visible, a repeated emission returns here, so a second
                // dialog is never stacked on the first.
                if (updateFragment?.dialog != null && updateFragment?.dialog?.isShowing == true) {
                    return@observe
                }
                if (updateFragment != null) {
                    updateFragment!!.show(supportFragmentManager, it)
                }
            }
        })
        // Applies status bar fitting to the window's content root.
        StatusBarUtil.fitStatusBar(window.findViewById(android.R.id.content))

        LiveEventBus.get<UserRegisterEvent>("app_new_user")
            .observe(this) {
                // Type 0 only reports activation; type 1 registers the user and unlocks films;
                // other types do nothing.
                when (it.type) {
                    0 -> {
                        viewModel.appActivation(this)
                    }

                    1 -> {
                        viewModel.registerUser(this)
                        viewModel.setFilmUnlock()
                    }
                }
            }

        LiveEventBus.get("reward_center_task", RewardCenterTaskEvent::class.java)
            .observe(this) {
                // Data 1 sends the user to the first tab only when another tab is selected.
                // handleNavigationItem runs first so the old tab's icon is reset while
                // mPreClickPosition still names it.
                if (it.data == 1 && mPreClickPosition != 0) {
                    binding.flMainLayout.setCurrentItem(0, false)
                    handleNavigationItem(binding.bnvMainNavigation.menu.getItem(0))
                    binding.bnvMainNavigation.selectedItemId =
                        binding.bnvMainNavigation.menu.getItem(0).itemId
                }
            }

        // After a login, user details and VIP info are fetched again.
        LiveDataBus.get().with("login_success", Int::class.java).observe(this, {
            viewModel.getUserDetail()
            viewModel.getVipInfo()
        })
        LiveEventBus.get("vip_user_pre_info", VipUserInfoEvent::class.java)
            .observe(this@MainActivity) {
                if (it.update) {
                    viewModel.getVipInfo()
                }
            }

        // The language list is requested only until the first-install flag has been saved.
        if (!AppConfig.getAppFirstInstallAppLogin()) {
            viewModel.getLanguageList()
        }
        // The flag is checked again and saved before the dialog opens, so later emissions of the
        // list return early and no second dialog appears.
        viewModel.languageListLiveData.observe(this@MainActivity, {
            if (AppConfig.getAppFirstInstallAppLogin()) return@observe
            AppConfig.saveAppFirstInstallAppLogin()
            val dialog = AppLanguageFragmentDialog.newInstance(it, this@MainActivity)
            dialog.show(supportFragmentManager)
        })

        // Saves the chosen language, then compares it with the current app language, lowercased.
        // For example, app "en" and value "en-US" contain each other, so nothing more happens. A
        // value of "hi", or a null value, switches the locale and recreates the activity.
        viewModel.updateLanguageLiveData.observe(this@MainActivity, Observer {
            AndroidHttpConfig.saveAppLanguageSetting(it)
            val localeLanguage =
                LanguageManager.getAppLanguage().language.lowercase(Locale.getDefault())
            LogUtils.debug(
                "获取当前app的语言 == $localeLanguage" + "  当前要设置的语言 == ${it.value}  是否包含该语言${
                    it.value?.contains(localeLanguage) == true
                }"
            )
            if (it.value?.contains(localeLanguage) != true) {
                LanguageUtil.changeAppLanguage(this@MainActivity, it)
                // setValue delivers synchronously on the main thread, so the observer above
                // rebuilds the tabs before recreate() runs.
                LiveDataBus.get().with("change_language", Boolean::class.java).setValue(true)
                // The footer text is a static field, so it has to be reassigned from resources in
                // the new language.
                ClassicsFooter.REFRESH_FOOTER_NOTHING = this@MainActivity.getString(R.string.footer_nothing)
                recreate()
            }

        })

        // observeSticky also delivers a token event posted before this observer was registered.
        LiveEventBus.get("fcm_token", FcmTokenEvent::class.java)
            .observeSticky(this@MainActivity) {
                // Activation is reported when no active time is stored (0) or when the stored time
                // falls on a different day than now. judge is only logged.
                val last: Long = AppConfig.getAppActiveTime()
                val judge: Boolean = !DateUtil.isSameData(last, System.currentTimeMillis())
                LogUtils.verbose("appActiveTime====$last   $judge")
                if (last == 0L || !DateUtil.isSameData(last, System.currentTimeMillis())) {
                    LogUtils.verbose("registerUser====1111")
                    viewModel.appActivation(this@MainActivity)
                }
                viewModel.saveFcmToken()

                // A visit to the sports tab before the token arrived is reported once more here.
                if (hasOpenSportFragment) {
                    LogUtils.debug("告诉服务器 有打开过板球页面 现在firebase也有回调 看需求是否提交一次网络")
                    viewModel.netToCallServiceOpenSportFragment()
                }

            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.trace("冷启动相关log MainActivity onCreate()")

        // Publishes this instance on the application object for code outside the activity.
        BaseApplication.instance.mainActivity = this
        viewModel.getUserRole(this)

        // The restore path rebuilds the tabs at the saved position; a fresh start goes through
        // initTeenagerModel, which starts at tab 0.
        if (savedInstanceState != null) {
            mPreClickPosition = savedInstanceState.getInt("mPreClickPosition")
            // Saved positions above 4 are clamped to 3; a saved 5 restores as 3.
            if (mPreClickPosition > 4) {
                mPreClickPosition = 3
            }
            LogUtils.verbose("savedInstanceState   mPreClickPosition ===$mPreClickPosition")
            setAppModule()
            initBottomNavigationView()
            binding.flMainLayout.setCurrentItem(mPreClickPosition, false)
            // Plays the restored tab's icon and records it as the current position.
            handleNavigationItem(binding.bnvMainNavigation.menu.getItem(mPreClickPosition))
        } else {
            LogUtils.debug("域名相关 initTeenagerModel(false)")
            initTeenagerModel(false)
        }

        // Runs after the tabs exist, so a push-opened screen starts above a complete main screen.
        logicIntent()
        // The view model removes history entries not stamped today.
        viewModel.removeNoTodayTimeStampHistory()

        // Above S_V2 means API 33 or newer, where POST_NOTIFICATIONS is a runtime permission.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            needNotificationPremissWithPermissionCheck()
        }
    }


    /**
     * Clearing the menu is needed because initBottomNavigationView adds items with ids 0..n-1
     * again. With isInit true, the current navigationDatas is reused, so it must already be set.
     */
    private fun initTeenagerModel(isInit: Boolean) {
        binding.bnvMainNavigation.menu.clear()
        mPreClickPosition = 0
        if (!isInit) {
            setAppModule()
        }
        initBottomNavigationView()
    }

    // Opens the screen that the push received at cold start points to, by its redirect category
    private fun logicIntent() {
        // The push bean is a global held by the application; it is cleared at the end of the
        // block, so a push is acted on once.
        val mCodeStartPushBean = DqApplication.mCodeStartPushBean
        if (mCodeStartPushBean != null) {
            val redirectCategory: String? = mCodeStartPushBean.redirectCategory
            // A missing or empty category just discards the push.
            if (TextUtils.isEmpty(redirectCategory)) {
                DqApplication.mCodeStartPushBean = null
                return
            }

            LogUtils.info("解析走" + mCodeStartPushBean.redirectCategory + "类型")
            when (mCodeStartPushBean.redirectCategory) {

                "0" -> {}

                "1" -> {
                    // Category 1 opens the in-app web view on androidLink, passed under "url_key".
                    if (mCodeStartPushBean.androidLink != null) {
                        val intent = Intent(this, WebViewActivity::class.java)
                        intent.putExtra("url_key", mCodeStartPushBean.androidLink)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

                "2" -> {
                    val androidLink = mCodeStartPushBean.androidLink
                    if (androidLink != null) {
                        // Category 2 hands androidLink to whichever app handles ACTION_VIEW for
                        // that URI.
                        val uri: Uri = Uri.parse(androidLink)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

                "3" -> {
                    val linkTargetId = mCodeStartPushBean.linkTargetId
                    // toLongOrNull skips non-numeric ids: "abc" starts nothing, "123" opens
                    // feature 123.
                    if (linkTargetId?.toLongOrNull() != null) {
                        val intent = Intent(this, VideoFeatureActivity::class.java)
                        intent.putExtra("id", linkTargetId.toLong())
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

                "8", "9", "17", "19" -> {
                    // These categories open the message list with categoryId 4; the other message
                    // branches use 5, 1 and 2, each with its own title.
                    val intent = Intent(this, MessageReplyActivity::class.java)
                    intent.putExtra("categoryId", 4L)
                    intent.putExtra("title", getString(R.string.message_app_title))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

                "10" -> {
                    val intent = Intent(this, MessageReplyActivity::class.java)
                    intent.putExtra("categoryId", 5L)
                    intent.putExtra("title", getString(R.string.message_active_title))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

                "18" -> {
                    val linkTargetId = mCodeStartPushBean.linkTargetId
                    if (linkTargetId?.toLongOrNull() != null) {
                        val intent = Intent(this, FilmDetailActivity::class.java)
                        intent.putExtra("film_id", linkTargetId.toLong())
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

                "20" -> {
                    // Both the JSON extension and the target id must be non-empty; otherwise only
                    // an error is logged.
                    if (!TextUtils.isEmpty(mCodeStartPushBean.extParamStr) && !TextUtils.isEmpty(
                            mCodeStartPushBean.linkTargetId
                        )
                    ) {
                        // matchType comes from the JSON in extParamStr, while matchId is passed as
                        // the raw string, not converted to Long.
                        val matchExtendBean: MessageMatchExtendBean = Gson()
                            .fromJson(
                                mCodeStartPushBean.extParamStr,
                                MessageMatchExtendBean::class.java
                            )

                        val intent = Intent(this, SportLiveActivity::class.java)
                        intent.putExtra("matchType", matchExtendBean.matchType)
                        intent.putExtra("matchId", mCodeStartPushBean.linkTargetId)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                        LogUtils.info("解析走20类型")
                    } else {
                        LogUtils.error("解析走20类型，但数据有错")
                    }
                }

                "4", "32" -> {
                    val linkTargetId = mCodeStartPushBean.linkTargetId
                    if (linkTargetId?.toLongOrNull() != null) {
                        // For film pushes the bean is replaced by a reduced copy holding only
                        // category and id before the detail screen starts.
                        DqApplication.mCodeStartPushBean = PushBean(
                            redirectCategory = redirectCategory,
                            linkTargetId = linkTargetId
                        )

                        val intent = Intent(this, FilmDetailActivity::class.java)
                        intent.putExtra("film_id", linkTargetId.toLong())
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

                "5", "21" -> {
                    val intent = Intent(this, MessageReplyActivity::class.java)
                    intent.putExtra("categoryId", 1L)
                    intent.putExtra("title", getString(R.string.message_reply_title))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

                "6" -> {
                    val intent = Intent(this, MessageReplyActivity::class.java)
                    intent.putExtra("categoryId", 2L)
                    intent.putExtra("title", getString(R.string.message_like_title))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

                "7" -> {
                    val intent = Intent(this, UpdateActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

                "24", "26" -> {
                    val linkTargetId = mCodeStartPushBean.linkTargetId
                    if (linkTargetId?.toLongOrNull() != null) {
                        // Categories 24 and 26 open the cricket match detail with the numeric id
                        // under "match_id".
                        val intent = Intent(this, CricketDetailActivity::class.java)
                        intent.putExtra("match_id", linkTargetId.toLong())
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

                "31", "23" -> {}

                "30" -> {
                    // Categories 30 and 29 open the same VIP web view with type_input 14 and 16
                    // respectively.
                    val intent = Intent(this, VipWebViewActivity::class.java)
                    intent.putExtra("type_input", 14)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

                "29" -> {
                    val intent = Intent(this, VipWebViewActivity::class.java)
                    intent.putExtra("type_input", 16)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

                "12" -> {
                    val linkTargetId = mCodeStartPushBean.linkTargetId
                    if (linkTargetId?.toLongOrNull() != null) {
                        DqApplication.mCodeStartPushBean = PushBean(
                            redirectCategory = redirectCategory,
                            linkTargetId = linkTargetId
                        )
                        val intent = Intent()
                        intent.putExtra("id", linkTargetId.toLong())
                        intent.putExtra("redirectType", "2")
                        intent.setClass(this, CharacterTopicActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }

                "22" -> {
                    if (mCodeStartPushBean.linkTargetId != null) {
                        // Any non-null target id is passed unchanged as "task_id"; the launcher
                        // action and category and RESET_TASK_IF_NEEDED go with NEW_TASK.
                        val intent = Intent(this, RewardCenterActivity::class.java)
                        intent.action = Intent.ACTION_MAIN
                        intent.addCategory(Intent.CATEGORY_LAUNCHER)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        intent.putExtra("task_id", mCodeStartPushBean.linkTargetId)
                        startActivity(intent)
                    }
                }

                "27" -> {
                    LogUtils.debug("顶下线 -- Application --走一遍")
                    // The logout dialog event is parsed from extParamStr and posted 1000 ms later
                    // through a main-looper Handler, which is not tied to this activity's
                    // lifecycle.
                    val event: LogOutDialogShowEvent = Gson()
                        .fromJson(mCodeStartPushBean.extParamStr, LogOutDialogShowEvent::class.java)
                    Handler(Looper.getMainLooper()).postDelayed({
                        LogUtils.debug("顶下线 ---收到推送准备发送事件")
                        LiveEventBus.get<LogOutDialogShowEvent>(LogOutDialogShowEvent.LOG_OUT_DIALOG)
                            .post(event)
                    }, 1000)
                }

                else -> {
                    // Categories not listed above are only logged.
                    LogUtils.error("新类型的FCM数据==" + mCodeStartPushBean.redirectCategory)
                }
            }
            DqApplication.mCodeStartPushBean = null
        }
    }

    /**
     * getUserRole() false selects the four-tab layout and true the two-tab layout.
     */
    private fun setAppModule() {
        if (!AndroidHttpConfig.getUserRole()) {
            appModelVisible(false)
        } else {
            LogUtils.debug("域名相关 appModelVisible(true)")
            appModelVisible(true)
        }
    }

    /**
     * The pager gets one page per navigationDatas entry, and swiping is disabled, so only the menu
     * changes pages.
     */
    private fun initBottomNavigationView() {
        val fragmentList = ArrayList<Fragment>().also {
            navigationDatas.forEach { f ->
                it.add(f.fragment)
            }
        }

        val fragment = FragmentPager2Adapter(fragmentList, this)
        binding.flMainLayout.adapter = fragment
        binding.flMainLayout.isUserInputEnabled = false
        binding.flMainLayout.setCurrentItem(mPreClickPosition, false)
        (binding.flMainLayout.getChildAt(0) as RecyclerView).setItemViewCacheSize(5)

        val menu = binding.bnvMainNavigation.menu
        // Item ids are the list indexes, which is what lets setCurrentItem(it.itemId) and
        // findItem(mPreClickPosition) work.
        navigationDatas.forEachIndexed { index, bean ->
            menu.add(0, index, 0, getString(bean.title))
        }
        menu.setLottieDrawable(getLottieAnimationList())
        // Guards a position larger than the menu, such as 3 restored into the two-tab layout.
        if (menu.size() > mPreClickPosition) {
            handlePlayLottieAnimation(menu.getItem(mPreClickPosition))
        }
        initListeners()
    }

    private fun initListeners() {
        // Set before the listener is attached, so this initial selection does not run the listener
        // body.
        binding.bnvMainNavigation.selectedItemId = mPreClickPosition
        binding.bnvMainNavigation.setOnNavigationItemSelectedListener {
            // handleNavigationItem has already moved mPreClickPosition to the new id, so the event
            // below reports the newly chosen tab and its title.
            handleNavigationItem(it)
            LogUtils.verbose("it.itemId==" + it.itemId)
            binding.flMainLayout.setCurrentItem(it.itemId, false)
            UMEventUtil.MainActivityEvent(
                mPreClickPosition,
                getString(navigationDatas[mPreClickPosition].title)
            )

            // Id 2 is the sports tab in the four-tab layout; the visit is reported now and again
            // when the FCM token arrives.
            if (it.itemId == 2) {
                hasOpenSportFragment = true
                viewModel.netToCallServiceOpenSportFragment()
            }
            // Returning true lets the navigation view show the item as selected.
            true
        }

        // A tap on the current tab replays its icon and posts its id on "main_tab_click" for the
        // page to react.
        binding.bnvMainNavigation.setOnNavigationItemReselectedListener { item ->
            handleNavigationItem(item)
            LiveDataBus.get().with("main_tab_click", Int::class.java)
                .postValue(item.itemId)
        }

        val menuView: Menu = binding.bnvMainNavigation.menu
        for (i in 0 until menuView.size()) {
            val item = menuView.getItem(i)
            val view: BottomNavigationItemView = binding.bnvMainNavigation.findViewById(item.itemId)
            // Returning true consumes each item's long click, so the view's default long-press
            // handling does not run.
            view.setOnLongClickListener {
                true
            }

        }
    }

    /**
     * The icon work must come before the assignment, because handlePlayLottieAnimation reads
     * mPreClickPosition as the previous tab.
     */
    private fun handleNavigationItem(item: MenuItem) {
        handlePlayLottieAnimation(item)
        mPreClickPosition = item.itemId
    }

    private fun handlePlayLottieAnimation(item: MenuItem) {
        // 获得前一个图标的动画和当前动画
        val icon = item.icon
        // Only icons set by setLottieDrawable are LottieDrawable instances; other icons are left
        // as they are.
        if (icon is LottieDrawable) {
            icon.playAnimation()  //开始播放点击的图标的动画
        }

        // 将上一个图标动画停止在第一帧
        if (item.itemId != mPreClickPosition) {
            // The previous item is found by its id and gets a newly loaded drawable, which sits on
            // its first frame; this loads the asset again on each tab change.
            binding.bnvMainNavigation.menu.findItem(mPreClickPosition).apply {
                val anim = getLottieAnimationList()[mPreClickPosition]
                this.icon = getLottieDrawable(anim, binding.bnvMainNavigation)
            }
        }
    }

    /**
     * Sets item i's icon from entry i for every tab, relying on items with ids 0..n-1 already
     * existing in the menu.
     */
    private fun Menu.setLottieDrawable(lottieAnimationList: ArrayList<LottieAnimation>) {
        navigationDatas.forEachIndexed { index, _ ->
            val menuItem = this.findItem(index)
            val anim = lottieAnimationList[index]
            menuItem.icon = getLottieDrawable(anim, binding.bnvMainNavigation)
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the key that onCreate reads back on the restore path.
        outState.putInt("mPreClickPosition", mPreClickPosition)
        super.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the generated helper, which calls needNotificationPremiss when
        // the permission is granted.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @NeedsPermission(Manifest.permission.POST_NOTIFICATIONS)
    fun needNotificationPremiss() {

    }

    private fun setItemRed() {
        // Child 0 of the navigation view is its menu view; the badge layout is added to the item
        // view at index 2, and its text view is kept in redCount.
        val menuView: BottomNavigationMenuView =
            binding.bnvMainNavigation.getChildAt(0) as BottomNavigationMenuView
        val itemView: BottomNavigationItemView = menuView.getChildAt(2) as BottomNavigationItemView

        val badgeView = LayoutInflater.from(this)
            .inflate(R.layout.layout_badge_view, menuView, false)
        itemView.addView(badgeView)
        redCount = badgeView.findViewById(R.id.tv_badge)
    }

    fun hideItemRed() {
        // Records when the badge was hidden before hiding it.
        AdsConfig.saveMainTabRedTime(System.currentTimeMillis())
        redCount?.visibility = View.GONE
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            LogUtils.trace("冷启动相关log MainActivity显示出来")
        }
    }

    override fun onResume() {
        super.onResume()
        // Registers this activity with FragmentTracker on every resume.
        FragmentTracker.getInstance().register(this)

        // The version check runs on resume only while the view model's updateRequest is false; the
        // server list is fetched on every resume.
        if (!viewModel.updateRequest) {
            viewModel.updateVersion(this)
        }

        viewModel.getServerList()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Any open update dialog is dismissed first. The activity is recreated unless the intent
        // carries push_extra = true; a missing extra gives null and also recreates.
        val isPush = intent?.extras?.getBoolean("push_extra")
        if (updateFragment != null && updateFragment?.dialog != null && updateFragment?.dialog?.isShowing == true) {
            if (updateFragment!!.isAdded) {
                updateFragment!!.dismiss()
            }
        }
        if (isPush != true) {
            recreate()
        }
    }

    override fun appLanguageFragmentDialogListenerResultCallBack(mLanguageBean: LanguageBean) {
        // Passes the language picked in the first-run dialog to the view model.
        viewModel.updateLanguage(mLanguageBean)
    }

    override fun swipeBackEnable(): Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        updateFragment?.let {
            val isShowing = it.dialog?.isShowing == true
            // Only a showing dialog is dismissed here.
            if (isShowing) {
                it.dismiss()
            }
        }

    }

    override fun onBackPressed() {
        // Press at 10000 ms shows the toast; a press at 11500 (1500 ms later) exits; a press at
        // 12500 (2500 ms later) would show the toast again and reset the timer.
        if (System.currentTimeMillis() - exitTime > 2000) {
            val format = getString(R.string.app_exti)
            val txt = String.format(format, getString(R.string.app_name))
            ToastUtil.show(
                DqApplication.getInstance().applicationContext,
                txt,
            )
            exitTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
