/*
 * Shows the download list in a RecyclerView and adds an edit mode for selecting and deleting
 * entries. `initData` creates the adapter, asks `DownloadViewModel` to load its data, and then
 * wires up the observers and click listeners, both of which use the adapter. Observed streams
 * drive the list in three ways: a full replacement through the diff callback, a plain `setList`,
 * or a payload-only refresh of the rows. Finished or stopped download tasks and local deletions
 * come in from `LiveDataBus` and `LiveEventBus` and are passed on to the ViewModel. Leaving the
 * screen posts `need_change_mine_down_status`, which this activity also observes.
 */
package com.nornelix.daqiandy.ui.downloadcache

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.mbToGB
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.DownloadAdapter
import com.nornelix.daqiandy.bean.MultipleDownloadItem
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.databinding.ActivityDownloadCacheBinding
import com.nornelix.daqiandy.event.DownloadDestroyEvent
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ext.itemChildClick
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.ui.download.DownloadViewModel
import com.nornelix.daqiandy.utils.diff.DiffDownloadCallback
import com.nornelix.daqiandy.widgets.WrapContentLinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.ArrayList

/**
 * 下载缓存页面
 */

class DownloadCacheActivity : BaseMvvmActivity<ActivityDownloadCacheBinding, DownloadViewModel>() {
    /**
     * Assigned in `initData` before `initObserve` and `initListener` run, because both of them use
     * it.
     */
    private lateinit var downloadAdapter: DownloadAdapter
    override val viewModel: DownloadViewModel by viewModels()

