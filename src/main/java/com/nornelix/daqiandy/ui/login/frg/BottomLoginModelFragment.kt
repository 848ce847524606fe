/*
 * Shows a bottom-sheet login dialog that lists sign-in methods and runs the phone, email, Google
 * and Facebook flows. The list comes from the view model's loginListTypeUnPeekLiveData.
 * getLoginTypeBean turns it into PlatformBean rows, and an adapter that shares mLoginTypeArrayList
 * displays them. A row click opens a child sheet for phone or email, or starts the Google or
 * Facebook flow. Google sign-in goes through startActivityForResult, onActivityResult, a scope
 * check, a Firebase credential sign-in and a refreshed Firebase ID token, which is passed to
 * viewModel.loginGoogle. Facebook results come back through the same onActivityResult into
 * callbackManager and reach viewModel.loginFB; a success from either the view model or the
 * login_success bus event dismisses the sheet.
 */
package com.nornelix.daqiandy.ui.login.frg

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.fragment.app.viewModels
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.ext.toast
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.view.BaseBootSheetDialogMvvmFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.BottomLoginModelAdapter
import com.nornelix.daqiandy.bean.ConfigItem
import com.nornelix.daqiandy.bean.PlatformBean
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.databinding.FragmentBottomLoginModelBinding
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.ui.web.WebViewActivity
import com.nornelix.daqiandy.widgets.WrapContentLinearLayoutManager
import com.nornelix.daqiandy.widgets.recycleviewdivide.LinearDivider

/**
 *  登录
 */
class BottomLoginModelFragment : BaseBootSheetDialogMvvmFragment<FragmentBottomLoginModelBinding, BottomLoginModelViewModel>() {


    /**
     * fbLogin replaces this with a new manager on each Facebook attempt, and onActivityResult
     * forwards results to it; it stays null until the first Facebook click.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Notified from onDismiss, so the host learns when the sheet closes for any reason, success
     * included.
     */
    private var listner: OnBottomPhoneLoginListener? = null
    /**
     * Read back from the "param1" argument in onCreate and passed to every login call and child
     * sheet. Because newInstance stores requestCode ?: 1, a sheet built through newInstance never
     * carries null here.
     */
    private var requestCode: Int? = null
    override val viewModel: BottomLoginModelViewModel by viewModels()
    /**
     * Built in initView over mLoginTypeArrayList itself, so initObserver only has to refill that
     * list and call notifyDataSetChanged.
     */
    var bottomLoginModelAdapter: BottomLoginModelAdapter? = null
    /**
     * Shared with the adapter, so this list must be changed in place and never reassigned.
     */
    var mLoginTypeArrayList: MutableList<PlatformBean> = ArrayList()

    companion object {
        // Type codes matched by the click handler, by getLoginTypeBean and by the loginType values
        // in the server list.
        const val PLATFORM_PHONE = 1
        const val PLATFORM_GOOGLE = 2
        const val PLATFORM_FB = 3
        const val PLATFORM_EMAIL = 4

        @JvmStatic
        fun newInstance(requestCode: Int? = null) =
            BottomLoginModelFragment().apply {
                arguments = Bundle().apply {
                    // A null requestCode is stored as 1.
                    putInt("param1", requestCode ?: 1)
                }
            }
    }

    /**
     * Result code that marks the return of the Google sign-in intent in onActivityResult; it must
     * differ from CODE_PERMISSION.
     */
    var GOOGLe_SIGN_CODE = 10001
    /**
     * Set only in googleLogin. firebaseAuthWithGoogle does nothing while this is still null, so
     * googleLogin has to run first.
     */
    var auth: FirebaseAuth? = null
    /**
     * These three scope strings are checked together with hasPermissions and requested together
     * with requestPermissions. All three must be granted before the Firebase step runs.
     */
    private val GENDER_SCOPE = "https://www.googleapis.com/auth/user.gender.read"

    private val GENDER_SCOPE_PHONE = "https://www.googleapis.com/auth/user.phonenumbers.read"
    private val GENDER_SCOPE_BIRTHDAY = "https://www.googleapis.com/auth/user.birthday.read"
    /**
     * Result code for the extra-scope consent screen started from onActivityResult.
     */
    private val CODE_PERMISSION = 100002
    /**
     * Kept between the sign-in result and the scope-consent result, because the second result
     * carries no account that this code reads.
     */
    var signInAccount: GoogleSignInAccount? = null

    override fun initData() {
        super.initData()
        // The observer is attached before the request, so the loaded list is received.
        initObserver()
        viewModel.getLoginListType()
    }

