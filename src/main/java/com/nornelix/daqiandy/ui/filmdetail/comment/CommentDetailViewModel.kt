/*
 * Drives a screen built around one comment: getData loads the comment itself, getCommentList pages
 * its list in steps of 20, and getReplyCommentList pages the replies under one list entry in steps
 * of 10. Each response is flattened into MultiItemFilmCommentItem rows and handed to the view
 * through MutableLiveData fields, not return values. Posting goes saveCommentType then
 * saveComment, which reads the reply target held in replyType, replyCommentBean and
 * replyCommentPosition and posts a locally built row so the list can update without reloading.
 * localData holds ids already on screen so paged replies skip them, and refresh clears it along
 * with replyId.
 */
package com.nornelix.daqiandy.ui.filmdetail.comment

import user.UserManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.CommentDetailBody
import com.nornelix.daqiandy.bean.FilmCommentBean
import com.nornelix.daqiandy.bean.FilmReplyTemp
import com.nornelix.daqiandy.bean.FilmReplyUserInfo
import com.nornelix.daqiandy.bean.MultiItemFilmCommentItem
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.requestBody.SaveFilmCommentBody
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailViewModel
import com.nornelix.daqiandy.ui.personal.PersonalHomePageActivity
import kotlin.math.abs
import kotlin.random.Random

class CommentDetailViewModel : BaseViewModel() {
    /**
     * Created on first use, so a view model that never makes a request never builds the
     * repository.
     */
    private val commentDetailRepository: CommentDetailRepository by lazy { CommentDetailRepository() }
    /**
     * First page number for every paged request; getCommentList compares against it to choose
     * between replacing and appending rows.
     */
    private val START_PAGE = 1
    /**
     * Last page getCommentList received; loadMore asks for page + 1, and a successful response
     * sets it even when that page has no rows.
     */
    var page = START_PAGE
    /**
     * Id of the comment this screen shows; getData, refresh and loadMore all send it.
     */
    var cid = 0L
    var replyType = 0//0表示回复评论，1表示回复回复
    /**
     * Adapter position of the row being replied to; saveComment copies it into FilmReplyTemp so
     * the view knows where to insert the new reply.
     */
    var replyCommentPosition = 0
    var replyCommentBean: MultiItemFilmCommentItem? = null
    var commentBean: FilmCommentBean? = null

    /**
     * Selects the endpoint in both list loaders: false, or logged out, uses getCommentList,
     * otherwise postCommentList.
     */
    var iHaveSend: Boolean = false

    var keyBoardShow = false

    /**
     * Resetting replyId makes the next "more" tap start at reply page 1, and clearing localData
     * lets replies that were hidden as duplicates appear again in the reloaded list.
     */
    fun refresh() {
        replyId = -1L
        localData.clear()
        getCommentList(cid, START_PAGE)
    }

    var refreshDataLiveData: MutableLiveData<List<MultiItemFilmCommentItem>> = MutableLiveData()

    /**
     * Does nothing when the item or its uid is null; otherwise it opens that user's page through
     * clickHome.
     */
    fun clickItemImg(context: CommentDetailActivity, item: FilmCommentBean?) {
        item?.uid?.let {
            clickHome(context, it.toLong())
        }
    }

    /**
     * Opens the personal page with mode 1 only when a logged-in user taps their own uid;
     * logged-out users and other uids get mode 0.
     */
    fun clickHome(context: CommentDetailActivity, uid: Long) {
        if (!isLogin()) {
            PersonalHomePageActivity.open(context, 0, uid)
        } else {
            UserManager.getUser().let {
                if (it != null && uid == it.uid) {
                    PersonalHomePageActivity.open(context, 1, uid)
                } else {
                    PersonalHomePageActivity.open(
                        context,
                        0,
                        uid
                    )
                }
            }
        }
    }

    fun loadItemMore(
        bean: MultiItemFilmCommentItem,
        position: Int
    ) {
        // True when this tap is on the same parent as the previous one, so paging continues, e.g.
        // the third tap on one parent asks for page 3.
        val index = replyId == bean.parentData?.id
        if (index) {
            // 点击的是同一个更多
            replyPage++
        } else {
            // 点击的是不同更多，变化了
            replyPage = 1
        }
        // Requires parentData with a non-null id; the !! throws otherwise, and the id is kept so
        // the next tap can be compared against it.
        replyId = bean.parentData?.id!!
        getReplyCommentList(replyId, replyPage, position, bean.parentData)
    }

    var replyId = -1L
    var replyPage = 1
    var replyMoreLiveData = MutableLiveData<FilmReplyTemp>()

