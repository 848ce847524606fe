/*
 * A one-row sheet for a locked film. newInstance stores its data in the fragment arguments, so the
 * data survives recreation. A tap on the row builds the unlock link, sends it with the title
 * through the system chooser and closes the sheet.
 */
package com.nornelix.daqiandy.ui.charactertopic.share

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.view.BaseBootSheetDialogFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.BottomSimpleItemAdapter
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.databinding.FragmentBottomSelectListBinding
import com.nornelix.daqiandy.ext.itemClick

/**
 * Share-to-unlock sheet of a locked film: sharing its unlock link is how the film gets unlocked;
 * the server records the unlock when a friend opens the link.
 */
class ShareUnlockFragment : BaseBootSheetDialogFragment<FragmentBottomSelectListBinding>() {

    companion object {
        /**
         * The values go into arguments, not fields, so they are still there after the fragment is
         * recreated.
         */
        fun newInstance(cover: String?, title: String?, movieId: Long, type: Int) = ShareUnlockFragment().apply {
            arguments = Bundle().apply {
                putString("cover", cover)
                putString("title", title)
                putLong("movie_id", movieId)
                putInt("type", type)
            }
        }
    }

    override fun initView() {
        val args = requireArguments()
        binding.title.text = getString(R.string.unlock_to_watch)
        // The only row is the film's title; an empty title still gives a row that can be tapped.
        val adapter = BottomSimpleItemAdapter(listOf(args.getString("title").orEmpty()))
        binding.rlvList.layoutManager = LinearLayoutManager(context)
        binding.rlvList.adapter = adapter
        adapter.itemClick { _, _, _ ->
            val link = (AppConfig.getShareFilmUnlock()?.value ?: "") + args.getLong("movie_id")
            // The text is "title link" as plain text, and the user picks the app from the chooser.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "${args.getString("title").orEmpty()} $link")
            startActivity(Intent.createChooser(send, getString(R.string.unlock_to_watch)))
            // The sheet closes as soon as the chooser starts, whether or not anything is sent.
            dismiss()
        }
    }
}
