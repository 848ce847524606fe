/*
 * Shows a film's comments in a pull-to-refresh list and keeps each comment's praise state in step
 * with the server and with other screens. initData wires the list, the hot/new tabs and the click
 * handlers, then calls initObserver. The view model's LiveData pushes pages, loading state and
 * praise results into the adapter. Edit and detail screens report back through activity-result
 * launchers. Event-bus messages carry the comment-button click in and that button's visibility
 * out.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.base.ext.click
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.DetailNavCommentAdapter
import com.nornelix.daqiandy.bean.FilmCommentBean
import com.nornelix.daqiandy.databinding.FragmentDetailNavCommentsBinding
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.filmdetail.comment.CommentDetailActivity
import com.nornelix.daqiandy.ui.filmdetail.comment.EditCommentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * Praise changes are drawn at once by clickPraise and then confirmed or undone when the view model
 * reports the request's result.
 */
class DetailNavCommentsFragment : BaseMvvmFragment<FragmentDetailNavCommentsBinding, DetailNavCommentsViewModel>() {

    lateinit var detailNavCommentAdapter: DetailNavCommentAdapter
    override val viewModel: DetailNavCommentsViewModel by viewModels()

    companion object {

        private const val MOVIE_ID_PARAM = "movie_id_param"

        @JvmStatic
        fun newInstance(movieId: Long?): DetailNavCommentsFragment =
                DetailNavCommentsFragment().apply {
                    // The arguments bundle is always set, even with no id, so the later null
                    // checks on arguments pass. A null movieId leaves the key absent, and getLong
                    // then returns 0.
                    arguments = Bundle().apply {
                        movieId?.let { putLong(MOVIE_ID_PARAM, movieId) }
                    }
                }
    }

    /**
     * Maps the edit screen's result to true only for RESULT_OK; any other code, including a
     * cancel, gives false.
     */
    private val activityResultContract = object : ActivityResultContract<Intent, Boolean>() {
        override fun createIntent(context: Context, input: Intent): Intent = input

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
    }

    private val praiseResultContract = object : ActivityResultContract<Intent, Serializable?>() {
        override fun createIntent(context: Context, input: Intent): Intent = input

        // Yields whatever Serializable the detail screen stored under "result", or null when no
        // intent comes back.
        override fun parseResult(resultCode: Int, intent: Intent?): Serializable? =
                intent?.getSerializableExtra("result")
    }

    private fun initObserver() {
        viewModel.refreshDataLiveData.observe(this, {
            detailNavCommentAdapter.setList(it)
        })
        viewModel.addDataLiveData.observe(this, {
            it?.let { detailNavCommentAdapter.addData(it) }
        })
        // One flag closes both the refresh and the load-more animations, whichever one started the
        // request. The empty view is set on every result, so the adapter only shows it when the
        // list is empty.
        viewModel.refreshStateLiveData.observe(this, {
            binding.refreshLayout.finishRefresh(it)
            binding.refreshLayout.finishLoadMore(it)
            detailNavCommentAdapter.setEmptyView(R.layout.layout_empty_view)
        })
        viewModel.hasMoreLiveData.observe(this, {
            binding.refreshLayout.setEnableLoadMore(it)
        })
        viewModel.refreshPraiseStateLiveData.observe(this, { map ->
            map ?: return@observe
            // Safe casts turn a missing or wrongly typed entry into null, which drops the update
            // rather than throwing.
            val position = map["position"] as? Int?
            val cid = map["cid"] as? Long?
            val isPraise = map["isPraise"] as? Boolean?
            val result = map["result"] as? Boolean?
            if (position == null || cid == null || isPraise == null) {
                return@observe
            }
            val data = detailNavCommentAdapter.data.getOrNull(position) ?: return@observe
            // Skips the update if the row at that position now holds a different comment, for
            // example after a refresh replaced the list during the request.
            if (data.id != cid) {
                return@observe
            }
            // On success the count moves by one but never goes below zero, e.g. unpraising at 5
            // gives 4 while at 0 it stays 0. On failure isThumbsUp is set back to the state before
            // the click and the count is left as it was.
            if (result == true) {
                if (isPraise) {
                    data.isThumbsUp = 1
                    data.thumbsUpCount = (data.thumbsUpCount ?: 0) + 1
                } else {
                    data.isThumbsUp = 0
                    if ((data.thumbsUpCount ?: 0) > 0) {
                        data.thumbsUpCount = data.thumbsUpCount!! - 1
                    }
                }
            } else {
                data.isThumbsUp = if (isPraise) {
                    0
                } else {
                    1
                }
            }
            notifyPraise(position)
        })
        // A successful comment edit calls autoRefresh, which runs the refresh listener set in
        // initData and reloads the current tab.
        val resultLauncher = registerForActivityResult(activityResultContract) {
            if (it) {
                binding.refreshLayout.autoRefresh()
            }
        }
        // The comment button posts this event; the edit screen opens with the id read from
        // arguments.
        LiveEventBus.get<Any>("movie_comment_btn_click").observe(this, {
            val bundle = arguments
            if (bundle != null) {
                val movieId = bundle.getLong(MOVIE_ID_PARAM)
                val intent = Intent(context, EditCommentActivity::class.java)
                intent.putExtra("movie_id", movieId)
                resultLauncher.launch(intent)
            }
        })
        // The 500 ms delay gives the activity and layout time to settle before the root height is
        // resized. For example, a 2400 px screen at density 3 gives 2400 - 507 = 1893 px.
        lifecycleScope.launch {
            delay(500)
            // 根布局高度为屏幕高度减去顶部169dp
            val activity = this@DetailNavCommentsFragment.activity
            if (activity != null) {
                val dm = DisplayMetrics()
                activity.windowManager.defaultDisplay.getRealMetrics(dm)
                val screenHeight = dm.heightPixels
                val topHeight = 169
                val lp = binding.rlRoot.layoutParams as RelativeLayout.LayoutParams
                lp.height = screenHeight - (topHeight * activity.resources.displayMetrics.density).toInt()
                binding.rlRoot.layoutParams = lp
            }
        }
    }