    companion object {
        // Intent extra key. Its value `TYPE_INPUT_MINE` (1) picks the `mine_download` title, and
        // any other value, including the default 0, picks `cache_title`.
        val TYPE_INPUT = "type_input"
        val TYPE_INPUT_MINE = 1
        fun open(context: Context, type: Int = 0) {
            val intent = Intent(context, DownloadCacheActivity::class.java)
            intent.putExtra(TYPE_INPUT, type)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        val intentInt = intent.getIntExtra(TYPE_INPUT, 0)
        binding.title.llBack.click {
            finish()
            // The back view posts the same event as `onBackPressed`, so both ways out notify the
            // same observers.
            LiveDataBus.get().with("need_change_mine_down_status", Boolean::class.java)
                .postValue(true)
        }

        if (intentInt == TYPE_INPUT_MINE) {
            binding.title.tvTitle.text = getString(R.string.mine_download)
        } else {
            binding.title.tvTitle.text = getString(R.string.cache_title)
        }
        // The list starts empty, and rows arrive later from the ViewModel's streams.
        val data: ArrayList<MultipleDownloadItem> = ArrayList()

        downloadAdapter = DownloadAdapter(data)
        binding.rlvDownload.adapter = downloadAdapter
        binding.rlvDownload.layoutManager = WrapContentLinearLayoutManager(this)
        // `setDiffNewData` in the `downloadLiveData` observer depends on this callback being set.
        downloadAdapter.setDiffCallback(DiffDownloadCallback())

        viewModel.initData(this)
        // Opening this screen clears the flag for downloads that finished but have not been looked
        // at yet.
        if (AppConfig.getDownLoadingFinishUnLook()) {
            AppConfig.saveDownLoadingFinishUnLook(false)
        }
        initObserve()
        initListener()
        // The delete button starts unclickable, and only the `deleteTotalSizeLiveData` observer
        // turns it on.
        setClickBtn(false)
    }

    private fun initListener() {
        binding.title.llChange.click {
            viewModel.edit()
        }
        // In edit mode, tapping the detail area selects the row, the same as the select box,
        // instead of opening the detail page.
        downloadAdapter.itemChildClick { baseQuickAdapter, view, i ->
            if (view.id == R.id.llDetailInfo) {
                if (downloadAdapter.editState) {
                    downloadAdapter.select(i)
                    viewModel.selectFilm(downloadAdapter.data, i)
                    return@itemChildClick
                }
                UMEventUtil.downLoadEvent(1)
                viewModel.openDetail(this, downloadAdapter.data, i)
            } else if (view.id == R.id.ll_select) {
                downloadAdapter.select(i)
                viewModel.selectFilm(downloadAdapter.data, i)
            }
        }
        // A row tap also selects when editing, and otherwise hands the position to `clickItem`.
        downloadAdapter.itemClick { adapter, view, position ->
            if (downloadAdapter.editState) {
                downloadAdapter.select(position)
                viewModel.selectFilm(downloadAdapter.data, position)
                return@itemClick
            }
            viewModel.clickItem(this, position)
        }
        binding.tvDelete.click {
            UMEventUtil.downLoadEvent(4)
            viewModel.deleteSelect(this, downloadAdapter.data)
        }
        binding.llSelect.click {
            viewModel.selectItem(downloadAdapter.data)
        }
    }

    private fun initObserve() {
        LiveDataBus.get().with("need_change_mine_down_status", Boolean::class.java)
            .observe(this, Observer {
                LogUtils.debug("我的页面下载逻辑=== DownloadCacheActivity获取到事件 修改本地已经查看过下载=====")
                AppConfig.saveDownLoadingFinishUnLook(false)
            })
        viewModel.downloadLiveData.observe(this) {
            downloadAdapter.setDiffNewData(it.toMutableList())
        }
        viewModel.downloadDiffLiveData.observe(this) {
            // The payload rebinds every row without a full rebind, so progress can change without
            // resetting the views.
            downloadAdapter.notifyItemRangeChanged(0, downloadAdapter.itemCount, DownloadAdapter.ITEM_PAYLOAD)
        }
        viewModel.downloadDeleteLiveData.observe(this) {
            // This replaces the list without the diff callback, unlike `downloadLiveData`.
            downloadAdapter.setList(it)
        }
        viewModel.editLiveData.observe(this) {
            // Entering edit mode resets `deleteTotalSize` to 0 and the delete label. Leaving it
            // hides the bottom bar and clears the select-all indicator.
            binding.title.tvEdit.text = if (it) {
                viewModel.deleteTotalSize = 0
                binding.tvDelete.text = getString(R.string.download_btn_delete)
                binding.ctBottom.visibility = View.VISIBLE
                getString(R.string.download_edit_cancel)
            } else {
                binding.ctBottom.visibility = View.GONE
                binding.imgSelect.isSelected = false
                getString(R.string.download_edit)
            }
            downloadAdapter.setEditState1(it)
        }

        // `observeSticky` also delivers the last task event that was posted before this screen
        // registered.
        LiveEventBus.get<FilmEntity>("download_task").observeSticky(this, {
            LogUtils.debug("=====下载相关====下载结束observe=DOWNLOAD_TASK=====${it.title}=${it.movieId}===")
            viewModel.updateView(this, it)
        })
        // When a stop event arrives, the current adapter rows are passed to `stopView`.
        LiveEventBus.get<DownloadDestroyEvent>("download_task_stop").observeSticky(this, {
            LogUtils.info("LiveBusConstant.DOWNLOAD_TASK_STOP")
            viewModel.stopView(downloadAdapter.data)
        })
        // Clears come in as a String key and single-row removals as a `MultipleDownloadItem`, and
        // each goes to its own ViewModel method.
        LiveDataBus.get().with("download_local_clear", String::class.java)
            .observe(this, Observer {
                viewModel.deleteEposide(it)
            })
        LiveDataBus.get().with("download_local_item", MultipleDownloadItem::class.java)
            .observe(this, Observer {
                viewModel.deleteEposideItem(it)
            })
        // Exactly one of the empty view and the list is visible at a time.
        viewModel.emptyStatLiveData.observe(this, Observer { isEmpty ->
            if (isEmpty) {
                binding.ctEmpty.visibility = View.VISIBLE
                binding.rlvDownload.visibility = View.GONE
            } else {
                binding.rlvDownload.visibility = View.VISIBLE
                binding.ctEmpty.visibility = View.GONE
            }
        })
        viewModel.deleteTotalSizeLiveData.observe(this, Observer {
            // A value of 0 shows the plain delete label, and any other value shows the size after
            // `mbToGB` converts it. The button becomes clickable in both cases.
            if (it != 0L) {
                binding.tvDelete.text = String.format(getString(R.string.download_btn_delete_size), mbToGB(it))
            } else {
                binding.tvDelete.text = getString(R.string.download_btn_delete)
            }
            setClickBtn(true)
        })
        viewModel.selectStateLiveData.observe(this, Observer {
            binding.imgSelect.isSelected = it
        })
        viewModel.downloadStateLiveData.observe(this, Observer {
            downloadAdapter.notifyItemRangeChanged(0, downloadAdapter.data.size, DownloadAdapter.ITEM_PAYLOAD)
        })
        // `playPosition` uses -1 to mean no row. It is reset after the refresh so the same row is
        // not updated again.
        viewModel.playPositionLiveData.observe(this, Observer {
            if (it) {
                downloadAdapter.notifyItemChanged(viewModel.playPosition, DownloadAdapter.ITEM_PAYLOAD)
                viewModel.playPosition = -1
            }
        })
    }

    override fun onBackPressed() {
        // `super` runs first and the event is posted afterwards, in the same way as the back
        // view's order.
        super.onBackPressed()
        LiveDataBus.get().with("need_change_mine_down_status", Boolean::class.java)
            .postValue(true)
    }

    override fun onResume() {
        super.onResume()
        // The row is only updated when a played position was recorded, which means it is 0 or
        // greater.
        if (viewModel.playPosition >= 0) {
            viewModel.updatePlayPosition(this, downloadAdapter.data)
        }
    }

    /**
     * This sets only `isClickable` on `tvDelete` and leaves its look unchanged.
     */
    private fun setClickBtn(click: Boolean) {
        binding.tvDelete.isClickable = click
    }
}
