/*
 * Drives the phone-number login screen: it shows a bottom login sheet, colours and links the title
 * and agreement text, and watches the phone and code inputs to enable the get-code button or start
 * login. Clicks go to the view model. While the view model's permission flag is true, they pass
 * through PermissionsDispatcher's generated READ_PHONE_STATE checks, and a denial clears that
 * flag. LiveData from the view model sets the protocol selected state, closes the screen on login
 * success, and turns the login button into a countdown label until the timer reaches zero.
 */
package com.nornelix.daqiandy.ui.login

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.ext.isPhoneNum
import com.nornelix.base.ext.toast
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.SoftKeyBoardUtil
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.databinding.ActivityLoginBinding
import com.nornelix.daqiandy.ui.login.frg.BottomLoginModelFragment
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.nornelix.daqiandy.widgets.BuildConfigDialogFragment
import com.nornelix.daqiandy.widgets.CommonDialogFragment
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
@Route(path = "/app/LoginActivity")
class LoginActivity : BaseMvvmActivity<ActivityLoginBinding, LoginViewModel>() {

    private var clickCount: Int = 0
    private var lastClickTimeStamp: Long = 0

    /**
     * Scoped to this activity and created lazily on first access.
     */
    override val viewModel: LoginViewModel by viewModels()

    /**
     * Closing the bottom sheet also finishes the activity, so the screen does not stay open behind
     * a dismissed sheet.
     */
    override fun initData() {
        val fragment = BottomLoginModelFragment.newInstance()
        fragment.show(supportFragmentManager, "BottomLoginModelFragment")
        fragment.setOnBottomPhoneLoginListener(object : BottomLoginModelFragment.OnBottomPhoneLoginListener {
            override fun dismiss() {
                finish()
            }

        })
    }

    private fun initListener() {
        binding.llBack.click {
            finish() // 关闭当前页面
        }

        // While the permission flag is true, the generated WithPermissionCheck call runs
        // clickProtocol only after READ_PHONE_STATE is granted. After a denial the flag is false
        // and the method runs directly.
        binding.tvProtocol.click {
            if (viewModel.permission) {
                clickProtocolWithPermissionCheck()
            } else {
                clickProtocol()
            }
        }


        // Same routing as the protocol click, for requesting a code.
        binding.tvLogin.click {
            if (viewModel.permission) {
                clickLoginWithPermissionCheck()
            } else {
                clickLogin()
            }
        }
        // The code watcher may submit login by itself, and the phone watcher decides whether the
        // get-code button is enabled.
        binding.edCode.addTextChangedListener(watcher)
        binding.edPhone.addTextChangedListener(watcher1)
        // The button starts disabled until a valid phone number is typed.
        setLoginBtn(false)

        // An empty listener makes the view clickable, so taps on it are consumed there.
        binding.llClick.setOnClickListener {
        }
    }

    private fun initObserver() {
        viewModel.mProtocolSelected.observe(this) { flag ->
            binding.tvProtocol.isSelected = flag
        }
        viewModel.loginSuccess.observe(this) { flag ->
            if (flag) {
                finish()
            }

        }
        // A null or non-zero value means a countdown is running: the button is disabled and shows
        // login_countdown filled with the seconds, e.g. 45. At zero the get-code label returns,
        // the button is enabled only if the trimmed phone text is non-empty, and mValidate is
        // cleared.
        viewModel.timerData.observe(this) { second ->
            if (second == null || second != 0) {
                setLoginBtn(false)
                binding.tvLogin.text = String.format(getString(R.string.login_countdown), second)
            } else {
                if (binding.edPhone.text.trim().toString().isNotEmpty()) {
                    setLoginBtn(true)
                } else {
                    setLoginBtn(false)
                }
                binding.tvLogin.text = getString(R.string.login_get_code)
                viewModel.mValidate = ""
            }
        }
    }

