/*
 * Wires the account page's clicks to AccountViewModel and redraws the header from its LiveData.
 * showUser runs on any change to userMsg and on backActivity. A login_success bus event reloads
 * both the user message and the profile. initData and getUserProfile start only after every
 * observer is attached.
 */
package com.nornelix.daqiandy.ui.mine.account

import android.view.View
import androidx.fragment.app.viewModels
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadCircleImageNet
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.FragmentAccountBinding
import com.nornelix.daqiandy.ui.update.UpdateFragment

/**
 * Tab 1 for auditor accounts: the profile header with login, cache size and clearing, the version
 * check, the two agreements and logout.
 */
class AccountFragment : BaseMvvmFragment<FragmentAccountBinding, AccountViewModel>() {

    override val viewModel: AccountViewModel by viewModels()

    companion object {
        @JvmStatic
        fun newInstance() = AccountFragment()
    }

    override fun initData() {
        binding.tvVersion.text = getString(R.string.update_title) + "  " + AppUtils.getVersionName(requireContext())
        showUser()
        binding.llUser.click { viewModel.oneKeyLogin(requireActivity()) }
        binding.tvClearCache.click { viewModel.clearTrash(requireActivity()) }
        binding.tvVersion.click { viewModel.updateVersion(requireContext()) }
        binding.tvUserAgreement.click { viewModel.openAgreement(requireContext(), 1) }
        // openAgreement takes 1 for the user agreement and 0 for the privacy policy.
        binding.tvPrivacy.click { viewModel.openAgreement(requireContext(), 0) }
        binding.tvLogout.click { viewModel.logout(requireActivity()) }
        viewModel.cacheSizeLiveData.observe(this) {
            binding.tvClearCache.text = getString(R.string.account_clear_cache) + "  " + it
        }
        viewModel.userMsg.observe(this) { showUser() }
        viewModel.versionLiveData.observe(this) { UpdateFragment.newInstance().show(childFragmentManager, it) }
        viewModel.backActivity.observe(this) { showUser() }
        LiveDataBus.get().with("login_success", Int::class.java).observe(this) {
            viewModel.loadUserMsg()
            viewModel.getUserProfile()
        }
        viewModel.initData(requireContext())
        viewModel.getUserProfile()
    }

    private fun showUser() {
        // When logged out, the page shows the login prompt and the default avatar, even if userMsg
        // still holds an earlier user.
        val user = if (viewModel.isLogin()) viewModel.userMsg.value else null
        binding.tvUserName.text = user?.nickname ?: getString(R.string.mine_login_tip1, getString(R.string.app_name))
        binding.ivAvatar.loadCircleImageNet(requireContext(), user?.userImg, R.drawable.ic_vip_film_user_avatar_normal)
        // Logout is offered only while a user is shown.
        binding.tvLogout.visibility = if (user != null) View.VISIBLE else View.GONE
    }
}