    /**
     * Ids of replies already shown, from each row's lastReplyLog and from replies this user just
     * posted; getReplyCommentList drops rows whose id is in here.
     */
    var localData = HashSet<Long>()

    /**
     * No code here posts to this field.
     */
    var noMoreReplyDataLiveData = MutableLiveData<Int>()


    /**
     * Runs callback at once when logged in; otherwise it starts one-key login and runs callback
     * only after a login result arrives.
     */
    fun oneKeyLogin(
        context: FragmentActivity,
        callback: () -> Unit
    ) {
        if (isLogin()) {
            callback()
        } else {
            // Random tag for this login attempt; the observer below ignores "login_success" values
            // carrying any other tag, so logins started elsewhere do not fire this callback.
            var userFrom = abs(Random(System.currentTimeMillis().toInt()).nextInt()) + 1
            // The observer is tied to the activity's lifecycle, so it stops delivering once that
            // activity is destroyed.
            LiveDataBus.getInstance().getChannel("login_success", Int::class.java)
                .observe(context) {
                    if (it != null && it == userFrom) {
                        callback()
                    }
                }
            LoginModelModel.instance.oneKeyLogin(context, userFrom)
        }
    }

    /**
     * A null cid sends nothing. The result map always has cid and result, but isPraise is set only
     * on success, so observers must check result before reading isPraise.
     */
    fun saveCommentThumbsUpLog(cid: Long?, isPraise: Boolean) {
        cid?.let { id ->
            var params = HashMap<String, String>()
            params["cid"] = cid.toString()
            params["status"] = if (isPraise) "1" else "0"
            launch({
                when (val responseData = commentDetailRepository.saveCommentThumbsUpLog(params)) {
                    is ResState.Success -> {
                        var map = HashMap<String, Any>()
                        map["cid"] = id
                        map["isPraise"] = isPraise
                        map["result"] = true
                        refreshPraiseStateLiveData.postValue(map)
                    }

                    is ResState.Error -> {
                        var map = HashMap<String, Any>()
                        map["cid"] = id
                        map["result"] = false
                        refreshPraiseStateLiveData.postValue(map)
                    }
                }
            }, {

            }, {

            }, false)
        }
    }

    /**
     * Receives the maps built by saveCommentThumbsUpLog; the view uses result to keep or undo the
     * praise state it showed for that cid.
     */
    var refreshPraiseStateLiveData = MutableLiveData<HashMap<String, Any>>()

    fun loadMore() {
        getCommentList(cid, page + 1)
    }

    var addDataLiveData: MutableLiveData<List<MultiItemFilmCommentItem>> = MutableLiveData()

    //初始刷新
    var refreshStateLiveData = MutableLiveData<Boolean>()

    //底部提示的刷新
    var hasMoreLiveData = MutableLiveData<Boolean>()

    /**
     * Carries a new top-level row after a successful post, or null when posting fails, so the view
     * can react to a failure.
     */
    var saveLiveData = MutableLiveData<MultiItemFilmCommentItem?>()
    var commentBeanLiveData = MutableLiveData<FilmCommentBean?>()

    var saveItemReplyLiveData = MutableLiveData<FilmReplyTemp?>()

    /**
     * Silenced users only get a toast. replyType 0 replies to the loaded commentBean; otherwise
     * itemType 1 targets a list entry, and itemType 2 targets one of its replies, whose id goes
     * along as the reply id. Other item types send nothing.
     */
    fun saveCommentType(content: String) {
        if (FilmDetailViewModel.userSilenceState) {
            toastCenterStr.postValue(DqApplication.getInstance().getString(R.string.bullet_chat_silence_toast))
            return
        }
        if (replyType == 0) {
            //普通评论
            commentBean?.id?.let {
                // Nothing is sent before getData has set commentBean or when it has no id.
                saveComment(it, content)
            }
        } else {
            when (replyCommentBean?.itemType) {
                1 -> {
                    replyCommentBean?.parentData?.id?.let {
                        saveComment(
                            it,
                            content,
                            null,
                            null,
                            replyCommentBean?.parentData
                        )
                    }
                }

                2 -> {
                    replyCommentBean?.parentData?.id?.let {
                        saveComment(
                            it,
                            content,
                            replyCommentBean?.childData?.id,
                            replyCommentBean?.childData,
                            replyCommentBean?.parentData
                        )
                    }
                }
            }
        }

    }