    private fun initView() {
        val title = getString(R.string.login_title)
        val titleSpan = SpannableString(title)
        val colorSpan = ForegroundColorSpan(Color.parseColor("#E2A856"))
        // The colour runs from index 3 to the end of login_title, so the string must keep at least
        // that many leading characters in the default colour.
        titleSpan.setSpan(colorSpan, 3, title.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvTitle.text = titleSpan

        val protocol = getString(R.string.login_protocol)
        val protocolSpan = SpannableString(protocol)
        val colorSpanProtocol = ForegroundColorSpan(Color.parseColor("#FFE291"))
        // Opens the service agreement page only when AppConfig returns an entry; with null, the
        // tap does nothing.
        val serviceSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                //用户服务协议
                AppConfig.getAgreement()?.let {
                    WebViewActivity.open(
                        this@LoginActivity,
                        it.value,
                        getString(R.string.web_title_service_regalations)
                    )
                }

            }

            // Not calling super keeps the ForegroundColorSpan colour instead of the default link
            // colour, and removes the underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false //设置下划线

            }
        }

        val privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                //隐私协议
                AppConfig.getAgreementPrivacyPolicy()?.let {
                    WebViewActivity.open(
                        this@LoginActivity,
                        it.value,
                        getString(R.string.web_title_privacy_agreement)
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false //设置下划线
            }
        }

        // Offsets 5 and 11 split login_protocol into lead-in text, the service link and the
        // privacy link running to the end. Rewording the string means changing these indices, and
        // a string shorter than 11 characters makes setSpan throw.
        protocolSpan.setSpan(serviceSpan, 5, 11, SPAN_EXCLUSIVE_EXCLUSIVE)
        protocolSpan.setSpan(privacySpan, 11, protocol.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        protocolSpan.setSpan(colorSpanProtocol, 5, protocol.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvProtocol.text = protocolSpan
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 选择basurl
     */
    private fun selectBaseUrl() {
        val dialogFragment =
            BuildConfigDialogFragment.newInstance()
        dialogFragment.show(
            supportFragmentManager, "BuildConfigDialogFragment"
        )
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the screen leaves the foreground.
        SoftKeyBoardUtil.closeKeyboard(this)
    }


    /**
     * 设置登录按钮样式 点击状态
     */
    private fun setLoginBtn(click: Boolean) {
        if (click) {
            binding.tvLogin.isClickable = true
            binding.tvLogin.isSelected = true
            binding.tvLogin.setTextColor(getCompatColor(R.color.black))
        } else {
            binding.tvLogin.isClickable = false
            binding.tvLogin.isSelected = false
            binding.tvLogin.setTextColor(getCompatColor(R.color.color_565664))
        }
    }

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Reads the code field itself rather than s. Once it holds six or more characters, it
        // calls login with the phone text, the code and the intent's request code (-1 if absent).
        // Each later edit that still leaves six or more characters calls login again.
        override fun afterTextChanged(s: Editable?) {
            val e = binding.edCode.text.toString()
            LogUtils.d("code length====${e.length}")
            if (e.length >= 6) {
                LogUtils.d("登录")
                val requestCode = intent.getIntExtra(REQUEST_CODE, -1)
                viewModel.login(this@LoginActivity, binding.edPhone.text.toString(), binding.edCode.text.toString(), requestCode)
            }
        }
    }

    private val watcher1 = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val phone = binding.edPhone.text.toString()
            // The button is enabled only for a non-empty phone that passes isPhoneNum while
            // timeNum equals 60. With any other timeNum, edits keep it disabled.
            if (phone.isNotEmpty() && phone.isPhoneNum() && viewModel.timeNum == 60) {
                LogUtils.d("phone.isPhoneNum()===${phone.isPhoneNum()}")
                setLoginBtn(true)
            } else {
                setLoginBtn(false)
            }
        }
    }


    /**
     * 协议勾选
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    fun clickProtocol() {
        // Sends both current input texts and the launching intent's request code, or -1, to the
        // view model.
        val requestCode = intent.getIntExtra(REQUEST_CODE, -1)
        viewModel.selectProtocol(this, binding.edPhone.text.toString(), binding.edCode.text.toString(), requestCode)
    }


    /**
     * 在运行时授权 当请求这个运行时权限之前必须先让用户知道你为什么需要这个权限
     */
    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    fun showRationalePermission(request: PermissionRequest) {
        // Shown before the system prompt when a rationale is due. Confirming continues the system
        // request, and cancelling lets the request object report the denial.
        CommonDialogFragment.newInstance().show(supportFragmentManager,
            getString(R.string.permission_tip2), object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    request.cancel()
                }
            }, object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    request.proceed()
                }
            }, "", getString(R.string.permission_show), false)
    }


    /**
     * 授权被拒绝
     */
    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    fun onPermissionDenied() {
        toast(getString(R.string.permission_denied))
        // Later protocol and login taps skip the permission check and call their methods directly.
        viewModel.permission = false
    }

    /**
     * 拒绝和不再询问权限处理 这个和@OnPermissionDenied做区分，当这个权限被拒绝时候执行这个注解的方法
     */
    @OnNeverAskAgain(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun onPermissionNeverAskAgain() {
        // Offers to open this app's system details page, built from its package name, where the
        // permission can be granted by hand. Cancelling only shows the denial toast.
        CommonDialogFragment.newInstance().show(supportFragmentManager,
            getString(R.string.permission_tip1), object : CommonDialogFragment.CancelListener {
                override fun cancel() {
                    toast(getString(R.string.permission_denied))

                }
            }, object : CommonDialogFragment.ConfirmListener {
                override fun confirm() {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", AppUtils.getAppPackageName(this@LoginActivity), null)
                    intent.data = uri
                    startActivity(intent)
                }
            }, "", getString(R.string.permission_setting), false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands results to the generated dispatcher, which matches the request code and calls the
        // permitted method or the denied or never-ask handler.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * 验证码登录
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    fun clickLogin() {
        // Asks for a verification code for the current phone text; the timer observer then drives
        // the button label.
        viewModel.getCode(this, binding.edPhone.text.toString())

    }

    companion object {
        /**
         * Intent extra key read by the code watcher and clickProtocol; when it is absent, both use
         * -1.
         */
        const val REQUEST_CODE = "request_code"
    }
}
