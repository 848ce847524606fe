/*
 * Shows a paged grid of premium-exclusive films under a header card whose text, buttons, avatar
 * and badge depend on the user's login and membership state. initData sets up the grid, observers
 * and click handlers, asks the view model for the first page, then draws the header through
 * showUserVipType. The view model's LiveData streams replace or extend the list and end the
 * refresh layout's spinners. The subscribe and renew buttons open VipWebViewActivity through
 * registerVip, and either a successful purchase result or a "login_success" bus event redraws the
 * header.
 */
package com.nornelix.daqiandy.ui.vip

import user.UserManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.getCompatDrawable
import com.nornelix.base.ext.loadCircleImageNet
import com.nornelix.base.ext.setItemDecoration
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.FilmLanguageAdapter
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.databinding.ActivityFilmPremiumVipBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.utils.setTargetBoldText
import com.nornelix.daqiandy.widgets.recycleviewdivide.GridSpaceItem1Decoration

class PremiumVipFilmActivity : BaseMvvmActivity<ActivityFilmPremiumVipBinding, PremiumVipFilmViewModel>() {

    companion object {
        /**
         * Lets Java callers use PremiumVipFilmActivity.start(context) as a static method.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PremiumVipFilmActivity::class.java))
        }
    }

    /**
     * Nullable, but it is assigned in initRecyclerView before initObserver registers the observers
     * that use it through safe calls.
     */
    var adapter: FilmLanguageAdapter? = null

    override val viewModel: PremiumVipFilmViewModel by viewModels()
    /**
     * initRecyclerView must run before initObserver so the list observers find an adapter, and
     * observers are registered before getFilmPremium starts loading.
     */
    override fun initData() {
        // Analytics calls in this class pass the codes 1 to 5 to premiumPageEvent to tell the
        // tracked actions apart.
        UMEventUtil.premiumPageEvent(1)
        initRecyclerView()
        initObserver()
        binding.tvTitle.text = getString(R.string.premium_exclusive)
        binding.llBack.setOnClickListener { finish() }
        viewModel.getFilmPremium()
        showUserVipType()

        // Tapping the header only does something for logged-out users, who are sent to one-key
        // login. For logged-in users the tap is ignored.
        binding.userLayout.setOnClickListener {
            if (viewModel.isLogin().not()) {
                UMEventUtil.premiumPageEvent(3)
                LoginModelModel.instance.oneKeyLogin(this)
            }
        }
        // Logged-out users go to login and never reach the purchase page. inputActivity 1 here and
        // 2 on renew tell VipWebViewActivity which button opened it.
        binding.subscribeButton.setOnClickListener {
            if (viewModel.isLogin().not()) {
                LoginModelModel.instance.oneKeyLogin(this)
                return@setOnClickListener
            }
            UMEventUtil.premiumPageEvent(2)
            VipWebViewActivity.open(this, launcher = registerVip, inputActivity = 1)
        }

        binding.renewNow.setOnClickListener {
            if (viewModel.isLogin().not()) {
                LoginModelModel.instance.oneKeyLogin(this)
                return@setOnClickListener
            }
            UMEventUtil.premiumPageEvent(5)
            VipWebViewActivity.open(this, launcher = registerVip, inputActivity = 2)
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the activity is
     * constructed, before it is started, as registerForActivityResult requires.
     */
    var registerVip: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {// 成功
            // A missing intent or extra becomes an empty string, which matches neither branch, so
            // nothing changes.
            val type = result.data?.getStringExtra("purchase_type") ?: ""
            LogUtils.log("VipWebViewActivity===$type")
            // The failure branch is empty, so the header is redrawn only after a reported success.
            if (type == "purchase_type_failed") {// 支付失败
            } else if (type == "purchase_type_success") {// 支付成功
                showUserVipType()
            }
        }
    }

    private fun initObserver() {
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)

        // A refresh result replaces the whole list.
        viewModel.refreshDataLiveData.observe(this) {
            adapter?.setList(it)
        }

        binding.refreshLayout.setOnRefreshListener {
            viewModel.onRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.onLoadMore()
        }

        // true shows the no-more-data footer and stops further loads. false re-enables load-more,
        // for example after a refresh.
        viewModel.noMoreDataMutableLiveData.observe(this) {
            if (it) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.resetNoMoreData()
            }
        }

        // oldPosition is read before addAll so that, for example, 30 existing items plus 15 new
        // ones gives notifyItemRangeInserted(30, 15).
        viewModel.loadDataLiveData.observe(this) {
            val oldPosition = adapter?.data?.size
            adapter?.data?.addAll(it)
            if (oldPosition != null) {
                adapter?.notifyItemRangeInserted(oldPosition, it.size)
            }
        }

        // The map is keyed by enum names. If the STATE_REFRESH key is present, the refresh spinner
        // is ended, otherwise the load-more one. Only a value of true counts as success, so false
        // or a missing value ends it as failed.
        viewModel.refreshAndMoreLiveData.observe(this) {
            if (it.containsKey(RefreshAndMore.STATE_REFRESH.name)) {
                LogUtils.log("STATE_REFRESH===" + it[RefreshAndMore.STATE_REFRESH.name])
                if (it[RefreshAndMore.STATE_REFRESH.name] == true) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.refreshLayout.finishRefresh(false)
                }
            } else {
                LogUtils.log("STATE_MORE===" + it[RefreshAndMore.STATE_MORE.name])
                if (it[RefreshAndMore.STATE_MORE.name] == true) {
                    binding.refreshLayout.finishLoadMore()
                } else {
                    binding.refreshLayout.finishLoadMore(false)
                }
            }
        }

