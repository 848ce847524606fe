/*
 * Builds one profile page from the uid and type extras that open puts in. The view model loads the
 * header info and follow state. The three tab buttons choose which film list is fetched into a
 * three-column grid, and each result replaces the adapter's list wholesale. On the user's own page
 * the follow button links to the visibility settings. On other pages it toggles following and is
 * hidden from signed-out visitors.
 */
package com.nornelix.daqiandy.ui.personal

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadCircleImageNet
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.FilmLibraryAdapter
import com.nornelix.daqiandy.databinding.ActivityPersonalHomePageBinding
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.personal.setting.PersonalHomePageSettingActivity

/**
 * A user's profile page: who they are, follow (others' pages), and the watch history, library and
 * liked films they let others see. Type 1 is the user's own page, 0 someone else's.
 */
class PersonalHomePageActivity : BaseMvvmActivity<ActivityPersonalHomePageBinding, PersonalHomePageViewModel>() {
    override val viewModel: PersonalHomePageViewModel by viewModels()

    private lateinit var filmAdapter: FilmLibraryAdapter

    override fun initData() {
        // uid must be set before the loads below, since every request reads it; a missing extra
        // gives 0.
        viewModel.uid = intent.getLongExtra(UID, 0)
        val self = intent.getIntExtra(TYPE, 0) == 1
        binding.title.llBack.click { finish() }
        filmAdapter = FilmLibraryAdapter(mutableListOf())
        binding.rlv.layoutManager = GridLayoutManager(this, 3)
        binding.rlv.adapter = filmAdapter
        filmAdapter.itemClick { _, _, position ->
            val film = filmAdapter.data[position]
            // Opens the detail page by movieId, or by the entry's own id when movieId is null.
            FilmDetailActivity.open(this, film.movieId ?: film.id)
        }
        if (self) {
            binding.tvAttention.text = getString(R.string.personal_settintg_title)
            binding.tvAttention.click {
                startActivity(Intent(this, PersonalHomePageSettingActivity::class.java))
            }
        } else {
            // Set once when the page starts; logging in later does not change it here.
            binding.tvAttention.visibility = if (viewModel.isLogin()) View.VISIBLE else View.GONE
            binding.tvAttention.text = getString(R.string.short_video_follow)
            binding.tvAttention.click { viewModel.switchAttention() }
        }
        val tabs = listOf(binding.tvHistory, binding.tvLibrary, binding.tvLike)
        tabs.forEachIndexed { index, tab ->
            tab.click {
                // The tab index matches getFilms: 0 history, 1 library, 2 likes. Only the tapped
                // tab stays selected.
                tabs.forEachIndexed { i, t -> t.isSelected = i == index }
                viewModel.getFilms(index)
            }
        }
        // Pre-selects history to match the getFilms(0) call below.
        tabs[0].isSelected = true

        viewModel.infoLiveData.observe(this) { info ->
            binding.imgAvatar.loadCircleImageNet(this, info.userImg)
            binding.title.tvTitle.text = info.nickname
            binding.tvNickname.text = info.nickname
            binding.tvSignature.text = info.signature
            // Missing counts show as 0.
            binding.tvFans.text = getString(R.string.personal_fans_follow, info.fansCount ?: 0, info.followedCount ?: 0)
        }
        viewModel.attentionLiveData.observe(this) {
            // The user's own page keeps its settings label whatever follow state arrives.
            if (!self) binding.tvAttention.text = getString(if (it) R.string.personal_following else R.string.short_video_follow)
        }
        viewModel.filmsLiveData.observe(this) { filmAdapter.setList(it) }
        viewModel.getPersonalInfo()
        viewModel.getFilms(0)
    }

    companion object {
        const val TYPE = "type"
        const val UID = "uid"

        fun open(context: Context?, type: Int, uid: Long) {
            context ?: return
            val intent = Intent(context, PersonalHomePageActivity::class.java)
            intent.putExtra(TYPE, type)
            intent.putExtra(UID, uid)
            context.startActivity(intent)
        }
    }
}
