/*
 * Shows a paged list of messages for one category. The companion's launchers pass a category id
 * and an optional title as Intent extras. initData reads those extras, hands the id to the view
 * model, builds the list and its listeners, subscribes to the view model's LiveData, and then asks
 * the view model to load. Refresh and load-more gestures go to the view model, which answers
 * through LiveData that ends the header or footer animation, replaces the adapter's items, or
 * switches the no-more-data footer on or off. Taps on a row, its play control or its head image
 * are passed to the view model along with the row.
 */
package com.nornelix.daqiandy.ui.message.reply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.getCompatColor
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.MessageAdapter
import com.nornelix.daqiandy.bean.MultipleMessageItem
import com.nornelix.daqiandy.databinding.ActivityMessageReplyBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.widgets.recycleviewdivide.LinearDivider

class MessageReplyActivity :
    BaseMvvmActivity<ActivityMessageReplyBinding, MessageReplyViewModel>() {

    companion object {
        const val CATEGORYID = "categoryId"
        const val TITLE = "title"

        /**
         * A null categoryId is stored as a null extra, so getLongExtra in initData falls back to
         * 0.
         */
        fun open(context: Context, categoryId: Long?, title: String) {
            val intent = Intent(context, MessageReplyActivity::class.java)
            intent.putExtra(CATEGORYID, categoryId)
            intent.putExtra(TITLE, title)
            context.startActivity(intent)
        }

        /**
         * Adds FLAG_ACTIVITY_NEW_TASK so the screen can be started from a Context that is not an
         * Activity. A null title makes initData show the default title string.
         */
        fun open1(context: Context, categoryId: Long?, title: String? = null) {
            val intent = Intent(context, MessageReplyActivity::class.java)
            intent.putExtra(CATEGORYID, categoryId)
            intent.putExtra(TITLE, title)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override val viewModel: MessageReplyViewModel by viewModels()

    lateinit var messageAdapter: MessageAdapter

    /**
     * Assigned in initData and null before then.
     */
    var registerVip: ActivityResultLauncher<Intent>? = null

    override fun initData() {
        val title = intent.getStringExtra(TITLE)

        binding.title.tvTitle.text = title ?: getString(R.string.title_message_default)
        // A missing or null extra gives 0, and that is the id the view model receives.
        val categoryId = intent.getLongExtra(CATEGORYID, 0)
        // The id is set before viewModel.initData below, so the first load already uses it.
        viewModel.categoryId = categoryId
        // The adapter is created here, before the observers and the first load, so the lateinit
        // field is set before any list arrives.
        initListener()

        initObserver()

        viewModel.initData()

        registerVip = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // A missing result Intent or extra becomes an empty string, which matches neither
                // branch.
                val purchaseType = data?.getStringExtra("purchase_type") ?: ""
                LogUtils.d("VipWebViewActivity===$purchaseType")
                when(purchaseType) {
                    "purchase_type_success" -> {
                    }

                    "purchase_type_failed" -> {

                    }
                }
            }
        }
    }

    private fun initListener() {
        binding.title.llBack.click {
            finish()
        }

        val list = ArrayList<MultipleMessageItem>()
        // Starts empty. The LiveData observers later replace its contents through setList.
        messageAdapter = MessageAdapter(list)
        binding.rlvMessage.adapter = messageAdapter
        binding.rlvMessage.layoutManager = LinearLayoutManager(this)
        // 添加分割线
        val divider = LinearDivider(
            getCompatColor(this, R.color.message_recyclerview_divide),
            (resources.displayMetrics.density * 10).toInt(), true
        )
        // Divider thickness is 10 dp in pixels: at density 3.0 that is 30 px.
        binding.rlvMessage.addItemDecoration(divider)

        // 空数据视图
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
        val tvMessageEmpty = emptyView.findViewById<TextView>(R.id.tv_content)
        tvMessageEmpty.setText(getString(R.string.message_empty))
        // Shown by the adapter whenever it holds no items.
        messageAdapter.setEmptyView(emptyView)

        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            viewModel.onRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.onLoadMore()
        }

        messageAdapter.setOnItemClickListener { adapter, view, position ->
            viewModel.clickItem(this, position)
        }

        messageAdapter.setOnItemChildClickListener { adapter, view, position ->

            when (view.id) {
                R.id.ct_play -> {
                    // Passes the item object at that position, not the index.
                    viewModel.filmUnlockPlay(this, messageAdapter.data[position])
                }

                R.id.img_head -> {
                    viewModel.clickItemHeadImg(this, position)
                }
            }

        }


    }

    // data 的 setter 在适配器库中为 internal
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    private fun initObserver() {
        viewModel.refreshAndMoreLiveData.observe(this) {
            // The map is expected to hold either the refresh key or the more key. If the refresh
            // key is present, the refresh branch runs. Any other map is treated as a load-more
            // result. Only a value of true ends with success. False or a missing value ends with
            // failure.
            if (it.containsKey(RefreshAndMore.STATE_REFRESH.name)) {
                LogUtils.d("STATE_REFRESH===${it[RefreshAndMore.STATE_REFRESH.name]}")

                if (it[RefreshAndMore.STATE_REFRESH.name] == true) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.refreshLayout.finishRefresh(false)
                }

            } else {
                LogUtils.d("STATE_MORE===${it[RefreshAndMore.STATE_MORE.name]}")

                if (it[RefreshAndMore.STATE_MORE.name] == true) {
                    binding.refreshLayout.finishLoadMore()
                } else {
                    binding.refreshLayout.finishLoadMore(false)
                }

            }
        }
        viewModel.messageInfoLiveData.observe(this) {
            // Replaces the whole list rather than appending to it.
            messageAdapter.setList(it)
        }
        binding.refreshLayout.setEnableHeaderTranslationContent(true)

        viewModel.noMoreDataMutableLiveData.observe(this) {
            // True puts the footer into its no-more-data state. False clears that state so
            // load-more can fire again, for example after a refresh.
            if (it) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.resetNoMoreData()
            }
        }

        viewModel.loadDataLiveData.observe(this) {
            // Replaces the list, then redraws the range from it.position for the size of it.data.
            // For example, position 20 with 10 items redraws rows 20 to 29.
            messageAdapter.setList(it.data as MutableList<MultipleMessageItem>)
            messageAdapter.notifyItemRangeChanged(it.position, (it.data as List<*>).size)
        }
    }
}
