/*
 * Loads a paged message list from MessageRepository, turns the server rows into
 * MultipleMessageItem entries in the shared listData, and routes taps on those entries to other
 * screens. categoryId picks the source: 1 and 2 go through getMessageReplyList (reply list or like
 * list), and any other value goes through getMessageInfo. onRefresh and onLoadMore set isFirst and
 * page before calling a loader. The loader then posts either the whole list or an insert index
 * plus the list, a refresh-or-more outcome map and a no-more-data flag. clickItem and
 * clickItemHeadImg index straight into listData, so view positions must match that list.
 */
package com.nornelix.daqiandy.ui.message.reply

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.FilmUnlockExtendBean
import com.nornelix.daqiandy.bean.MessageInfo
import com.nornelix.daqiandy.bean.MessageMatchExtendBean
import com.nornelix.daqiandy.bean.MessageReply
import com.nornelix.daqiandy.bean.MultipleMessageItem
import com.nornelix.daqiandy.bean.RecycleViewLoadDataBean
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.requestBody.MessageInfoBody
import com.nornelix.daqiandy.requestBody.PageSizeBody
import com.nornelix.daqiandy.requestBody.ReadMessageBody
import com.nornelix.daqiandy.ui.charactertopic.CharacterTopicActivity
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.filmdetail.comment.CommentDetailActivity
import com.nornelix.daqiandy.ui.message.MessageRepository
import com.nornelix.daqiandy.ui.personal.PersonalHomePageActivity
import com.nornelix.daqiandy.ui.sportcircketdetail.CricketDetailActivity
import com.nornelix.daqiandy.ui.sportlive.SportLiveActivity
import com.nornelix.daqiandy.ui.sportvideo.SportVideoActivity
import com.nornelix.daqiandy.ui.update.UpdateActivity
import com.nornelix.daqiandy.ui.videofeature.VideoFeatureActivity
import com.nornelix.daqiandy.ui.vip.VipWebViewActivity
import com.nornelix.daqiandy.ui.web.WebViewActivity
import user.UserManager

class MessageReplyViewModel : BaseViewModel() {

    /**
     * Read on every load, so a change only affects later requests. With the default 0, or any
     * value other than 1 or 2, the general message list is loaded, and the value is also sent in
     * ReadMessageBody and MessageInfoBody.
     */
    var categoryId: Long = 0 // 1,评论回复;2,点赞

    /**
     * Created on first use by any loader or by readMessageInfo.
     */
    private val messageRepository by lazy { MessageRepository() }

    //结束下拉刷新和加载更多
    var refreshAndMoreLiveData = MutableLiveData<HashMap<String, Boolean>>()

    /**
     * Carries the index where newly appended rows start, plus listData itself, so an observer can
     * insert only the new range.
     */
    var loadDataLiveData =
        MutableLiveData<RecycleViewLoadDataBean<MutableList<MultipleMessageItem>>>()

    /**
     * One-based page number. onLoadMore increments it before the request, and the loaders
     * decrement it again when a load-more returns no rows or fails, so the next attempt asks for
     * the same page.
     */
    var page = 1
    /**
     * True means the response replaces listData; false means it is appended. The loaders read it
     * when the response is handled, not when the request is sent.
     */
    var isFirst = true
    /**
     * The single backing list. Both LiveData objects are posted this same instance, so observers
     * see its later mutations.
     */
    var listData = mutableListOf<MultipleMessageItem>()
    /**
     * Posted on refresh or first load, including an empty list when the first page returns no
     * rows.
     */
    var messageInfoLiveData = MutableLiveData<MutableList<MultipleMessageItem>>()

    var noMoreDataMutableLiveData = MutableLiveData<Boolean>() //true-没有更多的数据


    /**
     * Resets to page 1 in replace mode and reloads from the source chosen by categoryId.
     */
    fun onRefresh() {
        isFirst = true
        page = 1
        if (categoryId == 1L || categoryId == 2L) {
            getMessageReplyList()
        } else {
            getMessageInfo()
        }

    }

    /**
     * Advances to the next page in append mode; see page for the rollback when nothing comes back.
     */
    fun onLoadMore() {
        isFirst = false
        page++
        if (categoryId == 1L || categoryId == 2L) {
            getMessageReplyList()
        } else {
            getMessageInfo()
        }

    }

    /**
     * Loads with the current page and isFirst without resetting them, relying on their initial
     * values 1 and true, then marks the category as read in parallel.
     */
    fun initData() {
        if (categoryId == 1L || categoryId == 2L) {
            getMessageReplyList()
        } else {
            getMessageInfo()
        }
        readMessageInfo()
    }

