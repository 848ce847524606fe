/*
 * Collects a nickname, gender, age and invitation code after login and passes them to the view
 * model, or skips the step. The view model prefills the invitation code, flags a nickname error,
 * and reports success, which closes the screen. Gender is picked in a bottom sheet that stores its
 * code in the view model. The optional requestCode and the login type from the intent are passed
 * to the view model.
 */
package com.nornelix.daqiandy.ui.usermessageComplete

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.ActivityUserMessageCompleteBinding
import com.nornelix.daqiandy.ui.usermessageComplete.frg.UserMessageCompleteGenderSelectBottomFragment

/**
 * Shown after a first login: nickname, gender, age and an optional invitation code, or skip.
 */
class UserMessageCompleteActivity : BaseMvvmActivity<ActivityUserMessageCompleteBinding, UserMessageCompleteViewModel>() {

    override val viewModel: UserMessageCompleteViewModel by viewModels()
    private var requestCode: Int? = null

    companion object {
        private const val REQUEST_CODE = "requestCode"
        private const val LOGIN_TYPE = "loginType"

        fun open(context: Context, requestCode: Int? = null, loginType: Int = 0) {
            val intent = Intent(context, UserMessageCompleteActivity::class.java)
            // The request code is put only when given, so the screen can tell whether one was
            // passed.
            requestCode?.let { intent.putExtra(REQUEST_CODE, it) }
            intent.putExtra(LOGIN_TYPE, loginType)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        // Null when the extra is absent. The fallback of 1 only applies if the key exists but
        // holds no Int.
        requestCode = intent.takeIf { it.hasExtra(REQUEST_CODE) }?.getIntExtra(REQUEST_CODE, 1)
        viewModel.loginType = intent.getIntExtra(LOGIN_TYPE, 0)
        viewModel.invitationCodeLiveData.observe(this) { binding.etInvitationCode.setText(it) }
        // The error shown here is hidden again at the start of each submit.
        viewModel.nickNameErrorLiveData.observe(this) { binding.tvNicknameError.visibility = View.VISIBLE }
        viewModel.updateSuccess.observe(this) { finish() }
        binding.tvGender.click {
            UserMessageCompleteGenderSelectBottomFragment.newInstance().apply {
                setOnGenderSelectBottomListener(object : UserMessageCompleteGenderSelectBottomFragment.GenderSelectBottomListener {
                    // Gender codes are 1 for man, 2 for woman and 3 for other. Each choice also
                    // sets genderSelect and shows the chosen label.
                    override fun selectMan() = selectGender(1, R.string.gender_man)
                    override fun selectWomen() = selectGender(2, R.string.gender_woman)
                    override fun selectOther() = selectGender(3, R.string.gender_other)
                })
            }.show(supportFragmentManager, "UserMessageCompleteGenderSelectBottomFragment")
        }
        binding.tvSkip.click { viewModel.skip(requestCode) }
        binding.tvSubmit.click {
            binding.tvNicknameError.visibility = View.GONE
            // Argument order: age, request code, nickname, invitation code, with the text fields
            // trimmed.
            viewModel.updateUserMsg(
                binding.etAge.text.toString().trim(),
                requestCode,
                binding.etNickname.text.toString().trim(),
                binding.etInvitationCode.text.toString().trim()
            )
        }
        // Fetches the invitation id, which fills the invitation code field through
        // invitationCodeLiveData.
        viewModel.getUserInvitationId()
    }

    private fun selectGender(gender: Int, name: Int) {
        viewModel.gender = gender
        viewModel.genderSelect = true
        binding.tvGender.text = getString(name)
    }
}