        // The Int payload is ignored. Any login success redraws the header.
        LiveDataBus.get().with("login_success", Int::class.java).observe(this) {
            showUserVipType()
        }
    }

    private fun initRecyclerView() {
        // Four columns on a tablet and three otherwise. The span count given to
        // GridSpaceItem1Decoration matches the layout manager's.
        binding.recycler.layoutManager = GridLayoutManager(this, if (DeviceInfoUtils.isPad(this)) 4 else 3 )
        binding.recycler.setItemDecoration(if (DeviceInfoUtils.isPad(this)) {
            // The 14 and 10 dp spacings are converted to whole pixels. At density 3.0 they become
            // 42 and 30.
            GridSpaceItem1Decoration(4, (14 * resources.displayMetrics.density).toInt(), (10 * resources.displayMetrics.density).toInt())
        } else {
            GridSpaceItem1Decoration(3, (14 * resources.displayMetrics.density).toInt(), (10 * resources.displayMetrics.density).toInt())
        })
        adapter = FilmLanguageAdapter(mutableListOf())
        binding.recycler.adapter = adapter
        // Inflated with a null parent and not attached, because the adapter takes ownership of the
        // view as its empty view.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null, false)
        adapter!!.setEmptyView(emptyView)
       // The clicked position indexes adapter.data directly to get the film's title for analytics
       // and its id for the detail page.
       adapter!!.itemClick { _, _, position ->
            val item = adapter!!.data[position]
            UMEventUtil.premiumPageEvent(4, item.title)
            FilmDetailActivity.open(this, item.id)
        }
    }

    /**
     * A TextView scrolls as a marquee only when it is single-line, selected and focusable. Each
     * header state calls this after setting the deadline text.
     */
    fun setMarqueeText() {
        binding.deadline.ellipsize = TextUtils.TruncateAt.MARQUEE
        binding.deadline.isFocusable = true
        binding.deadline.isFocusableInTouchMode = true
        binding.deadline.isSingleLine = true
        binding.deadline.isSelected = true
    }

    fun showPremiumVipUser() {
        binding.downTip.text = DqApplication.instance.getString(R.string.unlimited_download)
        binding.deadline.text = DqApplication.instance.getString(R.string.your_standard_plan_valid_till)

        val premiumStr = DqApplication.instance.getString(R.string.premium)

        // This formatted text overwrites the line above. It fills in the plan name and the end
        // time from VipHelper, and then only the plan name is made bold.
        binding.deadline.text = DqApplication.instance.getString(R.string.your_standard_plan_valid_till, premiumStr, VipHelper.instance.getVipEndTimeStr())

        binding.deadline.setTargetBoldText(premiumStr)
        setMarqueeText()

        // Premium members see renew instead of subscribe, plus the premium badge.
        binding.renewNow.visibility = View.VISIBLE
        binding.subscribeButton.visibility = View.GONE
        binding.vipTip.visibility = View.VISIBLE
        binding.vipTip.setImageDrawable(getCompatDrawable(R.drawable.ic_user_name_premium_vip))

        // If there is no user, or no nickname or image URL, the name and avatar keep their current
        // contents.
        UserManager.getUser()?.let {
            it.nickname?.let { name ->
                binding.userName.text = name
            }
        }

        UserManager.getUser()?.let {
            it.userImg?.let { url ->
                binding.userAvatar.loadCircleImageNet(
                    this,
                    url,
                    R.drawable.ic_vip_film_user_avatar_normal,
                    30
                )
            }
        }
    }

    /**
     * Logged-in non-members get the subscribe button. vipTip stays hidden because showUserVipType
     * has just set it to GONE.
     */
    fun showUserLoginUnVip() {
        binding.downTip.text = DqApplication.instance.getString(R.string.unlimited_download)
        binding.deadline.text = DqApplication.instance.getString(R.string.after_premium_subscribe_you_can_watch_these_video)
        setMarqueeText()

        binding.renewNow.visibility = View.GONE
        binding.subscribeButton.visibility = View.VISIBLE
        UserManager.getUser()?.let {
            it.nickname?.let { name ->
                binding.userName.text = name
            }
        }

        UserManager.getUser()?.let {
            it.userImg?.let { url ->
                binding.userAvatar.loadCircleImageNet(
                    this,
                    url,
                    R.drawable.ic_vip_film_user_avatar_normal,
                    30
                )
            }
        }
    }
    /**
     * Logged-out users see a login prompt as the name and the default avatar, not a network image.
     */
    fun showUserUnLogin() {
        binding.downTip.text = DqApplication.instance.getString(R.string.unlimited_download)
        binding.deadline.text = DqApplication.instance.getString(R.string.after_premium_subscribe_you_can_watch_these_video)
        setMarqueeText()

        binding.renewNow.visibility = View.GONE
        binding.subscribeButton.visibility = View.VISIBLE

        binding.userName.text = DqApplication.instance.getString(R.string.log_in)

        binding.userAvatar.setImageDrawable(AppCompatResources.getDrawable(this@PremiumVipFilmActivity, R.drawable.ic_vip_film_user_avatar_normal))
    }

    /**
     * vipTip is hidden first so that only the VIP and premium branches show it. The checks run in
     * order: not logged in, no VIP, VIP, then premium. If none of them matches, everything else
     * keeps its earlier state.
     */
    fun showUserVipType() {
        binding.vipTip.visibility = View.GONE
        if (viewModel.isLogin().not()) showUserUnLogin() else {
            if (VipHelper.instance.isNoVip()) {
                showUserLoginUnVip()
            } else if (VipHelper.instance.isVip()) {
                showVipUser()
            } else if (VipHelper.instance.isVipPremium()) {
                showPremiumVipUser()
            }
        }

    }

    /**
     * Ordinary VIP members still see the subscribe button, not renew, and get the plain VIP badge.
     * Their deadline line shows the same prompt that non-members see.
     */
    fun showVipUser() {
        binding.downTip.text = DqApplication.instance.getString(R.string.unlimited_download)
        binding.deadline.text = DqApplication.instance.getString(R.string.after_premium_subscribe_you_can_watch_these_video)
        setMarqueeText()

        binding.renewNow.visibility = View.GONE
        binding.subscribeButton.visibility = View.VISIBLE
        binding.vipTip.visibility = View.VISIBLE
        binding.vipTip.setImageDrawable(getCompatDrawable(R.drawable.ic_user_name_vip))

        UserManager.getUser()?.let {
            it.nickname?.let { name ->
                binding.userName.text = name
            }
        }

        UserManager.getUser()?.let {
            it.userImg?.let { url ->
                binding.userAvatar.loadCircleImageNet(
                    this,
                    url,
                    R.drawable.ic_vip_film_user_avatar_normal,
                    30
                )
            }
        }
    }
}
