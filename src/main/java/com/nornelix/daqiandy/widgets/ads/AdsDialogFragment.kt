/*
 * Shows a dialog holding either a third-party native ad loaded by placement ID or the app's own
 * banner ad, chosen by whether the passed AdsBean carries ownerAds. newInstance stores the AdsBean
 * in the arguments and onCreate reads it back, so it is set before initData builds the content.
 * For an own ad, each display and each tap is reported to HomePageRepository, and a tap opens a
 * game, the system browser or a film detail page. onResume fixes the dialog width at 320dp.
 */
package com.nornelix.daqiandy.widgets.ads

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.nornelix.base.ext.click
import com.nornelix.base.utils.DensityUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.AdsBean
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.databinding.FragmentAdsDialogBinding
import com.nornelix.daqiandy.requestBody.BannerClickBody
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.game.GameActivity
import com.nornelix.daqiandy.ui.homepage.HomePageRepository
import com.nornelix.daqiandy.utils.DeviceUtils
import com.nornelix.daqiandy.utils.GameUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdsDialogFragment : BaseDialogFragment<FragmentAdsDialogBinding>() {
    /**
     * Stays null when no arguments were given; initData then takes the placement branch, finds no
     * placement ID, and loads no ad.
     */
    private var bean: AdsBean? = null
    private val homePageRepository by lazy {
        HomePageRepository()
    }

    /**
     * 根据跳转类型处理自有广告点击
     */
    fun clickOwnAds(context: Context, bannerData: BannerBean?) {
        // A null bannerData or any redirectType other than 1, 2 or 3 does nothing.
        when (bannerData?.redirectType) {
            1 -> {
                //内部游戏跳转链接
                lifecycleScope.launch(Dispatchers.IO) {
                    GameUtil.getUrl(context, bannerData.redirectUrl)?.let {
                        GameActivity.open(context, it)
                    }
                }
            }

            2 -> {
                //外链
                bannerData.redirectUrl?.let {
                    DeviceUtils.openSystemBrowser(context, it)
                }
            }

            3 -> {
                //影片详情
                bannerData.redirectId?.let {
                    FilmDetailActivity.open(context, it)
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // No own ad means a third-party ad is shown by placement ID; a null bean also lands here.
        if (bean?.ownerAds == null) {
            bean?.adsPlacementID?.let { placementID ->
                activity?.let {
                    binding.adsView.addAdsView(it, placementID, 0f)
                }
                // Retries the load once after 2 seconds if showAds is still false; the coroutine
                // is tied to the fragment lifecycle.
                lifecycleScope.launch {
                    //第一次加载广告失败，再次重新操作一次，如果有问题，请修改时间
                    delay(2000L)
                    if (!binding.adsView.showAds) {
                        activity?.let {
                            binding.adsView.addAdsView(it, placementID, 0f)
                        }
                    }
                }
            }
            binding.adsView.setOnAdsNativeListener(object : NativeAdsView.OnAdsNativeListener {
                override fun close() {
                    dismiss()
                }

                override fun show() {
                    // Hides the placeholder image once the native ad reports it is shown.
                    binding.imgEmpty.visibility = View.GONE
                }
            })
        } else {
            if (bean?.width != null && bean?.height != null) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.ctlDialogAds)
                // Sizes adPlayer to the ad's aspect ratio; for example, width 320 and height 500
                // give "320:500".
                constraintSet.setDimensionRatio(
                    R.id.adPlayer,
                    "${bean?.width}:${bean?.height}"
                )
                constraintSet.applyTo(binding.ctlDialogAds)
            }
            // A video URL is preferred over the image URL, and the image URL is also passed on its
            // own; a missing size falls back to 320 by 500.
            binding.adsView.setOwnAdsContent(
                bean?.ownerAds?.videoUrl ?: bean?.ownerAds?.imageUrl,
                bean?.width ?: 320, bean?.height ?: 500, bean?.ownerAds?.imageUrl
            )
            binding.adsView.setOnAdsListener(object : NativeAdsView.OnAdsListener {
                override fun click() {
                    context?.let {
                        clickOwnAds(it, bean?.ownerAds)
                    }
                    // A tap is reported as type 1.
                    showAdsType(bean?.ownerAds, false)
                }
            })
            // The display of the own ad is reported as type 2.
            showAdsType(bean?.ownerAds, true)
        }
        binding.llClose.click {
            dismiss()
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key "param1" must match the one used in newInstance.
            bean = it.getSerializable("param1") as AdsBean?
        }
    }

    override fun onResume() {
        super.onResume()
        CanceledOnTouchOutside()
        if (dialog != null) {
            // The width is 320dp converted to pixels, and the height wraps the content.
            dialog!!.window!!.setLayout(DensityUtils.dpToPx(context, 320f), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun showAdsType(
        ownerAds: BannerBean?,
        show: Boolean
    ) {
        // Nothing is reported when ownerAds or its id is null.
        ownerAds?.id?.also {
            showAds(it, if (show) 2 else 1)
        }
    }

    private fun showAds(data: Long, type: Int = 1) {
        // The report runs on IO; any exception is logged and not rethrown, so a failed report
        // leaves the dialog unaffected.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                LogUtils.log("clickBanner====viewModelScope====$data")
                homePageRepository.bannerClick(BannerClickBody(data, type))

            } catch (e: Exception) {
                LogUtils.error(e)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onPause() {
        super.onPause()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment AdsDialogFragment.
         */
        @JvmStatic
        fun newInstance(
            param1: AdsBean,
        ) = AdsDialogFragment().apply {
            // The bean is kept in the fragment arguments so that onCreate can read it under the
            // same key.
            arguments = Bundle().apply {
                putSerializable("param1", param1)
            }
        }
    }
}