    /**
     * [cid]评论ID
     * [content]回复内容
     * [reply](可空，表示回复某个多级回复的ID)
     * [child] 被回复的多级回复
     */
    private fun saveComment(
        cid: Long,
        content: String?,
        reply: Long? = null,//可选，二级评论的回复id
        child: FilmCommentBean? = null,//被回复的那条二级评论
        parentData: FilmCommentBean? = null
    ) {
        // Null or whitespace-only content is dropped without a request or any LiveData update.
        if (null == content || content.isBlank()) {
            return
        }
        // Snapshots the reply target so the response is placed against the row chosen at send time
        // even if the user picks another row meanwhile.
        val sentType = replyType
        val sentBean = replyCommentBean
        val sentPosition = replyCommentPosition

        launch({
            val saveFilmCommentBody =
                SaveFilmCommentBody(
                    cid,
                    content,
                    null, null, null,
                    replyCid = reply
                )
            val responseData = commentDetailRepository.saveComment(saveFilmCommentBody)
            when (responseData) {
                is ResState.Success -> {
                    //保存成功
                    var longId = responseData.data
                    // The server-returned id is recorded so a later "more" page that includes this
                    // reply will not show it twice.
                    longId?.let {
                        localData.add(it.toLong())
                    }
                    var tempU = UserManager.getUser()
                    var replyUserInfo = child?.let {
                        FilmReplyUserInfo(
                            it.nickname, it.uid,
                            it.userImg, null
                        )
                    }
                    // Builds the row locally with the current time and the logged-in user as
                    // author, so the screen shows the reply without waiting for a reload.
                    var filmCommentBeanTemp =
                        FilmCommentBean(
                            cid,
                            content,
                            System.currentTimeMillis(),
                            longId?.toLong(),
                            null,
                            null,
                            null,
                            tempU?.nickname,
                            null,
                            null,
                            null,
                            tempU?.uid,
                            tempU?.userImg,
                            replyUserInfo,
                            null
                        )
                    // replyType and replyCommentBean are read when the request is sent, not when
                    // the response arrives.
                    if (sentType == 0) {
                        UMEventUtil.DetailNavCommentsFragmentEvent(5)
                        saveLiveData.postValue(
                            MultiItemFilmCommentItem(
                                1,
                                filmCommentBeanTemp
                            )
                        )
                    } else {
                        UMEventUtil.DetailNavCommentsFragmentEvent(7)
                        // No row is posted for reply targets that are neither item type 1 nor 2.
                        when (sentBean?.itemType) {
                            1 -> {
                                saveItemReplyLiveData.postValue(FilmReplyTemp(
                                    sentPosition, MultiItemFilmCommentItem(
                                        2, parentData, filmCommentBeanTemp
                                    )
                                ))
                            }

                            2 -> {
                                //处理回复回复，需要对象的ID，用户名
                                filmCommentBeanTemp.replyUserInfo = FilmReplyUserInfo(
                                    nickname = sentBean!!.childData?.nickname,
                                    uid = sentBean!!.childData?.uid,
                                    userImg = sentBean!!.childData?.userImg,
                                    null
                                )
                                saveItemReplyLiveData.postValue(FilmReplyTemp(
                                    sentPosition, MultiItemFilmCommentItem(
                                        2, parentData, filmCommentBeanTemp
                                    )
                                ))
                            }
                        }
                    }
                }

                is ResState.Error -> {
                    responseData.let {
                        toastStr.postValue(it.exception.msg.toString())
                        saveLiveData.postValue(null)
                    }
                }
            }

        }, {
            // The second block given to launch also posts null, so the view handles a failed
            // request the same way as a server error.
            saveLiveData.postValue(null)
        }, {
        })
    }