    /**
     * Passing a payload map keyed by LOAD_PRAISE lets the adapter rebind only the praise views
     * rather than the whole row.
     */
    private fun notifyPraise(position: Int) {
        val map = mutableMapOf<Int, Any>()
        map[DetailNavCommentAdapter.LOAD_PRAISE] = true
        detailNavCommentAdapter.notifyItemChanged(position, map)
    }

    /**
     * Does nothing when the fragment is detached; otherwise the callback runs through the view
     * model's login flow.
     */
    fun checkLogin(callback: () -> Unit) {
        activity?.let {
            viewModel.oneKeyLogin(it, callback)
        }
    }

    fun clickPraise(position: Int) {
        val data = detailNavCommentAdapter.getItem(position)
        // A comment counts as praised only when isThumbsUp is 1, so any other value makes this
        // click a praise.
        val isPraise = data.isThumbsUp != 1
        data.isThumbsUp = if (isPraise) {
            1
        } else {
            2
        }
        notifyPraise(position)
        UMEventUtil.FilmDetailActivityEvent(12, b = isPraise)
        // 保存点赞日志
        viewModel.saveCommentThumbsUpLog(position, data.id, isPraise)
    }

    /**
     * Everything below needs the arguments bundle, so the list and its handlers are only built
     * when it is present.
     */
    override fun initData() {
        initObserver()
        val bundle = arguments
        if (bundle != null) {
            val movieId = bundle.getLong(MOVIE_ID_PARAM)
            binding.tvCommentHot.isSelected = true
            binding.tvCommentHot.click {
                binding.tvCommentHot.isSelected = true
                binding.tvCommentNew.isSelected = false
                binding.refreshLayout.autoRefresh()
            }
            binding.tvCommentNew.click {
                binding.tvCommentHot.isSelected = false
                binding.tvCommentNew.isSelected = true
                binding.refreshLayout.autoRefresh()
            }
            detailNavCommentAdapter = DetailNavCommentAdapter()
            binding.rvCommentList.layoutManager = LinearLayoutManager(context)
            binding.rvCommentList.adapter = detailNavCommentAdapter
            binding.refreshLayout.setEnableLoadMore(false)
            binding.refreshLayout.setOnRefreshListener {
                // Sort code 1 is used while the hot tab is selected and 2 for the new tab, for
                // both refresh and load-more.
                viewModel.refresh(movieId, if (binding.tvCommentHot.isSelected) 1 else 2)
            }
            binding.refreshLayout.setOnLoadMoreListener {
                viewModel.loadMore(movieId, if (binding.tvCommentHot.isSelected) 1 else 2)
            }
            // The first load always uses sort 1, matching the hot tab being selected above.
            viewModel.refresh(movieId, 1)
            // The detail screen returns the comment's position, praise flag and count. These
            // replace the row's values only when the position is still inside the list.
            val resultLauncher = registerForActivityResult(praiseResultContract) {
                if (it is CommentDetailActivity.Result) {
                    val itemCount = detailNavCommentAdapter.itemCount
                    if (itemCount > it.position) {
                        val data: FilmCommentBean = detailNavCommentAdapter.getItem(it.position)
                        data.isThumbsUp = if (it.isPraise) {
                            1
                        } else {
                            0
                        }
                        data.thumbsUpCount = it.count
                        notifyPraise(it.position)
                    }
                }
            }
            detailNavCommentAdapter.setOnItemClickListener { _, _, position ->
                val data = detailNavCommentAdapter.getItem(position)
                val intent = Intent(context, CommentDetailActivity::class.java)
                intent.putExtra("comment_date", data)
                intent.putExtra("item_position", position)
                resultLauncher.launch(intent)
                UMEventUtil.DetailNavCommentsFragmentEvent(2)
            }
            // Praise taps go through the login check before changing state; avatar taps hand the
            // whole list to the view model.
            detailNavCommentAdapter.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.ivPraiseBtn,
                    R.id.tvPraiseNum -> {
                        checkLogin {
                            clickPraise(position)
                        }
                    }
                    R.id.ivUserAvatar,
                    R.id.tvHeadDefault -> {
                        activity?.let {
                            viewModel.clickHeadImg(it, position, detailNavCommentAdapter.data)
                        }
                    }
                }
            }
            // Posts false once setup is done, the same value onHiddenChanged posts whenever this
            // fragment is shown.
            LiveEventBus.get<Boolean>("movie_comment_btn_visible").post(false)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.log("onHiddenChanged===$hidden")
        // Posts the hidden flag as the button's visibility, so the comment button shows while this
        // fragment is hidden and hides while it is shown.
        LiveEventBus.get<Boolean>("movie_comment_btn_visible").post(hidden)
    }
}
