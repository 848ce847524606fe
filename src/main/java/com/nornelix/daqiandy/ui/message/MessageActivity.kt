/*
 * Shows a pull-to-refresh list of message items backed by MessageViewModel. initData sets the
 * title, builds the adapter, registers observers and then asks for the message list. Pull gestures
 * and "update_push_message" bus events both trigger viewModel.refresh. refreshLiveData then ends
 * the refresh animation as success or failure. Long ids from the "message_item_type" bus are
 * forwarded to updateItem.
 */
package com.nornelix.daqiandy.ui.message

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.MessageAdapter
import com.nornelix.daqiandy.bean.MultipleMessageItem
import com.nornelix.daqiandy.databinding.ActivityMessageBinding
import com.nornelix.daqiandy.enum_.RefreshAndMore.STATE_REFRESH
import com.nornelix.daqiandy.ext.itemClick

class MessageActivity : BaseMvvmActivity<ActivityMessageBinding, MessageViewModel>() {
    override val viewModel: MessageViewModel by viewModels()

    private fun initListener() {
        binding.title.llBack.click {
            finish()
        }
        // The adapter starts on an empty list, and setList replaces its contents when
        // messageLiveData emits.
        val list = mutableListOf<MultipleMessageItem>()
        messageAdapter = MessageAdapter(list)
        binding.rlvMessage.setAdapter(messageAdapter)
        binding.rlvMessage.layoutManager = LinearLayoutManager(this)
        binding.refreshLayout.setOnRefreshListener{
            viewModel.refresh()
        }
        // Load more is turned off, so new data arrives only through refresh.
        binding.refreshLayout.setEnableLoadMore(false)
        // A tap passes the activity and the tapped position to viewModel.clickItem.
        messageAdapter.itemClick { adapter, view, position ->
            viewModel.clickItem(this, position)
        }
    }

    private fun initObserver() {
        viewModel.messageLiveData.observe(this) {
            messageAdapter.setList(it)
        }
        viewModel.refreshLiveData.observe(this, {
            // Maps without the STATE_REFRESH key are ignored. A true value finishes the refresh as
            // success, and false or null finishes it as failed.
            if (it.containsKey(STATE_REFRESH.name)) {
                LogUtils.d("STATE_REFRESH===" + it[STATE_REFRESH.name])
                if (it[STATE_REFRESH.name] == true) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.refreshLayout.finishRefresh(false)
                }
            }
        })
        LiveDataBus.get().with("message_item_type", Long::class.java)
            .observe(this) {
                viewModel.updateItem(this, it)
            }
        LiveDataBus.get().with("update_push_message", Boolean::class.java).observe(this, Observer {
            viewModel.refresh()
        })
    }

    /**
     * This is assigned in initListener, so reading it before initData runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var messageAdapter: MessageAdapter

    override fun initData() {
        binding.title.tvTitle.text = getString(R.string.title_message_default)
        // initListener must run before initObserver because the observer callbacks use
        // messageAdapter.
        initListener()
        initObserver()
        viewModel.getMessageList()
    }

    companion object {
        fun open(context: Context) {
            val intent = Intent(context, MessageActivity::class.java)
            context.startActivity(intent)
        }

        fun open1(context: Context) {
            val intent = Intent(context, MessageActivity::class.java)
            // open1 adds FLAG_ACTIVITY_NEW_TASK, which Android needs when the context starting the
            // activity is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
