/*
 * Shows three privacy switches for the user's profile and keeps them in step with the view model.
 * getUserProfile is requested first, and the user detail live data then sets each switch from its
 * userSecrecyConfig power value. A user's tap on a switch sends the new state through the matching
 * setter on the view model.
 */
package com.nornelix.daqiandy.ui.personal.setting

import androidx.activity.viewModels
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.ActivityPersonalHomePageSettingBinding

class PersonalHomePageSettingActivity :
    BaseMvvmActivity<ActivityPersonalHomePageSettingBinding, PersonalHomePageSettingModel>() {

    override val viewModel: PersonalHomePageSettingModel by viewModels()

    override fun initData() {
        binding.title.tvTitle.text = getString(R.string.personal_settintg_title)
        binding.title.llBack.click {
            finish()
        }
        viewModel.getUserProfile()
        // A detail without userSecrecyConfig leaves the switches as they are. A switch is on only
        // when its power field is exactly 1, so 0 or any other value shows it off.
        viewModel.getUserDetailMsgLiveData().observe(this) {
            if (it.userSecrecyConfig == null) {
                return@observe
            }
            val item = it?.userSecrecyConfig
            binding.swVideoLooked.isChecked = item?.watchHistoryPower == 1
            binding.swVideo.isChecked = item?.movieLibraryPower == 1
            binding.swVideoLike.isChecked = item?.likeMoviePower == 1
        }
        binding.swVideoLooked.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                viewModel.setPersonalSettingHistory(isChecked)
            }
        }
        binding.swVideo.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                viewModel.setPersonalSettingLib(isChecked)
            }
        }
        binding.swVideoLike.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                viewModel.setPersonalSettingLike(isChecked)
            }
        }
    }
}
