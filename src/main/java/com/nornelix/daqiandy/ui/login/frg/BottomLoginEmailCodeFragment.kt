/*
 * Shows a bottom-sheet dialog where the user types a one-time code sent to an email address and is
 * logged in once six characters are entered. newInstance packs the email and optional request code
 * into the arguments, and onCreate reads them back. initView fills in the texts, opens the
 * keyboard, starts the view model's countdown and then registers the observers. The view model
 * drives the screen through LiveData: timer ticks update the resend label until zero, a successful
 * login closes this sheet and the listener's, and code errors appear under the input. onStart
 * sizes the sheet to two thirds of the screen height.
 */
package com.nornelix.daqiandy.ui.login.frg

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nornelix.base.ext.click
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.SoftKeyBoardUtil
import com.nornelix.base.view.BaseBootSheetDialogMvvmFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.databinding.FragmentBottomEmailLoginCodeBinding
import com.nornelix.daqiandy.utils.setTargetTextColor
import com.nornelix.daqiandy.utils.setTargetUnderlineAndSetOnclickText
import kotlinx.coroutines.delay

/**
 *  email验证登录bottom
 */
class BottomLoginEmailCodeFragment :
    BaseBootSheetDialogMvvmFragment<FragmentBottomEmailLoginCodeBinding, BottomEmailSendAndLoginViewModel>() {

    override val viewModel by viewModels<BottomEmailSendAndLoginViewModel>()
    private var email: String? = null
    private var requestCode: Int? = null
    private var listener: BottomEmailSendCodeListener? = null

    override fun initListener() {
        super.initListener()
        // Every edit hides the previous error; from six characters on, each edit calls login with
        // the stored email (empty if none was passed) and the request code, which may be null.
        binding.piv.setInputListener { input ->
            LogUtils.d("setInputListener==$input")
            binding.tvError.visibility = View.INVISIBLE
            //滿足6個未知開始login
            if (input.length >= 6) {
                // requireActivity throws when the fragment is detached, so the context check skips
                // the login in that state.
                if (context != null) {
                    viewModel.login(
                        requireActivity(),
                        email ?: "",
                        input,
                        requestCode
                    )
                }
            }
        }

        binding.title.llBack.click {
            context?.let { context ->
                SoftKeyBoardUtil.closeKeyboard(context)
            }
            dismiss()
        }
    }
    private fun initObserver() {
        viewModel.timerData.observe(this) {
            // Only zero swaps the countdown for the resend link; any other value, null included,
            // is formatted into the countdown text, so 42 shows login_countdown with 42 filled in.
            if (it != null && it == 0) {
                resetSend()
            } else {
                binding.tvResend.text = String.format(
                    getString(R.string.login_countdown),
                    it
                )
            }
        }

        viewModel.loginSuccess.observe(this) {
            context?.let { context ->
                SoftKeyBoardUtil.closeKeyboard(context)
            }
            // The listener is dismissed before this sheet, so both dialogs close on success;
            // without a registered listener only this sheet closes.
            listener?.dismiss()
            dismiss()
        }

        viewModel.codeErrorLiveDataBus.observe(this) {
            // The text stays visible until the next input edit hides it again.
            binding.tvError.text = it
            binding.tvError.visibility = View.VISIBLE
        }
    }
    override fun initView() {
        super.initView()
        LogUtils.d("requestCode===" + requestCode)
        binding.title.tvTitle.text = getString(R.string.title_enter_code)
        binding.tvTopTip.text = String.format(getString(R.string.bottom_login_code_tip4), email)
        // launchWhenResumed holds the block until the fragment is resumed, and the extra 500 ms
        // delay comes before the keyboard opens on the code input.
        lifecycleScope.launchWhenResumed {
            delay(500)
            SoftKeyBoardUtil.showKeyBord(binding.piv, context)
        }

        binding.rootView.click {
            context?.let { context ->
                SoftKeyBoardUtil.closeKeyboard(context)
            }
        }
        initTipStr()
        // The countdown is started before the observers below are attached.
        viewModel.initTime()
        initObserver()
    }

    private fun initTipStr() {
        val spamFolder = getString(R.string.spam_folder)
        val adsFolder = getString(R.string.ads_folder)
        // Both folder names are inserted into the hint, then each is coloured: the grey and white
        // colours are passed for that name.
        binding.tvCheckTheSpam.setText(getString(R.string.if_you_have_not_receive_the_otp_code_please_s_in_your_mailbox, spamFolder, adsFolder))
        binding.tvCheckTheSpam.setTargetTextColor(spamFolder, getCompatColor(DqApplication.instance, R.color.color_92929b), getCompatColor(DqApplication.instance,R.color.white))
        binding.tvCheckTheSpam.setTargetTextColor(adsFolder, getCompatColor(DqApplication.instance, R.color.color_92929b), getCompatColor(DqApplication.instance,R.color.white))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 when the key is absent, so the key is checked first and a
            // fragment built without a requestCode keeps null here.
            requestCode = if (it.containsKey(ARG_PARAM1)) it.getInt(ARG_PARAM1) else null
            email = it.getString(ARG_PARAM2)
        }
    }
    override fun onStart() {
        super.onStart()
        val dialog = this.dialog as BottomSheetDialog
        val bottomSheet = dialog.delegate.findViewById<View>(R.id.design_bottom_sheet)!!
        val layoutParams = bottomSheet.layoutParams
        // Division happens before multiplication, so a 2400 px screen gives 800 * 2 = 1600 px.
        layoutParams.height = requireActivity().resources.displayMetrics.heightPixels / 3 * 2
        // 修改布局后需要设置Behavior和PeekHeights
        val view = view!!
        // post runs after layout, so measuredHeight is known; using it as the peek height opens
        // the sheet showing the whole content.
        view.post(Runnable {
            //设置Behavior的PeekHeight
            val parent: View = view.parent as View
            val params = parent.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior as BottomSheetBehavior<*>?
            //设置PeekHeight为view的高度，即包含了按钮
            behavior!!.peekHeight = view.measuredHeight
        })


    }
    //重新发送code
    fun resetSend() {
        //resend
        binding.tvResend.text = getString(R.string.resend_code)
        // The label becomes an underlined, clickable resend text; a click stores the current time,
        // restarts the countdown and requests a new code for the email.
        binding.tvResend.setTargetUnderlineAndSetOnclickText(
            getString(R.string.resend_code),
            getCompatColor(DqApplication.instance,R.color.white),
            false
        ) {
            //调用发送
            AppConfig.saveSendEmialCodeTime(System.currentTimeMillis())
            viewModel.startTiming()
            if (context != null) {
                viewModel.getCode(email?:"")
            }
        }
    }
    fun setBottomEmailSendCodeListener(listener: BottomEmailSendCodeListener) {
        // Only one listener is kept; a later call replaces it.
        this.listener = listener
    }

    interface BottomEmailSendCodeListener {
        fun dismiss()
    }


    companion object {
        /**
         * Bundle keys shared by newInstance and onCreate; the first holds the request code, the
         * second the email.
         */
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        @JvmStatic
        fun newInstance(email: String, requestCode : Int? = null) =
            BottomLoginEmailCodeFragment().apply {
                arguments = Bundle().apply {
                    // The request code is stored only when given; otherwise the key is left out
                    // and is read back as null.
                    if (requestCode != null)
                        putInt(ARG_PARAM1, requestCode)
                    putString(ARG_PARAM2, email)
                }
            }
    }


}