    /**
     * Reports the category as read. On success it posts categoryId on the LiveDataBus channel
     * "message_item_type" so observers of that channel learn which category was read; on an error
     * result it shows the server message.
     */
    fun readMessageInfo() {
        val pageSizeBody = ReadMessageBody(categoryId)
        launch({
            messageRepository.readMessageInfo(pageSizeBody).let {
                when (it) {
                    is ResState.Success -> {
                        LiveDataBus.get().with("message_item_type", Long::class.java)
                            .postValue(categoryId)
                    }

                    is ResState.Error -> {
                        toastStr.postValue(it.exception.msg)
                    }
                }
            }
        }, {}, {})
    }

    //消息列表
    fun getMessageInfo() {
        // Fixed page size of 20, using the page value as it is at call time.
        val messageInfoBody = MessageInfoBody(categoryId, page, 20)
        // Built fresh for each request. Only one key is set: STATE_REFRESH when isFirst, otherwise
        // STATE_MORE, with true for a success result and false for an error.
        val stateMap = HashMap<String, Boolean>()
        launch(
            {
                val messageInfoResult = messageRepository.getMessageInfo(messageInfoBody)
                when (messageInfoResult) {
                    is ResState.Success -> {
                        val messageInfoBean = messageInfoResult.data
                        val list = messageInfoBean?.rows
                        // Rows with unknown categories are dropped by dealWithData, so listTemp
                        // can be empty even when the server list is not.
                        if (!list.isNullOrEmpty()) {
                            val listTemp = dealWithData(list)
                            if (isFirst) {
                                listData.clear()
                                listData.addAll(listTemp)
                                messageInfoLiveData.postValue(listData)
                            } else {
                                // For example, with 20 rows shown, page 2 returning 20 rows gives
                                // insertIndex 20, listData grows to 40, and the observer inserts
                                // rows 20 to 39.
                                val insertIndex = listData.size //插入开始的位置
                                listData.addAll(listTemp)
                                //加载更多
                                loadDataLiveData.postValue(
                                    RecycleViewLoadDataBean(
                                        insertIndex, listData
                                    )
                                )
                            }
                        }

                        // An empty page undoes the page increment on load-more; on refresh it
                        // clears listData and posts it, so stale rows from an earlier load are
                        // removed.
                        if (list.isNullOrEmpty()) {
                            if (!isFirst) {
                                page--
                            } else {
                                listData.clear()
                                messageInfoLiveData.postValue(listData)
                            }
                        }

                        // An empty but successful response still counts as success for the refresh
                        // or more state.
                        if (isFirst) {
                            stateMap[RefreshAndMore.STATE_REFRESH.name] = true

                        } else {
                            stateMap[RefreshAndMore.STATE_MORE.name] = true
                        }

                        // This local page shadows the field and holds the page the server reports.
                        // For example, page 3 of 3 gives no-more true and page 2 of 3 gives false;
                        // with no bean both are 0, which also gives true.
                        val page = messageInfoBean?.page ?: 0
                        val pages = messageInfoBean?.pages ?: 0
                        if (pages <= page) {
                            noMoreDataMutableLiveData.postValue(true)
                        } else {
                            noMoreDataMutableLiveData.postValue(false)
                        }

                    }

                    is ResState.Error -> {
                        // An error result shows its message and, for load-more, rolls page back so
                        // the same page is retried.
                        toastStr.postValue(messageInfoResult.exception.msg)
                        if (!isFirst) {
                            page--
                            stateMap[RefreshAndMore.STATE_MORE.name] = false
                        } else {
                            stateMap[RefreshAndMore.STATE_REFRESH.name] = false
                        }
                    }
                }

            }, {
                // Same handling as the Error branch: roll back page for load-more and mark the
                // matching state false.
                if (!isFirst) {
                    page--
                    stateMap[RefreshAndMore.STATE_MORE.name] = false
                } else {
                    stateMap[RefreshAndMore.STATE_REFRESH.name] = false
                }
            }, {
                // Posts whatever the map holds at this point, which tells the view whether to end
                // refreshing or loading more.
                refreshAndMoreLiveData.postValue(stateMap)
            }, false
        )


    }


    //处理消息数据
    fun dealWithData(rows: List<MessageInfo>): MutableList<MultipleMessageItem> {
        // Maps server category to item type: 1 to 1, 2 to 2, 3 through 6 to 3. Other categories
        // add nothing, so a page made only of such rows leaves listData unchanged, and a load-more
        // then posts an insertIndex equal to the old size.
        val listTemp = mutableListOf<MultipleMessageItem>()
        rows.forEach { messageInfo ->
            when (messageInfo.category) {
                1 -> {
                    val multipleMessageItem =
                        MultipleMessageItem(1, messageInfo = messageInfo)
                    listTemp.add(multipleMessageItem)
                }

                2 -> {
                    val multipleMessageItem =
                        MultipleMessageItem(2, messageInfo = messageInfo)
                    listTemp.add(multipleMessageItem)
                }

                3, 4, 5, 6 -> {
                    val multipleMessageItem =
                        MultipleMessageItem(3, messageInfo = messageInfo)
                    listTemp.add(multipleMessageItem)
                }

            }

        }

        return listTemp
    }

