/*
 * Drives the account log-off confirmation screen, which shows either a phone-number form or an
 * email-account form, depending on which LogOffViewModel LiveData emits. initData loads the user
 * and captcha and wires the send-code and log-off taps to the view model. It also observes the
 * countdown, the user details and the log-off result. One TextWatcher on both inputs enables each
 * log-off button only while its own field is non-empty. The screen finishes once logoffLiveData
 * emits true.
 */
package com.nornelix.daqiandy.ui.logoff

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.ext.loadResImage
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.ActivityLogOffConfirmBinding

class LogOffConfirmActivity :
    BaseMvvmActivity<ActivityLogOffConfirmBinding, LogOffViewModel>() {

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, LogOffConfirmActivity::class.java))
        }
    }

    override val viewModel: LogOffViewModel by viewModels()

    /**
     * One instance serves both inputs, so afterTextChanged cannot tell which field changed and
     * re-checks both on every edit; typing an email also refreshes the code button.
     */
    private val watcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun afterTextChanged(p0: Editable?) {
            val code: String = binding.edCode.text.toString()
            // Only the length is logged; the verification code itself is kept out of the log
            LogUtils.log("code====${code.length}")
            if (code.isNotEmpty()) {
                setLogOffBtn(true)
            } else {
                setLogOffBtn(false)
            }
            val email: String = binding.edEmail.text.toString()
            if (email.isNotEmpty()) {
                setLogOffEmailBtn(true)
            } else {
                setLogOffEmailBtn(false)
            }
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

    }

    override fun initData() {
        binding.title.tvTitle.text = ""
        binding.title.llBack.click {
            finish()
        }
        // These run before the observers below are attached, but LiveData still hands its latest
        // value to an observer once it becomes active.
        viewModel.getUser()
        viewModel.initTraditionalCaptcha()
        binding.tvCode.click {
            viewModel.getCode(this@LogOffConfirmActivity)
        }
        binding.tvLogOff.click {
            viewModel.clickLogOff(binding.edCode.text.toString(), this@LogOffConfirmActivity)
        }
        // For example, 60 shows login_countdown formatted with 60 and locks the send button. At 0,
        // the send label returns, the button unlocks and mValidate is cleared.
        viewModel.timerData.observe(this) {
            if (it == 0) {
                setCodeBtn(true)
                binding.tvCode.text = getString(R.string.log_off_send_code)
                viewModel.mValidate = ""
            } else {
                setCodeBtn(false)
                binding.tvCode.text = String.format(getString(R.string.login_countdown), it)
            }
        }

        binding.edCode.addTextChangedListener(watcher)
        // Starts disabled because the watcher first runs only after an edit.
        setLogOffBtn(false)

        viewModel.phoneNumberLiveData.observe(this) {
            setPhoneOrEmail(true)
            binding.tvPhoneNumber.text = it
        }

        // A false value is ignored, so the screen stays open.
        viewModel.logoffLiveData.observe(this) {
            if (it) {
                finish()
            }
        }

        // Switches to the email layout and clears the title again.
        viewModel.emailUserLiveData.observe(this) {
            binding.title.tvTitle.text = ""
            setPhoneOrEmail(false)
            binding.tvEmailName.text = it.nickname
            binding.tvEmail.text = it.email
            // 1: Google login, 2: Facebook login
            when (it.loginPlatform) {
                // Any other loginPlatform value leaves imgEmail unchanged.
                1 ->
                    binding.imgEmail.loadResImage(this, R.drawable.ic_platform_google)
                2 ->
                    binding.imgEmail.loadResImage(this, R.drawable.ic_platform_fb)
            }
        }

        binding.tvEmailLogOff.click {
            // The email text is trimmed here, while the watcher tests the untrimmed text.
            viewModel.clickLogOffEmail(binding.edEmail.text.trim().toString(), this@LogOffConfirmActivity)
        }
        // 添加监听事件
        binding.edEmail.addTextChangedListener(watcher)
        // 初始禁止注销账号
        setLogOffEmailBtn(false)

    }

    /**
     * Each branch sets isSelected twice and only the second value stays. An enabled code button
     * ends unselected and a disabled one ends selected, the reverse of the log-off buttons.
     */
    private fun setCodeBtn(click: Boolean) {
        if (click) {
            binding.tvCode.isClickable = true
            binding.tvCode.isSelected = true
            binding.tvCode.isSelected = false
        } else {
            binding.tvCode.isClickable = false
            binding.tvCode.isSelected = false
            binding.tvCode.isSelected = true
        }
    }

    /**
     * Active means clickable, selected and black text; inactive uses color_565664.
     * setLogOffEmailBtn applies the same rule to the email button.
     */
    private fun setLogOffBtn(click: Boolean) {
        if (click) {
            binding.tvLogOff.isClickable = true
            binding.tvLogOff.isSelected = true
            binding.tvLogOff.setTextColor(getCompatColor(R.color.black))
        } else {
            binding.tvLogOff.isClickable = false
            binding.tvLogOff.isSelected = false
            binding.tvLogOff.setTextColor(getCompatColor(R.color.color_565664))
        }
    }

    private fun setLogOffEmailBtn(click: Boolean) {
        if (click) {
            binding.tvEmailLogOff.isClickable = true
            binding.tvEmailLogOff.isSelected = true
            binding.tvEmailLogOff.setTextColor(getCompatColor(R.color.black))
        } else {
            binding.tvEmailLogOff.isClickable = false
            binding.tvEmailLogOff.isSelected = false
            binding.tvEmailLogOff.setTextColor(getCompatColor(R.color.color_565664))
        }
    }

    /**
     * After each call exactly one of llPhone and llEmail is visible. The other is GONE and takes
     * no layout space.
     */
    fun setPhoneOrEmail(phoneShow: Boolean) {
        if (phoneShow) {
            binding.llPhone.visibility = View.VISIBLE
            binding.llEmail.visibility = View.GONE
        } else {
            binding.llPhone.visibility = View.GONE
            binding.llEmail.visibility = View.VISIBLE
        }
    }
}
