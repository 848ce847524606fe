/*
 * Shows one film language or tag page. The view model loads the films for the id from arguments,
 * and the first film fills the header. Two child pages below list the same id by trending and by
 * latest. Tabs and pager stay in step both ways: taps set the page and page changes mark the tab.
 */
package com.nornelix.daqiandy.ui.language.frg

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.daqiandy.databinding.FragmentFilmLanguageItemBinding
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity

/**
 * One language (or tag) page: the top trending film as header, then its films by trending and by
 * latest.
 */
class FilmLanguageItemFragment : BaseMvvmFragment<FragmentFilmLanguageItemBinding, FilmLanguageItemViewModel>() {

    companion object {
        private const val ID = "id"
        private const val NAME = "name"

        fun newInstance(id: Int, name: String?) = FilmLanguageItemFragment().apply {
            arguments = Bundle().apply {
                // The Int id is widened to Long here and read back with getLong.
                putLong(ID, id.toLong())
                putString(NAME, name)
            }
        }
    }

    override val viewModel: FilmLanguageItemViewModel by viewModels()

    override fun initData() {
        val id = requireArguments().getLong(ID)
        val name = requireArguments().getString(NAME)
        // The view model and observer are tied to the view lifecycle.
        viewModel.initData(viewLifecycleOwner, id)
        viewModel.languageItemLiveData.observe(viewLifecycleOwner) { list ->
            val top = list.firstOrNull() ?: return@observe
            // Uses the horizontal cover first, and the vertical one if that is null.
            binding.imgCover.loadCommonNet(requireContext(), top.coverHorizontalImage ?: top.coverVerticalImage)
            binding.tvTitle.text = top.title
            binding.flHeader.click {
                FilmDetailActivity.open(context, top.id)
                // Opens the film and logs an event with 2 and the language name.
                UMEventUtil.FilmLanguageItemEvent(2, name)
            }
        }
        // Page order matches tabs: 0 is trending and 1 is latest.
        val pages = listOf<Fragment>(
            FilmLanguageItemContainFragment.newInstance(id, FilmLanguageItemContainFragment.TYPE_TENDING, languageName = name),
            FilmLanguageItemContainFragment.newInstance(id, FilmLanguageItemContainFragment.TYPE_LASTEST, languageName = name)
        )
        binding.vp.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            // Hands back the instances built once in pages.
            override fun createFragment(position: Int) = pages[position]
        }
        val tabs = listOf(binding.tvTrending, binding.tvLatest)
        tabs.forEachIndexed { index, tab -> tab.click { binding.vp.currentItem = index } }
        binding.vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
            }
        })
        // Runs after the observer is set, so the first result is drawn.
        viewModel.getFilmLanguageItem(requireContext())
    }
}