    //点击解锁影片播放
    fun filmUnlockPlay(context: MessageReplyActivity, multipleMessageItem: MultipleMessageItem) {
        // Nothing happens when messageInfo or extendData is null. Otherwise extendData is parsed
        // as JSON and its id is opened in FilmDetailActivity with isFull set.
        multipleMessageItem.messageInfo?.extendData?.let { extendData ->
            val filmUnlockExtendBean = Gson().fromJson(
                extendData,
                FilmUnlockExtendBean::class.java
            )
            FilmDetailActivity.open(context, filmUnlockExtendBean.id, isFull = true)
        }
    }

    //点击item
    fun clickItem(context: MessageReplyActivity, position: Int) {
        // position must be a valid index into listData, or this access throws.
        val multipleMessageItem = listData[position]
        // Type 1 is handled by replyType using the item's reply, type 2 has no navigation, and
        // every other type is dispatched on messageInfo.redirectCategory. A null category or an
        // unlisted code does nothing.
        if (multipleMessageItem.itemType == 1) {  //回复评论
            replyType(context, multipleMessageItem.reply)
        } else if (multipleMessageItem.itemType == 2) {
            return
        } else {
            val messageInfo = multipleMessageItem.messageInfo
            when (messageInfo?.redirectCategory) {
                1 -> {    //1,APP内置页面打开;2,外部浏览器打开;3,功能专题;4,影片详情;5,消息回复;6，点赞消息;7,app版本更新
                    WebViewActivity.open(context, messageInfo.androidLink)
                }

                2 -> {
                    // Hands androidLink to whichever installed app handles ACTION_VIEW for that
                    // URI.
                    val uri = Uri.parse(messageInfo.androidLink)
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }

                3 -> {
                    VideoFeatureActivity.open(context, messageInfo.linkTargetId)
                }

                4 -> {
                    FilmDetailActivity.open(context, messageInfo.linkTargetId)
                }

                // Codes 5 and 6 reopen this screen with 1 or 2, the values this model treats as
                // the reply and like lists.
                5 -> {
                    val title = context.getString(R.string.message_reply_title)
                    MessageReplyActivity.open(context, 1, title)
                }

                6 -> {
                    val title = context.getString(R.string.message_like_title)
                    MessageReplyActivity.open(context, 2, title)
                }

                7 -> {
                    UpdateActivity.open(context)
                }

                12 -> {
                    CharacterTopicActivity.open(context, messageInfo.linkTargetId)
                }

                // Needs both extParamStr and linkTargetId. The match type comes from the parsed
                // JSON and the match id from linkTargetId.
                20 -> {
                    messageInfo.extParamStr?.let { extParamStr ->
                        val messageMatchExtendBean =
                            Gson().fromJson(
                                extParamStr,
                                MessageMatchExtendBean::class.java
                            )
                        messageInfo.linkTargetId?.let {
                            SportLiveActivity.open(context, it, messageMatchExtendBean.matchType)
                        }
                    }
                }

                21 -> {
                    SportVideoActivity.open(
                        context,
                        null,
                        messageInfo.linkTargetId,
                        true
                    )
                }

                // Codes 29 and 30 open the same page and differ only in inputActivity.
                29 -> {
                    VipWebViewActivity.open(
                        context,
                        launcher = context.registerVip,
                        inputActivity = 19
                    )
                }

                30 -> {
                    VipWebViewActivity.open(
                        context,
                        launcher = context.registerVip,
                        inputActivity = 17
                    )
                }
            }
        }

    }

    //判断回复的类型
    private fun replyType(context: Context, messageInfo: MessageReply?) {
        // Dispatches on redirectTargetType. Types 3 to 6 and any unlisted or null value do
        // nothing, types 7 and 8 open the same sports video page, type 2 needs a non-null id, and
        // type 10 passes 0 when the id is null.
        when (messageInfo?.redirectTargetType) {
            1 -> {    //影片详情
                FilmDetailActivity.open(context, messageInfo.redirectTargetId)
            }

            2 -> {  //评论详情
                messageInfo.redirectTargetId?.let {
                    CommentDetailActivity.open(context, it)
                }
            }

            3 -> { //不做跳转处理
            }

            4 -> {//不做跳转处理
            }

            5 -> {//不做跳转处理
            }

            6 -> {//不做跳转处理
            }

            7 -> {//体育视频详情
                SportVideoActivity.open(
                    context,
                    null,
                    messageInfo.redirectTargetId,
                    true
                )
            }

            8 -> {//体育视频详情
                SportVideoActivity.open(
                    context,
                    null,
                    messageInfo.redirectTargetId,
                    true
                )
            }

            10 -> {//板球赛事详情
                CricketDetailActivity.open(context, messageInfo.redirectTargetId ?: 0L, true)
            }
        }


    }

