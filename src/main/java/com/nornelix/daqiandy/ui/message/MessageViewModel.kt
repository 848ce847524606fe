package com.nornelix.daqiandy.ui.message

import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.MultipleMessageItem
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.requestBody.MessageListBody
import com.nornelix.daqiandy.ui.message.reply.MessageReplyActivity

class MessageViewModel : BaseViewModel() {
    private val messageRepository: MessageRepository by lazy { MessageRepository() }
    var messages = mutableListOf<MultipleMessageItem>()
    var messageLiveData = MutableLiveData<List<MultipleMessageItem>>()
    var refreshLiveData = MutableLiveData<HashMap<String, Boolean>>()
    /**
     * Cleared once the first request completes, whether it succeeded or failed.
     */
    var isLoad = true
    /**
     * Ids 1 and 2 need a login and start one-key login instead of opening the list. Ids 3 to 6
     * open directly. Any other id, or a null bean, does nothing. position must index into
     * messages.
     */
    fun clickItem(context: MessageActivity, position: Int) {
        val item = messages[position]
        when (item.bean?.id) {
            1L -> {//评论和回复
                if (!isLogin()) {
                    LoginModelModel.instance.oneKeyLogin(context)
                    return
                }
                val label = context.getString(R.string.message_reply_title)
                MessageReplyActivity.open(context, item.bean?.id, label)
            }
            2L -> {//喜欢
                if (!isLogin()) {
                    LoginModelModel.instance.oneKeyLogin(context)
                    return
                }
                val label = context.getString(R.string.message_like_title)
                MessageReplyActivity.open(context, item.bean?.id, label)
            }
            3L -> {//系统
                val label = context.getString(R.string.message_system_title)
                MessageReplyActivity.open(context, item.bean?.id, label)
            }
            4L -> {//app 通知
                val label = context.getString(R.string.message_app_title)
                MessageReplyActivity.open(context, item.bean?.id, label)
            }
            5L -> {//活动
                val label = context.getString(R.string.message_active_title)
                MessageReplyActivity.open(context, item.bean?.id, label)
            }
            6L -> {//客服
                val label = context.getString(R.string.message_heple_title)
                MessageReplyActivity.open(context, item.bean?.id, label)
            }
        }
    }

    /**
     * Appends to messages without clearing them, so a reload should go through refresh(). The
     * refresh flag is posted once per call, from complete.
     */
    fun getMessageList() {
        val map = HashMap<String, Boolean>()
        launch({
            val body = MessageListBody(AppUtils.getPackageName(DqApplication.instance))
            when (val response = messageRepository.getMessageList(body)) {
                is ResState.Success -> {
                    response.data?.let { list ->
                        list.forEach {
                            messages.add(
                                MultipleMessageItem(
                                    0,
                                    bean = it,
                                )
                            )
                        }
                        // Posts the same mutable list instance, so later edits to messages reach
                        // observers holding it.
                        messageLiveData.postValue(messages)
                    }
                    // A success with null data still reports the refresh as successful.
                    map[RefreshAndMore.STATE_REFRESH.name] = true
                }
                is ResState.Error -> {
                    LogUtils.e("ResState.===" + response.exception)
                    toastStr.postValue(response.exception.msg)
                    map[RefreshAndMore.STATE_REFRESH.name] = false
                }
            }
        }, error = { e ->
            map[RefreshAndMore.STATE_REFRESH.name] = false
        }, complete = {
            refreshLiveData.postValue(map)
            isLoad = false
        }, false)
    }

    fun refresh() {
        messages.clear()
        getMessageList()
    }

    /**
     * Sets unreadCount to zero on every item of that category, then reposts the whole list.
     */
    fun updateItem(messageActivity: MessageActivity, categoryId: Long?) {
        messages.forEach {
            if (it.bean?.id == categoryId) {
                it.bean?.unreadCount = 0
            }
        }
        messageLiveData.postValue(messages)
    }
}