    /**
     * Flattens each entry into rows: a type 1 row; then, if it has a lastReplyLog, a type 2 row
     * for that reply and, when replyCount is over 1, a type 3 row; and finally a type 4 row.
     */
    private fun getCommentList(cid: Long, cPage: Int) {
        launch({
            val params: HashMap<String, String> = HashMap()
            params["cid"] = cid.toString()
            params["page"] = cPage.toString()
            params["size"] = "20"
            var responseData =
                if (!isLogin() || !iHaveSend) {
                    commentDetailRepository.getCommentList(params)
                } else {
                    commentDetailRepository.postCommentList(params)
                }
            if (responseData is ResState.Success) {
                var pageBean = responseData.data
                var rows = pageBean?.rows
                page = cPage
                if (null != rows && rows.isNotEmpty()) {
                    val resultList: MutableList<MultiItemFilmCommentItem> = ArrayList()
                    // A later page starts with a type 4 row, because the previous page dropped its
                    // last one.
                    if (cPage != START_PAGE) {
                        resultList.add(MultiItemFilmCommentItem(4, null, null))
                    }
                    for (item in rows) {
                        resultList.add(MultiItemFilmCommentItem(1, item, null))
                        if (null != item.lastReplyLog) {
                            item.lastReplyLog!!.id?.let {
                                localData.add(it)
                            }
                            resultList.add(
                                MultiItemFilmCommentItem(
                                    2,
                                    parentData = item,
                                    childData = item.lastReplyLog!!
                                )
                            )
                            // One reply is already shown via lastReplyLog, so the type 3 row
                            // appears only when more remain; replyCount null counts as 0.
                            if ((item.replyCount ?: 0) > 1) {
                                resultList.add(MultiItemFilmCommentItem(3, item))
                            }
                            resultList.add(MultiItemFilmCommentItem(4, item, null))
                        } else {
                            resultList.add(MultiItemFilmCommentItem(4, item, null))
                        }
                    }
                    // Drops the trailing type 4 row. For entries A (with lastReplyLog, replyCount
                    // 3) and B (no reply), page 1 gives [1A, 2A, 3A, 4A, 1B, 4B] and ends as [1A,
                    // 2A, 3A, 4A, 1B].
                    resultList.removeAt(resultList.size - 1)
                    // Page 1 replaces the whole list; any other page is appended.
                    if (cPage == START_PAGE)
                        refreshDataLiveData.postValue(resultList)
                    else
                        addDataLiveData.postValue(resultList)
                }
                // More pages exist only when the returned page is below the page count, e.g. page
                // 2 of 3 gives true, page 3 of 3 gives false, and a missing value also gives
                // false.
                var index = pageBean?.page
                var totalCount = pageBean?.pages
                if (index != null && totalCount != null) {
                    index.let {
                        if (index < totalCount) {
                            hasMoreLiveData.postValue(true)
                        } else {
                            hasMoreLiveData.postValue(false)
                        }
                    }
                } else {
                    hasMoreLiveData.postValue(false)
                }
                // Posted even when the page had no rows, so the view's refresh state always ends
                // after a successful response.
                refreshStateLiveData.postValue(true)
            } else if (responseData is ResState.Error) {
                responseData.let {
                    toastStr.postValue(it.exception.msg)
                    refreshStateLiveData.postValue(false)
                }
            }

        }, {
            refreshStateLiveData.postValue(false)
        }, {

        })
    }


    /**
     * Fetches one page of replies under cid, the parent's id, and posts them as type 2 rows tied
     * to position and parentData.
     */
    private fun getReplyCommentList(cid: Long, page: Int, position: Int, parentData: FilmCommentBean?) {
        launch({
            val params: HashMap<String, String> = HashMap()
            params["cid"] = cid.toString()
            params["page"] = page.toString()
            params["size"] = "10"
            var responseData =
                if (!isLogin() || !iHaveSend) {
                    commentDetailRepository.getCommentList(params)
                } else {
                    commentDetailRepository.postCommentList(params)
                }
            if (responseData is ResState.Success) {
                var pageBean = responseData.data
                var rows = pageBean?.rows
                // The page number of the reply request is stored into the reply page field.
                this.replyPage = page
                // The last page is reached when the page count is not above the returned page,
                // e.g. page 2 of 2; when both values are missing, 0 <= 0 also counts as the end.
                var isEnd = (pageBean?.pages ?: 0) <= (pageBean?.page ?: 0)
                if (null != rows && rows.isNotEmpty()) {
                    val resultList: MutableList<MultiItemFilmCommentItem> = ArrayList()
                    for (item in rows) {
                        // Replies already on screen are skipped; if every row is skipped, nothing
                        // is posted for this page.
                        if (!localData.contains(item.id)) {
                            resultList.add(MultiItemFilmCommentItem(2, parentData = parentData, childData = item))
                        }
                    }

                    if (resultList.isNotEmpty()) {
                        replyMoreLiveData.postValue(FilmReplyTemp(position, resultList[0], resultList, isEnd))
                    }
                }
                // After an empty page replyPage drops back by one, so the next tap on the same
                // "more" row increments it and asks for the same page again.
                if (null == rows || rows.isEmpty()) {
                    replyPage--
                }
            } else if (responseData is ResState.Error) {
                responseData.let {
                    toastStr.postValue(it.exception.msg)
                }
            }
        }, {

        }, {

        })
    }

    /**
     * Must succeed before a top-level reply can be sent, because saveCommentType reads
     * commentBean's id.
     */
    fun getData() {
        launch({
            val body = CommentDetailBody(cid)
            val responseData = commentDetailRepository.getCommentDetail(body)
            when (responseData) {
                is ResState.Success -> {
                    // Stored as well as posted, since saveCommentType reads commentBean directly
                    // instead of through the LiveData.
                    commentBean = responseData.data
                    commentBeanLiveData.postValue(commentBean)
                }

                is ResState.Error -> {
                    responseData.let {
                        toastStr.postValue(it.exception.msg)
                    }
                }
            }
        }, {

        }, {

        })
    }

}
