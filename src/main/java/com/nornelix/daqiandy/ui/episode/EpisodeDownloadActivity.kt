/*
 * Shows the download list for one film's episodes, with an edit mode for selecting and deleting
 * entries and a bar to start or pause all downloads together. initData builds the adapter, wires
 * clicks to the view model, loads data for the id passed in the intent, and then subscribes to the
 * view model's LiveData and two sticky LiveEventBus channels that carry task updates and stop
 * events. The view model decides edit mode, select-all, the total size to delete and the
 * downloading state. The activity copies those values into views and refreshes adapter rows.
 */
package com.nornelix.daqiandy.ui.episode

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.mbToGB
import com.nornelix.base.ext.click
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.DownloadAdapter
import com.nornelix.daqiandy.bean.MultipleDownloadItem
import com.nornelix.daqiandy.databinding.ActivityEpisodeDownloadBinding
import com.nornelix.daqiandy.event.DownloadDestroyEvent
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ext.itemChildClick
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.utils.diff.DiffDownloadCallback
import com.nornelix.daqiandy.widgets.WrapContentLinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus

class EpisodeDownloadActivity : BaseMvvmActivity<ActivityEpisodeDownloadBinding, EpisodeDownloadViewModel>() {
    var isNeedChangeStatus = false
    override val viewModel: EpisodeDownloadViewModel by viewModels()
    private lateinit var downloadAdapter: DownloadAdapter

    companion object {
        private const val EPISODE_ID = "movieId"
        private const val EPISODE_NAME = "episodeName"


        /**
         * Either extra may be null; initData only loads data when the movie id is present.
         */
        fun open(context: Context, movieParentId: String?, episodeName: String?) {
            val intent = Intent(context, EpisodeDownloadActivity::class.java)
            intent.putExtra(EPISODE_ID, movieParentId)
            intent.putExtra(EPISODE_NAME, episodeName)
            context.startActivity(intent)
        }
    }

    /**
     * 初始化事件监听
     */
    private fun initListener() {
        binding.title.llBack.click { finish() }
        binding.title.llChange.click {
            viewModel.edit()
        }
        // In edit mode a row tap toggles that row's selection and has the view model recount the
        // selection; otherwise the view model handles the tap with the row position.
        downloadAdapter.itemClick { _, _, position ->
            if (downloadAdapter.editState) {
                downloadAdapter.select(position)
                viewModel.selectFilm(downloadAdapter.data, position)
            } else {
                viewModel.clickItem(this, position)
            }
        }
        downloadAdapter.addChildClickViewIds(R.id.ll_delete)
        downloadAdapter.itemChildClick { _, view, position ->
            if (view.id == R.id.ll_select) {
                downloadAdapter.select(position)
                viewModel.selectFilm(downloadAdapter.data, position)
            }
        }

        binding.tvDelete.click {
            UMEventUtil.downLoadEvent(4)
            viewModel.deleteSelect(this, downloadAdapter.data)
        }
        binding.llSelect.click {
            viewModel.selectItem(downloadAdapter.data)
        }
        // imgStart.isSelected is true while the bar shows "start all" (downloading state 2). The
        // current value goes to the view model before the button flips, e.g. selected true gives
        // startOrPause(true), event 6, then setStartOrPauseBtn(true) shows "pause all".
        binding.llDetailInfo.click {
            viewModel.startOrPause(this, binding.imgStart.isSelected, downloadAdapter.data)
            val eventStatus = if (binding.imgStart.isSelected) 6 else 5
            UMEventUtil.downLoadEvent(eventStatus)
            setStartOrPauseBtn(binding.imgStart.isSelected)

        }
    }

