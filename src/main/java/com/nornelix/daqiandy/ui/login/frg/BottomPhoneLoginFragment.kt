/*
 * Keeps the chosen area code in mobileArea. It starts as the first entry of the view model's
 * country list and is replaced by any country posted on the LiveDataBus SELECT_COUNTRY channel.
 * Before the view model requests a code, the login button checks only that a number was typed. The
 * empty-number error and the view model's errors share tvError, which hides on the next edit. On
 * success the typed number, mobileArea and the optional request code go to the code-entry sheet.
 */
package com.nornelix.daqiandy.ui.login.frg

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import com.nornelix.base.ext.click
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.SoftKeyBoardUtil
import com.nornelix.base.view.BaseBootSheetDialogMvvmFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CountryBean
import com.nornelix.daqiandy.constants.LiveBusConstant
import com.nornelix.daqiandy.databinding.FragmentBottomPhoneLoginBinding

/**
 * Phone login, first step: the area code and number the code is sent to. The code itself is
 * entered in [BottomLoginCodeFragment].
 */
class BottomPhoneLoginFragment :
    BaseBootSheetDialogMvvmFragment<FragmentBottomPhoneLoginBinding, BottomPhoneLoginViewModel>() {

    override val viewModel by viewModels<BottomPhoneLoginViewModel>()
    private var requestCode: Int? = null
    private var mobileArea = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read only when the key exists, so a missing code stays null instead of becoming getInt's
        // default 0.
        requestCode = arguments?.takeIf { it.containsKey(ARG_REQUEST_CODE) }?.getInt(ARG_REQUEST_CODE)
    }

    override fun initView() {
        super.initView()
        binding.title.tvTitle.text = getString(R.string.login_phone_hint)
        // Only fills the area code while none is set, so a list that arrives after the user picked
        // a country does not overwrite the pick.
        viewModel.countryLiveData.observe(this) { list ->
            if (mobileArea.isEmpty()) list.firstOrNull()?.let { setCountry(it) }
        }
        LiveDataBus.get().with(LiveBusConstant.SELECT_COUNTRY, CountryBean::class.java).observe(this) {
            setCountry(it)
        }
        viewModel.codeErrorLiveData.observe(this) {
            binding.tvError.text = it
            binding.tvError.visibility = View.VISIBLE
        }
        viewModel.codeSuccessLiveData.observe(this) { showCodeInput() }
        viewModel.getCountryCode()
    }

    override fun initListener() {
        super.initListener()
        binding.title.llBack.click { dismiss() }
        binding.llClearNum.click { binding.etPhone.setText("") }
        binding.etPhone.doAfterTextChanged { binding.tvError.visibility = View.GONE }
        binding.tvCountry.click {
            BottomSelectCountryFragment.newInstance().show(childFragmentManager, "BottomSelectCountryFragment")
        }
        binding.tvLogin.click {
            val phone = binding.etPhone.text.toString().trim()
            if (phone.isEmpty()) {
                binding.tvError.text = getString(R.string.login_phone_num_error)
                binding.tvError.visibility = View.VISIBLE
                return@click
            }
            viewModel.getCode(requireContext(), phone, mobileArea, viewModel.regexRule)
        }
    }

    private fun setCountry(country: CountryBean) {
        // A country without a code leaves mobileArea empty and shows just "+". The next country
        // list delivered will then fill it.
        mobileArea = country.code ?: ""
        binding.tvCountry.text = "+$mobileArea"
    }

    private fun showCodeInput() {
        context?.let { SoftKeyBoardUtil.closeKeyboard(it) }
        // Reads the number from the field again at success time, so the code sheet gets whatever
        // the field holds now, including edits made while the request ran.
        BottomLoginCodeFragment.newInstance(binding.etPhone.text.toString().trim(), mobileArea, requestCode)
            .show(childFragmentManager, "BottomLoginCodeFragment")
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.stopTimer()
    }

    companion object {
        private const val ARG_REQUEST_CODE = "requestCode"

        @JvmStatic
        fun newInstance(requestCode: Int? = null) = BottomPhoneLoginFragment().apply {
            // The key is put only for a non-null code, which is what lets onCreate tell "none"
            // apart from 0.
            arguments = Bundle().apply { requestCode?.let { putInt(ARG_REQUEST_CODE, it) } }
        }
    }
}
