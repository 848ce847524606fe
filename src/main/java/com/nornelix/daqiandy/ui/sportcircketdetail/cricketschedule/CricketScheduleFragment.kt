/*
 * Shows a pull-to-refresh list of cricket matches for the timestamp given to newInstance, which
 * onCreate copies into the view model. initData registers the view-model observers first and then
 * builds the adapter, so the adapter must exist before the first list reaches the observer. The
 * first list is set directly and scrolled to a live match, and later lists are applied as diffs.
 * The view model's timer runs only between onResume and onPause, and refreshFinish closes the
 * pull-to-refresh spinner.
 */
package com.nornelix.daqiandy.ui.sportcircketdetail.cricketschedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.setItemDecoration
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CricketHotMatchBean
import com.nornelix.daqiandy.databinding.FragmentCricketScheduleBinding
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.ui.sportcircketdetail.CricketDetailActivity
import com.nornelix.daqiandy.utils.VerticalItemDecoration
import com.nornelix.daqiandy.utils.diff.DiffCricketHot1Callback

class CricketScheduleFragment :
    BaseMvvmFragment<FragmentCricketScheduleBinding, CricketScheduleViewModel>() {

    override val viewModel: CricketScheduleViewModel by viewModels()

    companion object {
        fun newInstance(timeStamp: Long) = CricketScheduleFragment().apply {
            arguments = Bundle().apply {
                putLong("timeStamp", timeStamp)
            }
        }
    }

    /**
     * Becomes true after the first list arrives; after that, updates go through the diff path and
     * there is no further auto-scroll.
     */
    var isFirst = false

    lateinit var mCricketScheduleAdapter: CricketScheduleAdapter

    private fun initObserver() {
        viewModel.refreshFinish.observe(this) {
            LogUtils.log("滑动到具体的 finishRefresh()")
            binding.refreshLayout.finishRefresh()
        }
        viewModel.cricketScheduleBeanListUnPeekLiveData.observe(this) {
            LogUtils.log("CricketScheduleFragment  收到回调消息 ${this}")
            if (!isFirst) {
                mCricketScheduleAdapter.setList(it)
                // First match whose stage is 1; the list is scrolled to it once
                var index = -1
                // Null items are skipped. For example, stages [2, 2, 1, 1] give index 2, and a
                // list with no stage-1 item leaves -1, so no scroll happens.
                it.forEachIndexed { i, item ->
                    if (item?.stage == 1 && index == -1) {
                        index = i
                    }
                }
                LogUtils.log("滑动到具体的index为 = $index")
                if (index != -1) {
                    // The scroll waits 50 ms so it runs after the list set above has reached the
                    // RecyclerView, and offset 0 puts that match at the top.
                    binding.recycler.postDelayed({
                        (binding.recycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                            index, 0
                        )
                    }, 50)

                }
                isFirst = true
            } else {
                mCricketScheduleAdapter.setDiffNewData(it.toMutableList())
            }
        }
    }

    private fun initRefreshAndRecyclerView() {
        var mCricketScheduleBeans = ArrayList<CricketHotMatchBean?>()
        mCricketScheduleAdapter = CricketScheduleAdapter(mCricketScheduleBeans)
        binding.recycler.adapter = mCricketScheduleAdapter
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        // The gap between items is 5 dp in pixels, for example 15 px at density 3, or 0 when the
        // fragment has no context.
        binding.recycler.setItemDecoration(
            VerticalItemDecoration(
                0,
                context?.let { (it.resources.displayMetrics.density * 5).toInt() } ?: 0
            )
        )
        var emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, null, false)
        val emptyTv = emptyView.findViewById<TextView>(R.id.tv_content)
        // -1 is MATCH_PARENT, and the height is 300 dp in pixels, for example 900 px at density 3.
        emptyView.layoutParams = ViewGroup.LayoutParams(
            -1,
            (requireActivity().resources.displayMetrics.density * 300).toInt()
        )
        emptyTv.text = context?.getString(R.string.no_match)
        mCricketScheduleAdapter.setEmptyView(emptyView)

        mCricketScheduleAdapter.setDiffCallback(DiffCricketHot1Callback())
        // Casts the clicked row to a match and opens its detail screen by id.
        mCricketScheduleAdapter.itemClick { adapter, view, position ->
            val item = adapter.data[position] as CricketHotMatchBean
            LogUtils.log("点击事件 ---- ${item.id}")
            CricketDetailActivity.open(requireContext(), item.id)
        }
        // Only pull-down refresh is used, and loading more is turned off.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            viewModel.onRefresh(false, viewLifecycleOwner)
        }
    }


    override fun initData() {
        initObserver()
        initRefreshAndRecyclerView()
        LogUtils.log("CricketScheduleFragment  走initData() ---- $this --${viewModel}")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.log("CricketScheduleFragment onDestroy!!! $this")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives a timestamp of 0.
        viewModel.timeStamp = arguments?.getLong("timeStamp", 0L) ?: 0L
    }

    /**
     * Stopping the timer here and restarting it in onResume keeps it running only while the
     * fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        viewModel.stopTimer()
    }

    override fun onResume() {
        super.onResume()
        viewModel.startTiming(this)
    }
}
