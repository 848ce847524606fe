/*
 * Shows one channel's items as a two-column grid with pull-to-refresh and load-more. The open
 * helper passes the channel id and title as intent extras. initData reads them, builds the list,
 * asks the view model to load, then subscribes to its LiveData and wires the listeners. A refresh
 * replaces the adapter's rows, while load-more appends a page. Separate LiveData report whether
 * each request succeeded and whether more pages remain, and tapping a row hands that Channel to
 * the view model.
 */
package com.nornelix.daqiandy.ui.channel

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.ChannelAdapter
import com.nornelix.daqiandy.bean.Channel
import com.nornelix.daqiandy.databinding.ActivityChannelBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.widgets.recycleviewdivide.GridSpaceItem1Decoration

class ChannelActivity : BaseMvvmActivity<ActivityChannelBinding, ChannelViewModel>() {

    companion object {
        const val CHANNEL_ID = "channelId"
        const val TITLE = "title"

        /**
         * Any Context can start the screen. The id and title go in as extras under the keys above,
         * and initData reads them back.
         */
        fun open(context: Context, channelId: Long, title: String) {
            val intent = Intent(context, ChannelActivity::class.java)

            intent.putExtra(CHANNEL_ID, channelId)
            intent.putExtra(TITLE, title)
            context.startActivity(intent)
        }
    }

    override val viewModel: ChannelViewModel by viewModels()

    lateinit var channelAdapter: ChannelAdapter

    override fun initData() {
        // With no extra the id falls back to 0, and that value is still passed to the view model.
        val channelId = intent.getLongExtra(CHANNEL_ID, 0)
        val title = intent.getStringExtra(TITLE)

        binding.tvTitle.text = title

        // initRlv has to run first so channelAdapter is assigned before the observers and
        // listeners use it. Reading the lateinit field earlier would throw.
        initRlv()
        viewModel.initData(this, channelId)
        initObserver()
        initListener()
    }

    private fun initListener() {
        binding.llBack.click {
            finish()
        }
        binding.refreshLayout.setOnRefreshListener {
            viewModel.onRefresh(this)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.onLoadMore(this)
        }
        // The clicked position indexes the adapter's current data, and that row is cast to
        // Channel.
        channelAdapter.itemClick { _, _, position ->
            viewModel.openChannelDetail(this, channelAdapter.data[position] as Channel)
        }
    }

    private fun initObserver() {
        viewModel.refreshAndMoreLiveData.observe(this) {
            // The map is read as a refresh result if it holds the refresh key, and otherwise as a
            // load-more result. A missing or false value ends the request as failed, so
            // {STATE_MORE: false} calls finishLoadMore(false).
            if (it.containsKey(RefreshAndMore.STATE_REFRESH.name)) {
                LogUtils.log("STATE_REFRESH===" + it[RefreshAndMore.STATE_REFRESH.name])
                if (it[RefreshAndMore.STATE_REFRESH.name] == true) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.refreshLayout.finishRefresh(false)
                }
            } else {
                LogUtils.log("STATE_MORE===" + it[RefreshAndMore.STATE_MORE.name])
                if (it[RefreshAndMore.STATE_MORE.name] == true) {
                    binding.refreshLayout.finishLoadMore()
                } else {
                    binding.refreshLayout.finishLoadMore(false)
                }
            }
        }

        // Load-more is switched on here. The observer below can mark it finished with no more
        // data, and resetNoMoreData lets loading resume.
        binding.refreshLayout.setEnableLoadMore(true)
        viewModel.noMoreDataMutableLiveData.observe(this) {
            if (it) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.resetNoMoreData()
            }
        }

        viewModel.channelLiveData.observe(this) {
            // setList swaps in the whole list, while the observer below appends each new page with
            // addData.
            channelAdapter.setList(it)
        }

        viewModel.loadDataLiveData.observe(this) {
            channelAdapter.addData(it)
        }
    }

    private fun initRlv() {
        // The decoration's span count of 2 matches the grid. At a density of 3.0 its two spacings
        // come to 30 and 33 px.
        binding.rlvChannel.layoutManager = GridLayoutManager(this, 2)
        // Spacing given in dp, converted to px with the screen density
        val itemDecoration = GridSpaceItem1Decoration(
            2,
            (resources.displayMetrics.density * 10f).toInt(),
            (resources.displayMetrics.density * 11f).toInt()
        )
        binding.rlvChannel.addItemDecoration(itemDecoration)
        channelAdapter = ChannelAdapter(ArrayList())
        binding.rlvChannel.adapter = channelAdapter
        // This view is inflated without a parent and shown by the adapter whenever it has no rows.
        // Its text is set to the history_empty string.
        val view = LayoutInflater.from(this@ChannelActivity)
            .inflate(R.layout.layout_empty, null, false)
        view.findViewById<TextView>(R.id.tv_content).text = getString(R.string.history_empty)
        channelAdapter.setEmptyView(view)
    }
}
