/*
 * Shows one person's profile: initData wires the back button and the observer, then asks the view
 * model for the id from the intent. When the data arrives, it fills the avatar, the title, the
 * name, the English name and the introduction.
 */
package com.nornelix.daqiandy.ui.charactertopic.detail

import android.view.View
import androidx.activity.viewModels
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadCircleImageNet
import com.nornelix.daqiandy.databinding.ActivityCharacterTopicDetailBinding
import com.nornelix.daqiandy.ui.charactertopic.CharacterTopicActivity

/**
 * The full profile of an actor or crew member, opened from the introduction on the topic page.
 */
class CharacterTopicDetailActivity :
    BaseMvvmActivity<ActivityCharacterTopicDetailBinding, CharacterTopicDetailViewModel>() {
    override val viewModel: CharacterTopicDetailViewModel by viewModels()

    override fun initData() {
        binding.title.llBack.click { finish() }
        // Each delivered bean overwrites every field on the page.
        viewModel.detailLiveData.observe(this) { bean ->
            binding.imgAvatar.loadCircleImageNet(this, bean.avatar)
            binding.title.tvTitle.text = bean.name
            binding.tvName.text = bean.name
            // The English name line is hidden when the value is null or empty, so no blank line
            // remains.
            binding.tvEnName.visibility = if (bean.englishName.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tvEnName.text = bean.englishName
            binding.tvDes.text = bean.briefIntroduction
        }
        // When the intent has no id, 0 is requested.
        viewModel.getDetail(intent.getLongExtra(CharacterTopicActivity.ID, 0))
    }
}