    override fun initView() {
        super.initView()

        // Clears any rows left from an earlier view, so the adapter starts empty until
        // initObserver fills the list.
        mLoginTypeArrayList.clear()
        bottomLoginModelAdapter = BottomLoginModelAdapter(mLoginTypeArrayList)

        binding.rlvType.adapter = bottomLoginModelAdapter
        binding.rlvType.layoutManager = WrapContentLinearLayoutManager(activity)
        // Divider height is 10 dp converted to pixels and truncated. For example, density 2.75
        // gives 27.5, which becomes 27 px.
        binding.rlvType.addItemDecoration(
            LinearDivider(
                requireContext().getCompatColor(R.color.bottom_login_divide),
                (requireActivity().resources.displayMetrics.density * 10).toInt()
            )
        )

        bottomLoginModelAdapter?.itemClick { adapter, view, position ->
            val item = bottomLoginModelAdapter!!.data[position]
            when (item.type) {
                PLATFORM_PHONE -> {
                    //手机号登录
                    BottomPhoneLoginFragment.newInstance(requestCode)
                        .show(childFragmentManager, "BottomPhoneLoginFragment")
                }

                PLATFORM_GOOGLE -> {
                    //谷歌登录
                    googleLogin()
                }

                PLATFORM_FB -> {
                    //FB登录
                    fbLogin()
                }

                PLATFORM_EMAIL -> {
                    //EMAIl登录
                    BottomEmailSendCodeFragment.newInstance(requestCode)
                        .show(childFragmentManager, "BottomEmailLoginFragment")
                }
            }
        }
        val appName = getString(R.string.bottom_login_pliocy)
        // The consent text is the first string with the app name put in by String.format. The four
        // pieces are joined in order, and the span offsets below depend on that order.
        val consent = String.format(appName, getString(R.string.app_name))
        val tqs = getString(R.string.web_title_service_regalations)
        val and = getString(R.string.bottom_login_pliocy1)
        val yszc = getString(R.string.web_title_privacy_agreement)

        val fullText = consent + tqs + and + yszc
        val spannableString = SpannableString(fullText)
        //字体颜色
        val color = ForegroundColorSpan(
            requireContext().getCompatColor(R.color.bottom_login_privacy_text)
        )
        val color1 = ForegroundColorSpan(
            requireContext().getCompatColor(R.color.bottom_login_privacy_text)
        )

        //超链接ClickableSpan
        val clickableSpan = object : ClickableSpan() {
            // Opens the terms page only when AppConfig has an agreement entry; with no entry, the
            // tap does nothing.
            override fun onClick(widget: View) {
                //跳转到协议
                val configItem: ConfigItem? =
                    AppConfig.getAgreement()
                configItem?.let {
                    WebViewActivity.open(requireContext(), it.value,getString(R.string.web_title_service_regalations))
                }
            }

            // Left empty so ClickableSpan's default link colour and underline are not applied. The
            // explicit ForegroundColorSpan and UnderlineSpan below set the look instead.
            override fun updateDrawState(ds: TextPaint) {
            }

        }

        val clickableSpan1 = object : ClickableSpan() {
            // Same as the terms link, but uses the privacy-policy config entry and title.
            override fun onClick(widget: View) {
                //跳转到隐私政策
                val configItem: ConfigItem? =
                    AppConfig.getAgreementPrivacyPolicy()
                configItem?.let {
                    WebViewActivity.open(requireContext(), it.value,getString(R.string.web_title_privacy_agreement))
                }
            }

            override fun updateDrawState(ds: TextPaint) {
            }

        }

        //为字符串部分文本添加超链接
        spannableString.setSpan(
            clickableSpan,
            consent.length,
            consent.length + tqs.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            clickableSpan1,
            consent.length + tqs.length + and.length,
            fullText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //为字符串部分文本添加字体颜色
        spannableString.setSpan(
            color,
            consent.length,
            consent.length + tqs.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            color1,
            consent.length + tqs.length + and.length,
            fullText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //为超链接文本添加下划线
        spannableString.setSpan(
            UnderlineSpan(),
            consent.length,
            consent.length + tqs.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            UnderlineSpan(),
            consent.length + tqs.length + and.length,
            fullText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvPrivacy.text = spannableString
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()

        // Either a success from this view model or the app-wide login_success event closes the
        // sheet. The second also covers logins finished in the phone or email child sheets.
        viewModel.loginSuccess.observe(this) {
            dismiss()
        }
        LiveDataBus.get()
            .with("login_success", Int::class.java)
            .observe(this) {
                dismiss()
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Facebook results reach the callback manager here first. It stays null until fbLogin has
        // run, so before that this call does nothing.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        // Hides the loading dialog that googleLogin showed before starting the sign-in intent.
        dismissLoadingDialog()
        if (requestCode == GOOGLe_SIGN_CODE) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                val account =
                    task.getResult(ApiException::class.java)!!
                signInAccount = account
                // The Firebase step runs only when all three extra scopes are granted. Otherwise a
                // consent screen is started, and its result returns as CODE_PERMISSION.
                if (GoogleSignIn.hasPermissions(
                        account,
                        Scope(GENDER_SCOPE),
                        Scope(GENDER_SCOPE_PHONE),
                        Scope(GENDER_SCOPE_BIRTHDAY)
                    )
                ) {
                    requestAccountInfo(account)
                } else {
                    GoogleSignIn.requestPermissions(
                        requireActivity(),
                        CODE_PERMISSION,
                        signInAccount,
                        Scope(GENDER_SCOPE), Scope(GENDER_SCOPE_PHONE),
                        Scope(GENDER_SCOPE_BIRTHDAY)
                    )
                }
            } catch (e: ApiException) {
                // Google Sign In failed, update UI appropriately
                LogUtils.e("Google sign in failed:$e")
                toast(getString(R.string.bottom_login_error))
            }
        } else if (requestCode == CODE_PERMISSION) {
            // Continues with the account saved before the consent screen. This path does not check
            // resultCode.
            if (signInAccount != null) {
                signInAccount?.let { requestAccountInfo(it) }
            }
        } else {
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores requestCode from arguments, which newInstance always sets.
        arguments?.let {
            requestCode = it.getInt("param1")
        }
    }

    fun setOnBottomPhoneLoginListener(listner: OnBottomPhoneLoginListener) {
        this.listner = listner
    }

    /**
     * Tells the host after the sheet closes, whatever the reason.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listner?.dismiss()
    }

    private fun handleFacebookAccessToken(token: AccessToken) {
        // Skipped if the fragment is no longer attached to a context, so a late callback does not
        // start a login.
        context?.let {
            viewModel.loginFB(
                it,
                token.token,
                token.userId,
                requestCode
            )
        }
    }

    private fun fbLogin() {
        // A fresh manager per attempt; onActivityResult forwards to whichever manager was created
        // last.
        callbackManager = CallbackManager.Factory.create()
        // Login is started before the callback is registered. This works because the result
        // arrives later through onActivityResult.
        LoginManager.getInstance()
            .logInWithReadPermissions(this, callbackManager!!, listOf("email", "public_profile"))

        LoginManager.getInstance().registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    LogUtils.info(
                        "facebook:onSuccess:$loginResult  userId=" + loginResult.accessToken.userId
                    )
                    handleFacebookAccessToken(loginResult.accessToken)
                }

                override fun onCancel() {
                    LogUtils.info("facebook:onCancel")
                    context?.let {
                        it.toast(getString(R.string.bottom_login_cancel))
                    }
                }

                override fun onError(error: FacebookException) {
                    LogUtils.e("facebook:onError:$error")
                    context?.let {
                        it.toast(getString(R.string.bottom_login_error))
                    }
                }
            })
    }

    /**
     * Turns the Google ID token into a Firebase credential and signs in. On success it moves on to
     * getIdToken with the Firebase user; on failure it only shows an error toast.
     */
    private fun firebaseAuthWithGoogle(idToken: String) {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        if (auth != null) {
            auth?.signInWithCredential(credential)?.addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    // auth is non-null here because the outer check passed.
                    val user = auth!!.currentUser
                    LogUtils.info(
                        "firebaseAuthWithGoogle success phoneNumber=" + user?.phoneNumber
                                + "  photoUrl=" + user?.photoUrl + " uid=" + user?.uid + "  email=" + user?.email + " displayName=" + user?.displayName
                    )
                    getIdToken(user)
                } else {
                    LogUtils.info("firebaseAuthWithGoogle fails " + task.exception)
                    activity?.let {
                        it.toast(getString(R.string.bottom_login_error))
                    }
                }
            }
        }
    }


    /**
     * Force-refreshes the Firebase ID token and sends it with requestCode to
     * viewModel.loginGoogle. When mUser is null, no task runs and the loading dialog shown here
     * stays up.
     */
    fun getIdToken(mUser: FirebaseUser?) {
        showLoadingDialog()
        // Passing true forces a refreshed token instead of a cached one.
        val tokenTask = mUser?.getIdToken(true)
        if (tokenTask != null) {
            tokenTask.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val idToken = task.result.token
                    LogUtils.info("idToken received=" + !idToken.isNullOrEmpty())
                    if (!idToken.isNullOrEmpty()) {
                        context?.let {
                            viewModel.loginGoogle(
                                it,
                                idToken, requestCode
                            )
                        }
                    } else {
                        toast(getString(R.string.bottom_login_error))
                    }

                } else {
                    toast(getString(R.string.bottom_login_error))
                }
                // Runs after every outcome. It signs out of Firebase so a later googleLogin finds
                // no current user and shows the account picker again.
                Firebase.auth.signOut()
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Builds sign-in options that ask for an ID token for the configured web client ID, plus
     * email, profile and ID.
     */
    private fun googleLogin() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .requestProfile()
            .requestId()
            // Add other APIs and scopes here as needed.
            .build()
        var mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        auth = Firebase.auth
        var mUser = auth?.currentUser
        // With no Firebase user, the Google sign-in intent starts and onActivityResult continues
        // the flow. With an existing user, the flow goes straight to the token step.
        if (mUser == null) {
            showLoadingDialog()
            val googleLogin = mGoogleSignInClient.signInIntent
            startActivityForResult(googleLogin, GOOGLe_SIGN_CODE)
        } else {
            LogUtils.info("googleLogin==$mUser")
            getIdToken(mUser)
        }
    }

    /**
     * Proceeds only when the Google account carries an ID token; otherwise it shows the generic
     * error toast.
     */
    private fun requestAccountInfo(signInAccount: GoogleSignInAccount) {
        LogUtils.info("idToken received=" + !signInAccount.idToken.isNullOrEmpty())
        if (signInAccount.idToken.isNullOrEmpty()) {
            toast(getString(R.string.bottom_login_error))
        } else {
            firebaseAuthWithGoogle(signInAccount.idToken!!)
        }

    }


    interface OnBottomPhoneLoginListener {
        fun dismiss()
    }


    @SuppressLint("NotifyDataSetChanged")
    fun initObserver() {
        // Fills the list when the view model publishes the login types.
        viewModel.loginListTypeUnPeekLiveData.observe(this) {

            // An empty server list falls back to phone, Google and email; Facebook is not in the
            // default set.
            if (it.isEmpty()) {
                //为空的话 走默认的配置

                mLoginTypeArrayList.clear()
                val arrayList = arrayListOf(
                    PLATFORM_PHONE,
                    PLATFORM_GOOGLE,
                    PLATFORM_EMAIL
                )
                arrayList.forEach {
                    mLoginTypeArrayList.add(
                        getLoginTypeBean(it)
                    )
                }
            } else {
                if (it.size > 1) {
                    //判断是否需要排序
                    it.sortBy { it.sort }
                }
                mLoginTypeArrayList.clear()
                it.forEach {

                    LogUtils.debug("\u767b\u5f55\u6392\u5e8f\u540e-- " + it.loginType + " " + it.sort)
                    mLoginTypeArrayList.add(
                        getLoginTypeBean(it.loginType!!)
                    )
                }
            }
            // The adapter shares mLoginTypeArrayList, so a full refresh is enough after the list
            // is rebuilt.
            bottomLoginModelAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Maps a type code to its icon, label and type. An unknown code falls back to the phone row,
     * so it still shows up and opens phone login.
     */
    fun getLoginTypeBean(type: Int): PlatformBean {
        var bean = when (type) {
            PLATFORM_PHONE -> {
                PlatformBean(
                    R.drawable.ic_platform_phone,
                    getString(R.string.use_phone),
                    PLATFORM_PHONE
                )
            }

            PLATFORM_GOOGLE -> {
                PlatformBean(
                    R.drawable.ic_platform_google,
                    getString(R.string.continue_with_google),
                    PLATFORM_GOOGLE
                )
            }

            PLATFORM_FB -> {
                PlatformBean(
                    R.drawable.ic_platform_fb,
                    getString(R.string.continue_with_facebook),
                    PLATFORM_FB
                )
            }

            PLATFORM_EMAIL -> {
                PlatformBean(
                    R.drawable.ic_platform_email, getString(R.string.continue_with_e_mail),
                    PLATFORM_EMAIL
                )
            }

            else -> PlatformBean(
                R.drawable.ic_platform_phone, getString(R.string.use_phone),
                PLATFORM_PHONE
            )
        }
        return bean
    }
}
