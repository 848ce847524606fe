/*
 * Bottom sheet for the SMS code. The phone, area code and optional requestCode come from
 * arguments, and the view model runs the resend countdown and the login. The pin view calls login
 * once six characters are in. Success closes the keyboard and the sheet, and the timer is stopped
 * when the fragment is destroyed.
 */
package com.nornelix.daqiandy.ui.login.frg

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.nornelix.base.ext.click
import com.nornelix.base.utils.SoftKeyBoardUtil
import com.nornelix.base.view.BaseBootSheetDialogMvvmFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.FragmentBottomEmailLoginCodeBinding

/**
 * Phone login, second step: the code sent by SMS. It uses the code-entry layout of the email login.
 */
class BottomLoginCodeFragment :
    BaseBootSheetDialogMvvmFragment<FragmentBottomEmailLoginCodeBinding, BottomLoginCodeViewModel>() {

    override val viewModel by viewModels<BottomLoginCodeViewModel>()
    private var phone = ""
    private var mobileArea = ""
    private var requestCode: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            phone = it.getString(ARG_PHONE) ?: ""
            mobileArea = it.getString(ARG_AREA) ?: ""
            // A missing key stays null rather than 0.
            requestCode = it.takeIf { it.containsKey(ARG_REQUEST_CODE) }?.getInt(ARG_REQUEST_CODE)
        }
    }

    override fun initView() {
        super.initView()
        binding.title.tvTitle.text = getString(R.string.title_enter_code)
        // Example: area "1" and phone "5550100" show "+1 5550100" in the tip.
        binding.tvTopTip.text = String.format(getString(R.string.bottom_login_code_tip4), "+$mobileArea $phone")
        // The spam hint in the shared layout applies only to email.
        binding.tvCheckTheSpam.visibility = View.GONE
        viewModel.timerData.observe(this) {
            // 0 means the countdown is over and shows the resend label; any other value is shown
            // as the remaining count.
            if (it == 0) {
                binding.tvResend.text = getString(R.string.resend_code)
            } else {
                binding.tvResend.text = String.format(getString(R.string.login_countdown), it)
            }
        }
        viewModel.codeErrorLiveDataBus.observe(this) {
            binding.tvError.text = it
            binding.tvError.visibility = View.VISIBLE
        }
        viewModel.loginSuccess.observe(this) {
            context?.let { SoftKeyBoardUtil.closeKeyboard(it) }
            dismiss()
        }
        viewModel.initTime()
    }

    override fun initListener() {
        super.initListener()
        binding.title.llBack.click { dismiss() }
        binding.piv.setInputListener { input ->
            binding.tvError.visibility = View.INVISIBLE
            // Login fires at six or more characters, and only while the fragment is attached.
            if (input.length >= 6 && context != null) {
                viewModel.login(requireActivity(), phone, input, requestCode, mobileArea)
            }
        }
        binding.tvResend.click {
            // Resend works only when the countdown is at 0 or has not started (null). It then
            // requests a code and restarts timing.
            if (viewModel.timerData.value == 0 || viewModel.timerData.value == null) {
                viewModel.getCode(requireContext(), phone, mobileArea)
                viewModel.startTiming()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so it does not keep running after the sheet is gone.
        viewModel.stopTimer()
    }

    companion object {
        private const val ARG_PHONE = "phone"
        private const val ARG_AREA = "mobileArea"
        private const val ARG_REQUEST_CODE = "requestCode"

        @JvmStatic
        fun newInstance(phone: String, mobileArea: String, requestCode: Int? = null) =
            BottomLoginCodeFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PHONE, phone)
                    putString(ARG_AREA, mobileArea)
                    requestCode?.let { putInt(ARG_REQUEST_CODE, it) }
                }
            }
    }
}
