/*
 * Shows one film comment and its paged replies, and lets the user like, report or reply to it. The
 * comment comes from the "comment_date" extra, or only its id comes from "comment_id" when the
 * screen is opened through open(). The view model does every request and hands results back
 * through LiveData; initObserver applies them to the header views and to the reply adapter. A sent
 * reply is inserted into the list in place without a reload. finish() always returns the comment's
 * like state with the caller's "item_position".
 */
package com.nornelix.daqiandy.ui.filmdetail.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.DetailReplyAdapter
import com.nornelix.daqiandy.bean.FilmCommentBean
import com.nornelix.daqiandy.databinding.ActivityCommentDetailBinding
import com.nornelix.daqiandy.ui.report.BottomReportFragment
import java.io.Serializable

/**
 * One film comment with its replies; the user can like it and reply to it or to a reply. The
 * comment list gets the like state back when this screen closes.
 */
class CommentDetailActivity : BaseMvvmActivity<ActivityCommentDetailBinding, CommentDetailViewModel>() {

    /** The comment's row in the list that opened this screen, and its like state now. */
    data class Result(val position: Int, val isPraise: Boolean, val count: Long?) : Serializable

    override val viewModel: CommentDetailViewModel by viewModels()
    private val adapter = DetailReplyAdapter()

    override fun initData() {
        // open() puts only "comment_id", so this can be null; cid then falls back to that extra,
        // or to 0 when neither extra is present.
        val comment = intent.getSerializableExtra("comment_date") as? FilmCommentBean
        viewModel.commentBean = comment
        viewModel.cid = comment?.id ?: intent.getLongExtra("comment_id", 0)
        // Fills the header from the passed comment straight away, showing blank fields and 0 likes
        // when it is null, until commentBeanLiveData brings the loaded comment.
        showComment(comment)
        binding.title.tvTitle.text = getString(R.string.detail_nav_film_comment)
        binding.title.llBack.click { finish() }
        binding.rvReplyList.layoutManager = LinearLayoutManager(this)
        binding.rvReplyList.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }
        binding.refreshLayout.setOnLoadMoreListener { viewModel.loadMore() }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Only rows of item type 1 or 2 can be replied to; taps on any other row leave the
            // reply target unchanged.
            if (item.itemType != 1 && item.itemType != 2) return@setOnItemClickListener
            // replyType 1 with the row and its position makes the next send a reply under that
            // row; afterSend sets it back to 0, which means a reply to the comment itself.
            viewModel.replyType = 1
            viewModel.replyCommentBean = item
            viewModel.replyCommentPosition = position
            // A type 2 row addresses the child reply's author and a type 1 row the parent's, so
            // the hint names the person being answered.
            val to = (if (item.itemType == 2) item.childData else item.parentData)?.nickname
            binding.etReply.hint = getString(R.string.sport_send_comment_tip2, to)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            when (view.id) {
                // The extra replies arrive on replyMoreLiveData and are inserted just below this
                // row.
                R.id.ctl_more -> viewModel.loadItemMore(item, position)
                R.id.ivUserAvatar, R.id.tvUserHeadDefault -> viewModel.clickItemImg(this, item.parentData)
                R.id.ivReplyUserAvatar, R.id.tvReplyUserHeadDefault -> viewModel.clickItemImg(this, item.childData)
            }
        }
        binding.ivPraiseBtn.click {
            viewModel.oneKeyLogin(this) {
                // Sends the opposite of the current state: isThumbsUp 1 asks to unlike (false),
                // and any other value asks to like (true).
                viewModel.saveCommentThumbsUpLog(viewModel.commentBean?.id, viewModel.commentBean?.isThumbsUp != 1)
            }
        }
        binding.tvReport.click {
            viewModel.oneKeyLogin(this) {
                BottomReportFragment.newInstance().showReport(supportFragmentManager, getString(R.string.report_title),
                    BottomReportFragment.TYPE_FILE_COMMENT, viewModel.commentBean?.id ?: viewModel.cid)
            }
        }
        binding.tvSend.click {
            viewModel.oneKeyLogin(this) { viewModel.saveCommentType(binding.etReply.text.toString()) }
        }
        // Observers are attached before getData and refresh start the comment and the first page
        // of replies.
        initObserver()
        viewModel.getData()
        viewModel.refresh()
    }

    private fun initObserver() {
        viewModel.commentBeanLiveData.observe(this) { showComment(it) }
        viewModel.refreshDataLiveData.observe(this) { adapter.setList(it) }
        viewModel.addDataLiveData.observe(this) { adapter.addData(it) }
        viewModel.refreshStateLiveData.observe(this) {
            // One flag closes both the refresh and the load-more indicator, whichever of the two
            // is running.
            binding.refreshLayout.finishRefresh(it)
            binding.refreshLayout.finishLoadMore(it)
        }
        viewModel.hasMoreLiveData.observe(this) { binding.refreshLayout.setEnableLoadMore(it) }
        viewModel.replyMoreLiveData.observe(this) {
            // Replies go at position + 1, directly under the row that asked for them; a null list
            // inserts nothing.
            adapter.addData(it.position + 1, it.list.orEmpty())
        }
        viewModel.saveLiveData.observe(this) {
            if (it == null) return@observe
            // A reply to the comment itself goes at the top of the list.
            adapter.addData(0, it)
            afterSend()
        }
        viewModel.saveItemReplyLiveData.observe(this) {
            if (it == null) return@observe
            // A reply to a row goes directly under that row.
            adapter.addData(it.position + 1, it.item)
            afterSend()
        }
        viewModel.refreshPraiseStateLiveData.observe(this) { map ->
            val bean = viewModel.commentBean ?: return@observe
            // Only a successful request changes the count. Example: 5 likes and isPraise true give
            // 6 and isThumbsUp 1; a later unlike gives 5 again. A null count counts as 0.
            if (map["result"] != true) return@observe
            val praise = map["isPraise"] == true
            bean.isThumbsUp = if (praise) 1 else 0
            bean.thumbsUpCount = (bean.thumbsUpCount ?: 0) + if (praise) 1 else -1
            showComment(bean)
        }
    }

    private fun afterSend() {
        // iHaveSend is set only here, once a reply has been added to the list.
        viewModel.iHaveSend = true
        viewModel.replyType = 0
        binding.etReply.setText("")
        binding.etReply.hint = getString(R.string.sport_send_comment_tip1)
    }

    private fun showComment(comment: FilmCommentBean?) {
        binding.tvUserName.text = comment?.nickname
        binding.tvCommentTitle.text = comment?.title
        binding.tvCommentContent.text = comment?.content
        binding.tvPraiseNum.text = (comment?.thumbsUpCount ?: 0).toString()
        binding.ivPraiseBtn.isSelected = comment?.isThumbsUp == 1
    }

    override fun finish() {
        val bean = viewModel.commentBean
        // "item_position" is 0 when the extra is missing, as it is after open(). RESULT_OK is sent
        // even when nothing changed.
        val result = Result(intent.getIntExtra("item_position", 0), bean?.isThumbsUp == 1, bean?.thumbsUpCount)
        setResult(Activity.RESULT_OK, Intent().putExtra("result", result))
        super.finish()
    }

    companion object {
        /** Opens a comment by its id alone; the screen loads the comment itself. */
        fun open(context: Context, cid: Long) {
            context.startActivity(Intent(context, CommentDetailActivity::class.java).putExtra("comment_id", cid))
        }
    }
}
