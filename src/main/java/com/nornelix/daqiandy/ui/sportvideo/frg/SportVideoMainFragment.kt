/*
 * Shows the lower part of a sport video detail screen: like and share buttons plus two horizontal
 * lists of popular and related videos. Arguments set by newInstance are read in onCreate and
 * copied into the view model in initData before it requests the detail. The detail LiveData then
 * drives initView, which fills the lists, hides empty sections and sets the like state for
 * logged-in users. Tapping like first passes a READ_PHONE_STATE check run by
 * PermissionsDispatcher, then either saves the like state or starts one-key login. A login_success
 * bus event re-fetches the like state, and its LiveData switches between a static icon and an
 * animation.
 */
package com.nornelix.daqiandy.ui.sportvideo.frg

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.click
import com.nornelix.base.ext.setItemDecoration
import com.nornelix.base.ext.toast
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.SportsCommonAdapter
import com.nornelix.daqiandy.bean.SportVideo
import com.nornelix.daqiandy.bean.SportVideoBean
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.databinding.FragmentSportVideoMainBinding
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.ui.charactertopic.share.ShareFragment
import com.nornelix.daqiandy.utils.HorizontalItemDecoration
import com.nornelix.daqiandy.widgets.CommonDialogFragment
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class SportVideoMainFragment : BaseMvvmFragment<FragmentSportVideoMainBinding, SportVideoMainViewModel>() {
    /**
     * Stays 0L when newInstance got a null id, because the key is then never put and onCreate
     * falls back to 0L.
     */
    private var id: Long = 0L
    private var video: SportVideo? = null
    /**
     * Both adapters are lateinit and are assigned only in initRelateRlv and initPopularRlv, so
     * calling setPopularRlvData or setRelateRlvData before initData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var popularAdapter: SportsCommonAdapter
    lateinit var relateAdapter: SportsCommonAdapter

    private var videoBean: SportVideoBean? = null

    override val viewModel: SportVideoMainViewModel by viewModels()

    companion object {
        @JvmStatic
        fun newInstance(
            id: Long?,
            video: SportVideo,
            sportVideoBean: SportVideoBean?
        ): SportVideoMainFragment {
            val fragment = SportVideoMainFragment()
            fragment.arguments = Bundle().apply {
                id?.let { putLong("param1", it) }
                putSerializable("param2", video)
                putSerializable("param3", sportVideoBean)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            id = it.getLong("param1", 0L)
            // A missing key gives null here, so video and videoBean may both be null.
            video = it.getSerializable("param2") as SportVideo?
            videoBean = it.getSerializable("param3") as SportVideoBean?

        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to PermissionsDispatcher, which then calls clickLike or the denied or
        // never-ask handler; without this line none of them run after the system dialog closes.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun initData() {
        // The id and bean must reach the view model before getVideoDetail is called below.
        viewModel.apply {
            id = this@SportVideoMainFragment.id
            videoBean = this@SportVideoMainFragment.videoBean
        }

        // The adapters are created before the observers are registered, so initView always finds
        // them ready.
        initRelateRlv()

        initPopularRlv()

        viewModel.getVideoDetail()
        initObserver()
        initListener()
    }

    private fun initListener() {
        binding.llLike.click {
            // Calls the permission-checking wrapper, not clickLike, so the READ_PHONE_STATE flow
            // runs first.
            clickLikeWithPermissionCheck()
        }
        binding.llShare.click {
            val shareFragment = ShareFragment.newInstance()
            // If video is null, video?.matchType.toString() yields the string "null", not null.
            shareFragment.show(childFragmentManager, video?.videoImg,video?.title, null, id, shareType = 9, matchType = video?.matchType.toString())
        }
    }

    /**
     * Runs only once READ_PHONE_STATE is granted.
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    fun clickLike() {
        // A logged-out user is sent to one-key login; after login, the login_success observer
        // re-queries the like state.
        if (viewModel.isLogin()){
            viewModel.saveSportVideoLikeState()
        }else{
            LoginModelModel.instance.oneKeyLogin(requireActivity())
        }
    }

    private fun initObserver() {
        viewModel.detailsLiveData.observe(this) {
            initView(it)
        }


        // Any login_success event re-fetches the like state, whatever Int it carries.
        LiveDataBus.getInstance()
            .with("login_success", Int::class.java)
            .observe(this) {
                viewModel.getSportVideoLikeState()
            }

        viewModel.likeStateLiveData.observe(this) {
            setLikeState(it)
        }
    }

    fun initPopularRlv() {
        popularAdapter = SportsCommonAdapter(arrayListOf())
        binding.rlvPopular.adapter = popularAdapter

        binding.rlvPopular.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        // Spacing is given in pixels from dp values; at density 2.625, 14 and 8 become 36.75 and
        // 21.0, which truncate to 36 and 21 px.
        binding.rlvPopular.setItemDecoration(
            HorizontalItemDecoration(
                (requireActivity().resources.displayMetrics.density * 14).toInt(),
                (requireActivity().resources.displayMetrics.density * 8).toInt()
            )
        )

        // The adapter's current data list is passed with the index, so the view model resolves the
        // tapped item from that list.
        popularAdapter.itemClick { _, _, index ->
            UMEventUtil.SportsFragmentEvent(9)
            viewModel.itemClick(requireContext(), index,popularAdapter.data)
        }
    }

    private fun initRelateRlv() {
        relateAdapter = SportsCommonAdapter(arrayListOf())
        binding.rlvNews.adapter = relateAdapter

        binding.rlvNews.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        binding.rlvNews.setItemDecoration(
            HorizontalItemDecoration(
                (requireActivity().resources.displayMetrics.density * 14).toInt(),
                (requireActivity().resources.displayMetrics.density * 8).toInt()
            )
        )

        relateAdapter.itemClick { _, _, index ->
            UMEventUtil.SportsFragmentEvent(8)
            viewModel.itemClick(requireContext(), index,relateAdapter.data)
        }
    }

    fun setPopularRlvData(hot: List<SportVideo>) {
        popularAdapter.setList(hot)
    }

    fun setRelateRlvData(relation: List<SportVideo>) {
        relateAdapter.setList(relation)
    }

    /**
     * true hides the static icon and plays the animation; false shows the icon and only hides the
     * animation view.
     */
    private fun setLikeState(isLike: Boolean) {
        if (isLike) {
            binding.ivDetailLikeImageView.visibility = View.GONE
            binding.lavDetailLikeAnimationView.visibility = View.VISIBLE
            binding.lavDetailLikeAnimationView.playAnimation()
        } else {
            binding.ivDetailLikeImageView.visibility = View.VISIBLE
            binding.lavDetailLikeAnimationView.visibility = View.GONE
        }
    }

    private fun initView(it: SportVideoBean) {
        if (viewModel.isLogin()){
            // Only an isLike of 1 counts as liked. The state is applied only when logged in, so
            // logged-out users keep the default icon.
            viewModel.likeState = it.isLike == 1
            setLikeState(it.isLike == 1)
        }
        // A null or empty list hides the whole section, so the !! in the else branch cannot throw.
        if (it.hot.isNullOrEmpty()) {
            binding.ctPopular.visibility = View.GONE
        } else {
            binding.ctPopular.visibility = View.VISIBLE
            setPopularRlvData(it.hot!!)
        }

        if (it.relation.isNullOrEmpty()) {
            binding.ctRelate.visibility = View.GONE
        } else {
            binding.ctRelate.visibility = View.VISIBLE
            setRelateRlvData(it.relation!!)
        }
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    fun showRationalePermission(request: PermissionRequest) {
        // Cancel calls request.cancel(), which PermissionsDispatcher routes to onPermissionDenied;
        // confirm calls request.proceed(), which shows the system permission dialog.
        val dialog = CommonDialogFragment.newInstance()
        dialog.show(childFragmentManager, getString(R.string.permission_tip6), object :
            CommonDialogFragment.CancelListener {
            override fun cancel() {
                request.cancel()
            }
        }, object : CommonDialogFragment.ConfirmListener {
            override fun confirm() {
                request.proceed()
            }
        }, "", getString(R.string.permission_show))
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    fun onPermissionDenied() {
        // Logged-in users only get a toast; logged-out users still go to one-key login, which
        // activity?.let skips if the fragment is detached.
        if (viewModel.isLogin()){
            toast(getString(R.string.permission_denied))
        }else{
            activity?.let { viewModel.oneKeyLogin(it)}
        }
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    fun onPermissionNeverAskAgain() {
        // Once the system will no longer ask, the only way to grant is the app settings page,
        // which this dialog offers; cancel takes the same path as a plain denial.
        CommonDialogFragment.newInstance().show(childFragmentManager, getString(
            R.string.permission_tip6_1), object :
            CommonDialogFragment.CancelListener {
            override fun cancel() {
                if (viewModel.isLogin()){
                    toast(getString(R.string.permission_denied))
                }else{
                    activity?.let { viewModel.oneKeyLogin(it)}
                }
            }

        }, object : CommonDialogFragment.ConfirmListener {
            override fun confirm() {
                // Opens this package's app details page; after granting there, the user must tap
                // like again because nothing retries the call.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri: Uri = Uri.fromParts("package", AppUtils.getPackageName(requireContext()), null)
                intent.data = uri
                startActivity(intent)
            }

        }, "", getString(R.string.permission_setting))
    }
}