    private fun initObserver() {
        viewModel.editLiveData.observe(this) {
            onEditChanged(it)
        }
        viewModel.episodeLiveData.observe(this) {
            downloadAdapter.setDiffNewData(it)
        }
        // Rebinds every row with ITEM_PAYLOAD, so the adapter can do a partial update instead of a
        // full rebind.
        viewModel.downloadDiffLiveData.observe(this) {
            downloadAdapter.notifyItemRangeChanged(0, downloadAdapter.itemCount, DownloadAdapter.ITEM_PAYLOAD)
        }
        viewModel.downloadDeleteLiveData.observe(this) {
            downloadAdapter.setList(it)
        }
        // observeSticky also delivers the last value posted before this screen subscribed, so a
        // task update sent earlier still reaches updateView.
        LiveEventBus.get<FilmEntity>("download_task")
            .observeSticky(this) {
                LogUtils.logInfo("LiveBusConstant.DOWNLOAD_TASK")
                viewModel.updateView(this, it)
            }
        LiveEventBus.get<DownloadDestroyEvent>("download_task_stop")
            .observeSticky(this) {
                LogUtils.logMessage("LiveBusConstant.DOWNLOAD_TASK_STOP")
                viewModel.stopView(downloadAdapter.data, this)
            }
        // When the list becomes empty, the movie id is posted on the download_local_clear channel
        // before the screen closes.
        viewModel.emptyStatLiveData.observe(this, Observer {
            if (it) {
                LiveDataBus.getInstance().getChannel("download_local_clear", String::class.java)
                    .postValue(viewModel.moveId)
                finish()
            }
        })
        viewModel.selectStateLiveData.observe(this, Observer {
            binding.imgSelect.isSelected = it
        })
        viewModel.downloadStateLiveData.observe(this, Observer {
            downloadAdapter.notifyItemRangeChanged(
                0,
                downloadAdapter.data.size,
                DownloadAdapter.ITEM_PAYLOAD
            )
        })
        // A size of 0 shows the plain delete label; any other value is formatted through mbToGB
        // into the sized label. The delete button is made clickable again either way.
        viewModel.deleteTotalSizeLiveData.observe(this, Observer {
            LogUtils.logDebug("选中后的大小----" + mbToGB(it))
            if (it == 0L) {
                binding.tvDelete.text = getString(R.string.download_btn_delete)
            } else {
                binding.tvDelete.text = String.format(getString(R.string.download_btn_delete_size), mbToGB(it))
            }
            setClickBtn(true)
        })
        // 0 hides the start/pause bar, 1 shows "pause all" with imgStart unselected, and 2 shows
        // "start all" with imgStart selected; any other value leaves the bar unchanged.
        viewModel.downloadingLiveData.observe(this, Observer {
            when (it) {
                0 -> {
                    binding.llDetailInfo.visibility = View.GONE
                }
                1 -> {
                    binding.llDetailInfo.visibility = View.VISIBLE
                    binding.startBtn.text = getString(R.string.download_pause_all)
                    binding.imgStart.isSelected = false
                }
                2 -> {
                    binding.llDetailInfo.visibility = View.VISIBLE
                    binding.startBtn.text = getString(R.string.download_start_all)
                    binding.imgStart.isSelected = true
                }
            }
        })
        // playPosition is reset to -1 after the refresh, so onResume's >= 0 check does not run the
        // update again.
        viewModel.playPositionLiveData.observe(this) {
            if (it) {
                downloadAdapter.notifyItemChanged(viewModel.playPosition, DownloadAdapter.ITEM_PAYLOAD)
                viewModel.playPosition = -1
            }
        }
    }


    /**
     * 处理编辑状态变化。
     * @param b true表示编辑状态开启，false表示关闭。
     */
    private fun onEditChanged(b: Boolean) {
        // 根据编辑状态设置文字
        binding.title.tvEdit.text = if (b) {
            // Entering edit mode clears the delete total and label, so a size from an earlier
            // selection is not shown.
            viewModel.deleteTotalSize = 0L
            binding.tvDelete.text =  getString(R.string.download_btn_delete)
            binding.ctBottom.visibility = View.VISIBLE
            getString(R.string.download_edit_cancel)
        } else {
            binding.ctBottom.visibility = View.GONE
            binding.imgSelect.isSelected = false
            getString(R.string.download_edit)
        }

        // 根据是否是下载任务更新状态显示
        when (viewModel.downloadingLiveData.value) {
            0 -> {}
            else -> {
                if (b) {
                    binding.llDetailInfo.visibility = View.INVISIBLE
                } else {
                    binding.llDetailInfo.visibility = View.VISIBLE
                }
            }
        }
        // 设置编辑状态到适配器中
        downloadAdapter.setEditState1(b)

    }


    /**
     * The adapter and diff callback must exist before initListener, because the listeners read the
     * lateinit downloadAdapter. Observers are attached after getData; LiveData hands the latest
     * value to a new observer once the activity is active, so results posted earlier still arrive.
     */
    override fun initData() {
        val movieId = intent.getStringExtra(EPISODE_ID)
        val episodeName = intent.getStringExtra(EPISODE_NAME)
        val list = ArrayList<MultipleDownloadItem>()
        downloadAdapter = DownloadAdapter(list)
        binding.rlvDownload.adapter = downloadAdapter
        binding.rlvDownload.layoutManager = WrapContentLinearLayoutManager(this)
        binding.title.tvTitle.text = episodeName
        downloadAdapter.setDiffCallback(DiffDownloadCallback())
        initListener()
        viewModel.initData()
        movieId?.let {
            viewModel.moveId = movieId
            viewModel.getData(this, it)
        }

        initObserver()
    }

    override fun onResume() {
        super.onResume()
        // A position of 0 or more means a row was opened for playback; on return, the view model
        // updates that row from the adapter's data.
        if (viewModel.playPosition >= 0) {
            viewModel.updatePlayPosition(this, downloadAdapter.data)
        }
    }

    /**
     * Both branches show the bar. True shows "pause all" and clears imgStart, while false shows
     * "start all" and selects it, matching downloading states 1 and 2.
     */
    fun setStartOrPauseBtn(click: Boolean) {
        if (click) {
            binding.llDetailInfo.visibility = View.VISIBLE
            binding.startBtn.text = getString(R.string.download_pause_all)
            binding.imgStart.isSelected = false
        } else {
            binding.llDetailInfo.visibility = View.VISIBLE
            binding.startBtn.text = getString(R.string.download_start_all)
            binding.imgStart.isSelected = true
        }
    }

    private fun setClickBtn(click: Boolean) {
        binding.tvDelete.isClickable = click
    }

    override fun onStop() {
        super.onStop()
    }

}