    //点击头像
    fun clickItemHeadImg(context: Context, position: Int) {
        // Only items built from a reply carry a uid. Items holding only messageInfo have a null
        // reply, so the tap returns without navigating.
        val multipleMessageItem = listData[position]
        val messageReply = multipleMessageItem.reply
        val uid = messageReply?.uid
        // When logged in, the second argument is 1 for the current user's own uid and 0 for anyone
        // else. When logged out it is always 0.
        val isLogin = isLogin()
        if (isLogin) {
            if (uid == null) {
                return
            } else {
                // If UserManager.getUser() is null, this comparison is true and the page opens
                // with 0.
                if (uid != UserManager.getUser()?.uid) {
                    PersonalHomePageActivity.open(context, 0, uid)
                } else {
                    PersonalHomePageActivity.open(context, 1, uid)
                }

            }
        } else {
            if (uid == null) return
            PersonalHomePageActivity.open(context, 0, uid)
        }

    }

    /**
     * Same paging, merge and state flow as getMessageInfo, but the request body carries no
     * categoryId. Instead categoryId 1 calls the reply list and any other value calls the like
     * list.
     */
    fun getMessageReplyList() {
        val pageSizeBody = PageSizeBody(page, 20)
        val stateMap = HashMap<String, Boolean>()
        launch(
            {
                val messageReplyResult = if (categoryId == 1L) {
                    messageRepository.getMessageReplyList(pageSizeBody)
                } else {
                    messageRepository.getMessageLikeList(pageSizeBody)
                }

                when (messageReplyResult) {
                    is ResState.Success -> {
                        val messageReplyBean = messageReplyResult.data
                        val list = messageReplyBean?.rows
                        if (!list.isNullOrEmpty()) {
                            val listTemp = dealWithData1(list)
                            if (isFirst) {
                                listData.clear()
                                listData.addAll(listTemp)
                                messageInfoLiveData.postValue(listData)
                            } else {
                                val insertIndex = listData.size //插入开始的位置
                                listData.addAll(listTemp)
                                //加载更多
                                loadDataLiveData.postValue(
                                    RecycleViewLoadDataBean(
                                        insertIndex, listData
                                    )
                                )
                            }
                        }

                        if (list.isNullOrEmpty()) {
                            if (!isFirst) {
                                page--
                            } else {
                                listData.clear()
                                messageInfoLiveData.postValue(listData)
                            }
                        }

                        if (isFirst) {
                            stateMap[RefreshAndMore.STATE_REFRESH.name] = true

                        } else {
                            stateMap[RefreshAndMore.STATE_MORE.name] = true
                        }

                        val page = messageReplyBean?.page ?: 0
                        val pages = messageReplyBean?.pages ?: 0
                        if (pages <= page) {
                            noMoreDataMutableLiveData.postValue(true)
                        } else {
                            noMoreDataMutableLiveData.postValue(false)
                        }

                    }

                    is ResState.Error -> {
                        toastStr.postValue(messageReplyResult.exception.msg)
                        if (!isFirst) {
                            page--
                            stateMap[RefreshAndMore.STATE_MORE.name] = false
                        } else {
                            stateMap[RefreshAndMore.STATE_REFRESH.name] = false
                        }
                    }
                }

            }, {
                if (!isFirst) {
                    page--
                    stateMap[RefreshAndMore.STATE_MORE.name] = false
                } else {
                    stateMap[RefreshAndMore.STATE_REFRESH.name] = false
                }
            },
            {
                refreshAndMoreLiveData.postValue(stateMap)
            }, false
        )
    }

    //处理回复和点赞数据
    private fun dealWithData1(list: List<MessageReply>): MutableList<MultipleMessageItem> {
        // Every reply is kept, so the result has the same length as the input. Items get type 1
        // when categoryId is 1 and type 2 otherwise, which clickItem uses to decide whether a tap
        // navigates.
        val listTemp = mutableListOf<MultipleMessageItem>()
        list.forEach { messageReply ->
            if (categoryId == 1L) {
                val multipleMessageItem =
                    MultipleMessageItem(1, reply = messageReply)
                listTemp.add(multipleMessageItem)
            } else {
                val multipleMessageItem =
                    MultipleMessageItem(2, reply = messageReply)
                listTemp.add(multipleMessageItem)
            }
        }

        return listTemp
    }
}
