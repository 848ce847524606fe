/*
 * Shows one person's topic page: a zooming header with avatar, names and intro, a paged list of
 * works, collect and share actions, and an ad banner. initData copies the intent extras into the
 * view model and starts its load, then wires the listeners, the adapter and the LiveData
 * observers. The view model pushes profile, works, paging results, collect state and ads back
 * through those observers. The title bar fades in as the page scrolls, and the content's top
 * margin follows the header zoom. Collecting goes straight to the view model when logged in,
 * otherwise through a login flow, and a login_success bus event re-reads the collect state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.nornelix.daqiandy.ui.charactertopic

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.SoftKeyBoardUtil
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.CharacterTopicAdapter
import com.nornelix.daqiandy.databinding.ActivityCharacterTopicBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.ui.charactertopic.detail.CharacterTopicDetailActivity
import com.nornelix.daqiandy.ui.charactertopic.share.ShareFragment
import com.nornelix.daqiandy.widgets.HeadZoomScrollView
import com.nornelix.daqiandy.widgets.ads.BannerAdsView
import com.nornelix.daqiandy.widgets.player.Utils

class CharacterTopicActivity : BaseMvvmActivity<ActivityCharacterTopicBinding, CharacterTopicViewModel>() {
    override val viewModel: CharacterTopicViewModel by viewModels()

    /**
     * Base top margin of llContent in pixels (90dp times density, set at the end of initListener);
     * scaleZoom adds the pulled header height on top of it.
     */
    private var topMargin = 0
    private lateinit var characterTopicAdapter: CharacterTopicAdapter

    private fun initAdapter() {
        characterTopicAdapter = CharacterTopicAdapter(ArrayList())
        binding.rlvFilm.adapter = characterTopicAdapter
        binding.rlvFilm.layoutManager = LinearLayoutManager(this)
        // Only the row position is passed on; the view model looks up the clicked work itself.
        characterTopicAdapter.itemClick { _, _, position ->
            viewModel.clickItem(this@CharacterTopicActivity,position)

        }
    }


    private fun initListener() {
        binding.title.llBack.click {
            finish()
        }
        // Logged-in users collect directly; others go through clickCollection, which logs in first
        // and then collects.
        binding.title.llCollect.click {
            if (viewModel.isLogin()) {
                viewModel.clickCollection(this@CharacterTopicActivity)
            } else {
                clickCollection()
            }
        }
        binding.title.llShare.click {
            showShare()
        }
        // Tapping expand on the intro opens the detail page for the same id rather than expanding
        // the text in place.
        binding.tvSubjectDes.setExpandOrContractClickListener({ _ ->
            val intent = Intent()
            intent.putExtra(ID, viewModel.id)
            intent.setClass(this, CharacterTopicDetailActivity::class.java)
            startActivity(intent)
        }, false)
        binding.refreshLayout.setOnRefreshListener {
            viewModel.onRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.onLoadMore()
        }

        binding.nestSV.setOnScrollListener(object : HeadZoomScrollView.OnScrollListener {
            // Fades the title bar in over the first 90dp of scrolling
            override fun onScroll(scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
                var alpha = 0
                if (scrollY <= 0) {
                    alpha = 0
                } else if (scrollY > 0 && scrollY <= Utils.dp2px(90f)) {
                    // Linear fade: at density 3, 90dp is 270px, so scrollY 135 gives alpha 127,
                    // about 0.5 opacity.
                    alpha = (((scrollY.toDouble() / Utils.dp2px(90f))) * 255).toInt()
                } else {
                    alpha = 255
                }
                // Both the title text and the whole bar get the same alpha, because initObserver
                // resets the text's alpha to 0 when the profile arrives.
                binding.title.tvTitle.alpha = alpha.toFloat() / 255
                binding.title.root.alpha = alpha.toFloat() / 255
                LogUtils.log("onScroll:$scrollY  $oldY ")
            }

            // Pushes the content down while the header is being pulled to zoom
            override fun scaleZoom(height: Int) {
                // The cast requires llContent's parent to be a FrameLayout.
                var layoutParams = binding.llContent.layoutParams as FrameLayout.LayoutParams
                if (height > 0) {
                    // Example: a 40px pull with topMargin 270 gives a margin of 310; releasing
                    // (height 0) restores 270.
                    layoutParams.topMargin = height + topMargin
                } else {
                    layoutParams.topMargin = topMargin
                }
                binding.llContent.layoutParams = layoutParams
            }
        })
        // scaleZoom only runs once the user pulls the header, so this value is already in place
        // when it is first read.
        topMargin = (this.resources.displayMetrics.density.times(90)).toInt()

    }

    private fun initObserver() {
        viewModel.filmWorkerInfoLiveData.observe(this) { bean ->
            bean.avatar?.let {
                binding.imgHead.loadCommonNet(this, it, scaleWithImage = 375)
            }
            binding.tvZhName.text = bean.name
            binding.title.tvTitle.text = bean.name
            binding.title.tvTitle.visibility = View.VISIBLE
            // The title starts hidden through alpha, not visibility, so onScroll can fade it in.
            binding.title.tvTitle.alpha = 0f
            if (bean.englishName.isNullOrEmpty()) {
                binding.tvEnName.visibility = View.GONE
            } else {
                binding.tvEnName.text = bean.englishName
            }
            if (bean.briefIntroduction.isNullOrEmpty()) {
                binding.tvSubjectDes.visibility = View.GONE
            } else {
                binding.tvSubjectDes.content = bean.briefIntroduction
            }
            // The default colour is used unless both an avatar and bgColor exist. bgColor must be
            // six hex digits without '#': "80" is prefixed as alpha, giving "#80546BD5", a
            // half-transparent top fading to dark. Color.parseColor throws on any other format.
            var bgColor: String? = "546BD5"
            if (bean.avatar.isNullOrEmpty() || bean.bgColor.isNullOrEmpty()) {

            } else {
                bgColor = bean.bgColor
            }

            var builder = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(Color.parseColor("#80${bgColor}"), Color.parseColor("#18181A"))
            )
            binding.imgHeadMask.setBackground(builder)


        }
        viewModel.worksLiveData.observe(this) {
            characterTopicAdapter.setList(it)
            // The whole list is replaced and redrawn, unlike the single-row update from
            // loadDataLiveData.
            characterTopicAdapter.notifyDataSetChanged()
        }

        viewModel.collectStateLiveData.observe(this) { state ->
            binding.title.imgCollect.setSelected(state == null || state != 0)
        }

        // After a successful login elsewhere, a positive result re-queries the collect state so
        // the icon matches the new user.
        LiveDataBus.getInstance().with("login_success", Int::class.java)
            .observe(this, Observer { result ->
                if (result > 0) {
                    viewModel.getCollectionState()
                }
            })
        viewModel.refreshAndMoreLiveData.observe(this) {
            // The map is keyed by enum names. A refresh key wins; otherwise it is treated as a
            // load-more result. Only an explicit true counts as success, and a missing or false
            // value finishes as failed.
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
        viewModel.loadDataLiveData.observe(this) {
            // The list is replaced but only the row at position is redrawn.
            characterTopicAdapter.setList(it.data)
            characterTopicAdapter.notifyItemChanged(it.position)
        }

        // Pull-to-refresh is switched off here, while load-more stays on for paging.
        binding.refreshLayout.setEnableRefresh(false)
        viewModel.filmTotalNumLiveDate.observe(this) {
            binding.llNum.tvTotalNum.text = String.format(getString(R.string.film_total_num), it)
        }
        binding.refreshLayout.setEnableLoadMore(true)
        // True shows the no-more-data footer; false re-enables loading more.
        viewModel.noMoreDataMutableLiveData.observe(this) {
            if (it) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.resetNoMoreData()

            }
        }

        viewModel.adsLiveData.observe(this) { bean ->
            if (bean == null) return@observe
            binding.adsView.visibility = View.VISIBLE
            // Without an own ad, a placement-ID ad is shown if an ID exists. Otherwise the own ad
            // shows its video URL when present, else its image. showAdsType is called with true on
            // display and false on click.
            if (bean.ownerAds == null) {
                bean.adsPlacementID?.let {
                    binding.adsView.addAdsView(this@CharacterTopicActivity, it, 0f)
                }
            } else {
                binding.adsView.setOwnAdsContent(
                    if (bean.ownerAds?.videoUrl == null) bean.ownerAds?.imageUrl
                    else bean.ownerAds?.videoUrl, bean.ownerAds?.imageUrl, bean.width, bean.height
                )
                binding.adsView.setOnAdsListener(object : BannerAdsView.OnAdsListener {
                    override fun click() {
                        viewModel.showAdsType(bean.ownerAds, false, this@CharacterTopicActivity)
                    }
                })
                viewModel.showAdsType(bean.ownerAds, true, this@CharacterTopicActivity)
            }
        }

    }


    override fun initData() {
        // A missing id falls back to 0. redirectType is read as a string because open passes it
        // with toString, and it only replaces the view model's value when present.
        val id = intent.getLongExtra(ID, 0)
        val redirectType = intent.getStringExtra(REDIRECTTYPE)
        viewModel.id = id
        if (redirectType != null) {
            viewModel.redirectType = redirectType
        }
        binding.title.root.alpha = 0f
        // Loading starts before the observers are attached; LiveData hands each observer its
        // latest value when it starts observing.
        viewModel.initData()
        initListener()
        initAdapter()
        initObserver()
    }


    companion object {
        const val ID = "id"
        const val REDIRECTTYPE = "redirectType"
        /**
         * Does nothing when context or id is null; the Int redirectType is sent as a string to
         * match initData.
         */
        fun open(context: Context?, id: Long?, redirectType: Int = 2) {
            context?.let {
                if (id == null) {
                    return
                }
                var intent = Intent()
                intent.putExtra(ID, id)
                intent.putExtra(REDIRECTTYPE, redirectType.toString())
                intent.setClass(context, CharacterTopicActivity::class.java)
                context.startActivity(intent)
            }
        }

        fun open1(context: Context?, id: Long?, redirectType: Int = 2) {
            context?.let {
                if (id == null) {
                    return
                }
                var intent = Intent()
                intent.putExtra(ID, id)
                intent.putExtra(REDIRECTTYPE, redirectType.toString())
                intent.setClass(context, CharacterTopicActivity::class.java)
                // Same as open plus FLAG_ACTIVITY_NEW_TASK, which is needed when context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // The banner's auto-refresh is stopped while the page is paused.
        binding.adsView.stopBannerAdAutoRefresh()

    }

    override fun onResume() {
        super.onResume()
        SoftKeyBoardUtil.closeKeyboard(this)
    }

    fun showShare() {
        val fragment = ShareFragment.newInstance()
        // The share data comes from filmWorkerInfo, so each field may be null if the profile has
        // not loaded yet.
        fragment.show(supportFragmentManager, viewModel.filmWorkerInfo?.avatar, viewModel.filmWorkerInfo?.name, viewModel.filmWorkerInfo?.briefIntroduction, viewModel.id)
    }

    fun clickCollection() {
        // The callback runs after one-key login and then performs the collect.
        viewModel.oneKeyLogin(this) {
            viewModel.clickCollectionLogin(this@CharacterTopicActivity)
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
