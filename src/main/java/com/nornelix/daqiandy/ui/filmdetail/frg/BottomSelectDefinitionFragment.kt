/*
 * Shows a bottom sheet that lists video entries and passes each row tap unchanged to a
 * caller-supplied item click listener. show() must store the list and listener before the sheet
 * builds its views, because initData reads both; newInstance supplies no data.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.view.BaseBootSheetDialogFragment
import com.nornelix.daqiandy.adapter.BottomFilmDownloadAdapter
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.databinding.FragmentBottomSelectDefinitionBinding
import com.nornelix.daqiandy.ext.itemClick
import com.chad.library.adapter.base.listener.OnItemClickListener

class BottomSelectDefinitionFragment : BaseBootSheetDialogFragment<FragmentBottomSelectDefinitionBinding>() {

    /**
     * Set only by show(), like the listener below.
     */
    private lateinit var videos: List<MovieResult.VideoBean>
    private lateinit var selectClick: OnItemClickListener

    override fun initData() {
        // A sheet Android restores without show() (its process restarted) has nothing to show: it closes.
        if (!this::videos.isInitialized) return dismissAllowingStateLoss()
        val downloadAdapter = BottomFilmDownloadAdapter(videos)
        binding.rlvDownload.adapter = downloadAdapter
        val linearLayoutManager = LinearLayoutManager(activity)
        binding.rlvDownload.layoutManager = linearLayoutManager
        // Adapter, view and position pass straight through, so the caller picks the entry itself:
        // position 1 means videos[1].
        downloadAdapter.itemClick { adapter, view, position ->
            selectClick.onItemClick(adapter, view, position)
        }
    }

    /**
     * The fields are assigned before super.show, which leads to the view setup that reads them.
     */
    fun show(manager: FragmentManager, videos: List<MovieResult.VideoBean>, selectClick: OnItemClickListener) {
        this.videos = videos
        this.selectClick = selectClick
        super.show(manager, BottomSelectDefinitionFragment::class.java.simpleName)
    }
    companion object {
        /**
         * Returns a bare instance; its list and listener arrive only through show().
         */
        @JvmStatic
        fun newInstance(): BottomSelectDefinitionFragment {
            val fragment = BottomSelectDefinitionFragment()
            return fragment
        }
    }
}
