/*
 * Bottom sheet that takes the email address. It checks the address locally, asks the view model
 * for a code, and on success opens the code sheet as a child. The requestCode from arguments is
 * passed on to that sheet. The code sheet's dismiss closes this sheet too, so both leave together.
 */
package com.nornelix.daqiandy.ui.login.frg

import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import com.nornelix.base.ext.click
import com.nornelix.base.utils.SoftKeyBoardUtil
import com.nornelix.base.view.BaseBootSheetDialogMvvmFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.FragmentBottomEmailLoginBinding

/**
 * Email login, first step: the address the code is sent to. The code itself is entered in
 * [BottomLoginEmailCodeFragment].
 */
class BottomEmailSendCodeFragment :
    BaseBootSheetDialogMvvmFragment<FragmentBottomEmailLoginBinding, BottomEmailSendAndLoginViewModel>() {

    override val viewModel by viewModels<BottomEmailSendAndLoginViewModel>()
    private var requestCode: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the code only when the key exists, since getInt gives 0 for a missing key; an
        // absent code stays null.
        requestCode = arguments?.takeIf { it.containsKey(ARG_REQUEST_CODE) }?.getInt(ARG_REQUEST_CODE)
    }

    override fun initView() {
        super.initView()
        binding.title.tvTitle.text = getString(R.string.email_hint)
        // A sent code moves on to the code sheet; a failure shows the text the view model posts.
        viewModel.codeSuccessLiveData.observe(this) { showCodeInput() }
        viewModel.codeErrorLiveDataBus.observe(this) {
            binding.tvError.text = it
            binding.tvError.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        super.initListener()
        binding.title.llBack.click { dismiss() }
        binding.llClearNum.click { binding.etEmail.setText("") }
        // Any edit clears the error.
        binding.etEmail.doAfterTextChanged { binding.tvError.visibility = View.GONE }
        binding.tvLogin.click {
            val email = binding.etEmail.text.toString().trim()
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                binding.tvError.text = getString(R.string.email_error)
                binding.tvError.visibility = View.VISIBLE
                return@click
            }
            viewModel.getCode(email)
        }
    }

    private fun showCodeInput() {
        context?.let { SoftKeyBoardUtil.closeKeyboard(it) }
        val email = binding.etEmail.text.toString().trim()
        BottomLoginEmailCodeFragment.newInstance(email, requestCode).apply {
            setBottomEmailSendCodeListener(object : BottomLoginEmailCodeFragment.BottomEmailSendCodeListener {
                override fun dismiss() {
                    // The qualified this closes the outer sheet, not the child.
                    this@BottomEmailSendCodeFragment.dismiss()
                }
            })
        }.show(childFragmentManager, "BottomLoginEmailCodeFragment")
    }

    companion object {
        private const val ARG_REQUEST_CODE = "requestCode"

        @JvmStatic
        fun newInstance(requestCode: Int? = null) = BottomEmailSendCodeFragment().apply {
            // A null requestCode leaves the key out, so onCreate reads null back.
            arguments = Bundle().apply { requestCode?.let { putInt(ARG_REQUEST_CODE, it) } }
        }
    }
}
