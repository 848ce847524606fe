/*
 * Loads a sport video's comments page by page, flattens each comment and its first replies into
 * typed list rows, and publishes them through LiveData for the screen to render. onRefresh and
 * onLoadMore set the shared page and isFirst state before calling getList, and that state decides
 * which LiveData gets the rows and how the page is rolled back on failure. loadItemMore keeps a
 * separate reply page per comment in replyPageArrayMap and uses localData to skip replies already
 * shown inline. saveComment checks silence and empty input, optionally uploads an image first, and
 * then builds a local comment row from the returned id. Likes and the one-key login flow report
 * back through their own LiveData or callback.
 */
package com.nornelix.daqiandy.ui.sportvideo.frg

import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.MultipleSportCommendItem
import com.nornelix.daqiandy.bean.SportComment
import com.nornelix.daqiandy.bean.SportCommentImg
import com.nornelix.daqiandy.bean.SportCommentImgBean
import com.nornelix.daqiandy.bean.SportCommentReplyTemp
import com.nornelix.daqiandy.bean.SportCommentReplyUserInfo
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.event.SportCommentCountEvent
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.requestBody.CommentImage
import com.nornelix.daqiandy.requestBody.SaveSportCommentBody
import com.nornelix.daqiandy.ui.filmdetail.frg.DetailNavCommentsRepository
import com.nornelix.daqiandy.ui.setting.SettingRepository
import com.nornelix.daqiandy.utils.RequestBodyUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import user.UserManager
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import kotlin.math.absoluteValue
import kotlin.random.Random

/**
 * Implements SportCommentModel by overriding targetId, the comment, load-more and save LiveData,
 * getUserVoiceState, onRefresh and oneKeyLogin, so callers holding the interface share the same
 * state as direct callers.
 */
class SportVideoCommentViewModel : BaseViewModel(), SportCommentModel {

    val sportVideoCommentRepository by lazy {
        SportVideoCommentRepository()
    }

    private val detailNavCommentsRepository by lazy {
        DetailNavCommentsRepository()
    }
    //判断是否禁言
    private val settingRepository by lazy {
        SettingRepository()
    }
    /**
     * Written only by getUserVoiceState; it stays false until that request succeeds, so posting is
     * not blocked before the check returns or for logged-out users.
     */
    var userSilenceState = false

    // 分页属性
    var page = 1//分页页码

    /**
     * Must be set before onRefresh or onLoadMore, since both read it instead of taking a target
     * id; saveComment also sends it with every comment and reply.
     */
    override var targetId: Long = 0L
    /**
     * The same page size is used for top-level comments and for the per-comment reply pages.
     */
    var size = 10

    //已展示的回复id
    var localData = hashSetOf<Long>()

    // 是第一页
    var isFirst = true
    /**
     * Set to true when the server's page count is less than or equal to the page it returned.
     */
    var noMoreDataMutableLiveData = MutableLiveData<Boolean>()          // 是否加载完成（没有更多数据）
    /**
     * Each getList call puts exactly one key here, the STATE_REFRESH or STATE_MORE name, mapped to
     * whether that request succeeded.
     */
    var refreshAndMoreLiveData = MutableLiveData<HashMap<String, Boolean>>() // 刷新还是加载更多完成的
    /**
     * Receives the full flattened list on refresh, including an empty list when the first page has
     * no rows.
     */
    override var commentsLiveData = MutableLiveData<List<MultipleSportCommendItem>>() // 界面请求完成后返回的结果,上层父列表
    override var loadMoreLiveData = MutableLiveData<List<MultipleSportCommendItem>>() // 加载更多界面请求完成后返回的结果,上层父列表
    /**
     * Carries "position", "cid" and "result"; "isPraise" is only present when the request
     * succeeded.
     */
    var refreshPraiseStateLiveData = MutableLiveData<HashMap<String, Any>>() // 点赞状态

    // 评论保存
    override var saveLiveData = MutableLiveData<MultipleSportCommendItem>()// 保存
    /**
     * Carries a locally built reply row plus the reply position and parent row index that
     * processSaveComment computed.
     */
    var saveItemReplyLiveData = MutableLiveData<SportCommentReplyTemp>()

    //查看更多页码
    //item 加载更多回复，保存页码
    var replyPageArrayMap = ArrayMap<Long, Int>()

    //加载回复
    var replyMoreLiveData = MutableLiveData<SportCommentReplyTemp>()

    //没有更多回复数据
    var noMoreReplyDataLiveData = MutableLiveData<Int>()

    /**
     * Chooses the logged-in or anonymous list request and converts its rows into typed items, and
     * it also publishes the total comment count on the "sport_comment_number" bus event after each
     * successful page.
     */
    fun getList(targetId: Long, targetType: Int = 7, sort: Int = 1) {

        val map = hashMapOf<String, String>().apply {
            this["commentType"] = "4"
            this["page"] = page.toString()
            this["size"] = size.toString()
            this["sort"] = sort.toString()
            this["targetId"] = targetId.toString()
            this["targetType"] = targetType.toString()
        }
        val refreshStateHashMap = hashMapOf<String, Boolean>()
        // The page rollback appears in both the Error branch and the second block, so a failed
        // load-more requests the same page again next time; the third block publishes the state
        // map.
        launch(access@{
            val resultListState =
                if (isLogin()) {
                    sportVideoCommentRepository.getLoginSportCommentList(map)
                } else {
                    sportVideoCommentRepository.getSportCommentList(map)
                }

            //请求成功
            if (resultListState is ResState.Success) {
                val resultList = resultListState.data?.rows

                if (!resultList.isNullOrEmpty()) {

                    val dataList = ArrayList<MultipleSportCommendItem>()

                    // Row types per comment: 0 for the comment, 1 for each inline reply, 2 when
                    // replyCount exceeds 2, and 3 last; e.g. replyCount 5 with two inline replies
                    // gives 0,1,1,2,3, while a comment without replies gives 0,3.
                    resultList.forEach { item ->
                        //父
                        dataList.add(MultipleSportCommendItem(0, parentData = item, childData = null))

                        //回复
                        if (!item.firstReplyLog.isNullOrEmpty()) {
                            item.firstReplyLog!!.forEach { child ->
                                dataList.add(
                                    MultipleSportCommendItem(
                                        1,
                                        parentData = item, childData = child
                                    )
                                )
                                //添加到本地数组
                                child.id?.let {
                                    // Remembered so that getReplyCommentList drops these replies
                                    // when their page is fetched again through loadItemMore.
                                    localData.add(it)
                                }
                            }

                            if (item.replyCount ?: 0 > 2)
                                //回复更多
                                dataList.add(MultipleSportCommendItem(2, parentData = item))

                            dataList.add(MultipleSportCommendItem(3, parentData = item, childData = null))
                        } else {
                            dataList.add(MultipleSportCommendItem(3, parentData = item, childData = null))
                        }
                    }
                    // isFirst was set by onRefresh or onLoadMore; refresh replaces the list and
                    // load-more appends to it.
                    if (isFirst) {
                        commentsLiveData.postValue(dataList)
                    } else {
                        loadMoreLiveData.postValue(dataList)
                    }
                }

                //刷新状态
                if (resultList.isNullOrEmpty() && !isFirst) {
                    // An empty load-more page undoes the increment from onLoadMore, so the next
                    // attempt requests the same page instead of skipping past it.
                    page--
                }
                if (resultList.isNullOrEmpty() && isFirst) {
                    // Posting an empty list lets the screen clear old rows when a refresh finds
                    // nothing.
                    commentsLiveData.postValue(arrayListOf())
                }

                if (isFirst) {
                    refreshStateHashMap[RefreshAndMore.STATE_REFRESH.name] = true
                } else {
                    refreshStateHashMap[RefreshAndMore.STATE_MORE.name] = true
                }

                //是否还有更多数据
                if (resultListState.data?.pages ?: 0 <= resultListState.data?.page ?: 0) {
                    noMoreDataMutableLiveData.postValue(true)
                } else
                    noMoreDataMutableLiveData.postValue(false)

                //评论数量
                LiveEventBus.get<SportCommentCountEvent>("sport_comment_number")
                    .post(
                        SportCommentCountEvent(resultListState.data?.total ?: 0L)
                    )

            } else if (resultListState is ResState.Error) {
                // On failure a load-more rolls its page back, while a refresh only reports false.
                toastStr.postValue(resultListState.exception.msg)
                //刷新状态
                if (!isFirst) {
                    page--
                    refreshStateHashMap[RefreshAndMore.STATE_MORE.name] = false
                } else {
                    refreshStateHashMap[RefreshAndMore.STATE_REFRESH.name] = false
                }
            }

        }, {
            //刷新状态
            if (!isFirst) {
                page--
                refreshStateHashMap[RefreshAndMore.STATE_MORE.name] = false
            } else {
                refreshStateHashMap[RefreshAndMore.STATE_REFRESH.name] = false
            }
        }, {
            //最终
            //刷新状态
            refreshAndMoreLiveData.postValue(refreshStateHashMap)
        })
    }

    /**
     * Skipped entirely for logged-out users; any result other than Success leaves userSilenceState
     * unchanged.
     */
    override fun getUserVoiceState() {
        if (!isLogin())
            return
        launch({
            when (val res = settingRepository.getUserVoiceState()) {
                is ResState.Success -> {
                    res.data?.run {
                        userSilenceState = this
                    }
                }

                else -> {

                }
            }
        }, {
        }, {
        }, false, false)
    }

    //获取回复列表
    private fun getReplyCommentList(
        cid: Long,
        cPage: Int,
        position: Int,
        parentData: SportComment?
    ) {

        // Replies are fetched as comments whose target is the parent comment id with targetType 8,
        // and no sort parameter is sent.
        val map = hashMapOf<String, String>().apply {
            this["commentType"] = "4"
            this["page"] = cPage.toString()
            this["size"] = size.toString()
            this["targetId"] = cid.toString()
            this["targetType"] = "8"
        }
        HashMap<String, Boolean>()
        launch(access@{
            val resultListState =
                if (!isLogin()) {
                    sportVideoCommentRepository.getSportCommentList(map)
                } else {
                    sportVideoCommentRepository.getLoginSportCommentList(map)
                }

            //请求成功
            if (resultListState is ResState.Success) {
                val resultList = resultListState.data?.rows
                // The requested page is stored on any success; the block below lowers it again
                // when no rows came back.
                replyPageArrayMap[parentData?.id] = cPage
                // Same last-page test as in getList, applied to this reply page.
                val isNoMore = resultListState.data?.pages ?: 0 <= resultListState.data?.page ?: 0
                if (!resultList.isNullOrEmpty()) {
                    val dataList = ArrayList<MultipleSportCommendItem>()
                    resultList.forEach { item ->
                        //跳过已展示的回复
                        if (!localData.contains(item.id)) {
                            dataList.add(
                                MultipleSportCommendItem(
                                    1,
                                    parentData = parentData,
                                    childData = item
                                )
                            )
                        }
                    }
                    // When every returned reply was already shown, nothing is posted and the
                    // stored page is left at cPage.
                    if (dataList.isNotEmpty()) replyMoreLiveData.postValue(
                        SportCommentReplyTemp(
                            position,
                            dataList[0],
                            dataList,
                            isNoMore
                        )
                    )
                    // Returning here skips the rollback below, which applies only when the server
                    // returned no rows.
                    return@access
                }
                //没有数据，页码回退
                if (replyPageArrayMap.containsKey(parentData?.id)) {
                    // Stepping back to cPage - 1 makes the next loadItemMore request this same
                    // page again.
                    replyPageArrayMap.put(parentData?.id, cPage - 1)
                }
            } else if (resultListState is ResState.Error) {
                // A failed reply request only shows a toast, and the stored page is left
                // untouched.
                toastStr.postValue(resultListState.exception.msg)
            }

        }, {

        }, {
        })
    }

    //回复更多
    fun loadItemMore(bean: MultipleSportCommendItem, position: Int) {
        // The first call for a comment stores and requests page 1; later calls request the stored
        // page plus one, e.g. stored 2 leads to page 3.
        var index: Int
        if (replyPageArrayMap.containsKey(bean.parentData?.id)) {
            index = replyPageArrayMap[bean.parentData?.id]?.plus(1) ?: 1
        } else {
            index = 1
            replyPageArrayMap[bean.parentData?.id] = 1
        }
        // The parent id is asserted non-null here, so a row without a parentData id throws.
        getReplyCommentList(bean.parentData?.id!!, index, position, bean.parentData)
    }

    /**
     * 加载更多
     */
    fun onLoadMore(sort: Int) {
        // onLoadMore must set isFirst before the increment because getList reads it to choose the
        // target LiveData and how to roll the page back.
        isFirst = false
        page += 1
        getList(targetId, sort = sort)
    }

    /**
     * 刷新
     */
    override fun onRefresh(sort: Int) {
        // A refresh always restarts from page 1, whatever page load-more had reached.
        isFirst = true
        page = 1
        getList(targetId, sort = sort)
    }

    //一键登录
    override fun oneKeyLogin(context: FragmentActivity, callback: () -> Unit) {
        // Logged-in users get the callback at once, and no login observer is registered.
        if (isLogin()) {
            callback.invoke()
            return
        }
        // A random positive tag passed to the login flow, so only the login_success event carrying
        // this same value triggers this callback.
        val requestCode = Random(System.currentTimeMillis().toInt()).nextInt().absoluteValue + 1
        // The observer is bound to the activity's lifecycle and ignores login events posted with
        // other request codes.
        LiveDataBus.get().with("login_success", Int::class.java)
            .observe(context) {
                if (it != null && it == requestCode) {
                    callback?.invoke()
                }
            }
        LoginModelModel.instance.oneKeyLogin(context, requestCode)
    }

    //处理评论后的回调
    fun processSaveComment(
        state: ResState<String>,
        isReply: Boolean,
        content: String?,
        imgUrl: String?,
        itemComment: MultipleSportCommendItem?,
        replyPosition: Int?,
        dataList: List<MultipleSportCommendItem>?
    ) {
        // A successful save returns the new comment id as a string, and a SportComment is built
        // locally from it and from the current user so the list can show it without reloading.
        if (state is ResState.Success) {
            val commentId = state.data
            // The image entry is only created when an uploaded image URL was passed in.
            val imageList = if (imgUrl.isNullOrEmpty()) null else mutableListOf(
                SportCommentImg(
                    0, imgUrl, 0, 0
                )
            )
            val user = UserManager.getUser()
            // The creation time is the device's current time, not a server value.
            val comment = SportComment(
                null,
                4,
                content,
                System.currentTimeMillis(),
                null,
                commentId?.toLong(),
                imageList,
                0,
                null,
                null,
                user?.nickname,
                0,
                null,
                0,
                0,
                null,
                user?.uid,
                user?.userImg
            )
            //发表评论
            if (!isReply) {
                //评论
                saveLiveData.postValue(
                    MultipleSportCommendItem(
                        0,
                        parentData = comment
                    )
                )
            } else {
                // Finds the first row whose parent id matches the comment being replied to; e.g.
                // rows for comments A,A,B,B with a reply to B give 2, and the value stays 0 if no
                // row matches or dataList is null.
                var newReplyPosition = 0
                //回复评论我需要找到它父的index
                dataList?.let {
                    for (index in it.indices) {
                        val itemParent = it[index]
                        if (itemParent.parentData?.id == itemComment?.parentData?.id) {
                            newReplyPosition = index
                            break
                        }
                    }
                }
                // Type 0 means the reply answers the comment itself; type 1 answers another reply
                // and also records that reply's author; any other type posts nothing.
                when (itemComment?.itemType) {
                    0 -> {//回复父
                        //更新回复列表的增加回复
                        saveItemReplyLiveData.postValue(
                            SportCommentReplyTemp(
                                replyPosition!!,
                                MultipleSportCommendItem(
                                    1,
                                    parentData = itemComment.parentData,
                                    childData = comment
                                ),
                                position = newReplyPosition
                            )
                        )

                    }

                    // replyPosition is asserted non-null in both branches, so reply saves must
                    // pass a position.
                    1 -> {//回复回复
                        //更新回复列表的增加回复
                        comment.replyUserInfo = SportCommentReplyUserInfo(
                            itemComment.childData?.nickname,
                            itemComment.childData?.uid,
                            itemComment.childData?.userImg,
                            null
                        )
                        // Same message as the type-0 branch; only the attached replyUserInfo
                        // differs.
                        saveItemReplyLiveData.postValue(
                            SportCommentReplyTemp(
                                replyPosition!!,
                                MultipleSportCommendItem(
                                    1,
                                    parentData = itemComment.parentData,
                                    childData = comment
                                ),
                                position = newReplyPosition

                            )
                        )
                    }

                }
            }
        } else if (state is ResState.Error) {
            // Any save failure only shows the server message, and no row is added.
            toastStr.postValue(state.exception.msg.toString())
        }
    }

    /**
     * 保存评论
     * @param content 评论内容
     * @param imgPath 评论图片
     * @param type 评论类型 1.评论 其它为回复
     * @param item 体育评论信息
     * @param position 位置
     * @param cid 回复时的目标id
     */
    fun saveComment(
        content: String?, imgPath: String?, type: Int, item: MultipleSportCommendItem? = null,
        position: Int? = null,
        cid: Long? = null,
        replyPId: Long? = null,
        dataList: List<MultipleSportCommendItem>? = null
    ) {
        //判断禁言
        if (userSilenceState) {
            // Silenced users are stopped before any request or analytics event is sent.
            toastCenterStr.postValue(
                DqApplication.instance.getString(R.string.bullet_chat_silence_toast)
            )
            return
        }
        if (content.isNullOrEmpty() && imgPath.isNullOrEmpty()) {
            // Assigned with value rather than postValue, so this path expects to be called on the
            // main thread.
            toastStr.value = DqApplication.instance.getString(R.string.sport_video_comment_tip)
            return
        }

        //评论统计
        UMEventUtil.SportsFragmentEvent(7)

        launch(access@{
            // Type 1 posts a top-level comment on targetId with targetType 7; any other type posts
            // a reply on cid (or 0) with targetType 8, and that 8 is what processSaveComment
            // receives as isReply.
            val commentReplytype = if (type == 1) 7 else 8
            val newTargetId = if (type == 1) targetId else (cid ?: 0L)
            val saveSportCommentParams = SaveSportCommentBody(
                4, content, targetId,
                replyPId,
                null,
                newTargetId,
                commentReplytype,
                null
            )

            // Without an image the comment is saved in one request; with an image the upload must
            // succeed first so its id can be attached.
            if (imgPath.isNullOrEmpty()) {
                val state = sportVideoCommentRepository.saveSportComment(
                    saveSportCommentParams
                )
                processSaveComment(
                    state, commentReplytype == 8, content, null, item, position, dataList
                )
            } else {
                // The upload and the save run one after the other inside the same coroutine.
                val res = saveImg(imgPath)
                if (res is ResState.Success) {
                    val resSaveImgBean = res.data
                    val images = ArrayList<CommentImage>()
                    // If the upload succeeds but returns no data, neither the save nor a message
                    // follows.
                    if (resSaveImgBean != null) {
                        images.add(
                            CommentImage(
                                resSaveImgBean.imgId, 0, 112, 84
                            )
                        )
                        // The uploaded image's id is what goes into the request, while its URL is
                        // only used for the local row.
                        saveSportCommentParams.images = images
                        val state = sportVideoCommentRepository.saveSportComment(
                            saveSportCommentParams
                        )
                        processSaveComment(
                            state,
                            commentReplytype == 8,
                            content,
                            resSaveImgBean.imgUrl,
                            item,
                            position,
                            dataList
                        )
                    }
                } else if (res is ResState.Error) {
                    // A failed upload shows its message, and the comment text is not sent.
                    toastStr.postValue(res.exception.msg.toString())
                }
            }
        }, {

        }, {
        })
    }

    /**
     * 点赞或取消点赞
     * */
    fun saveCommentThumbsUpLog(position: Int, cid: Long?, isPraise: Boolean) {
        // A null cid does nothing and posts no state.
        cid?.let {
            val params = hashMapOf<String, String>()
            params["cid"] = cid.toString()
            // The requested state is sent as "1" to like and "0" to remove the like.
            params["status"] = if (isPraise) "1" else "0"
            launch(access@{
                val resultDataState = detailNavCommentsRepository.saveCommentThumbsUpLog(params)
                val dataModel = HashMap<String, Any>()
                dataModel["position"] = position
                dataModel["cid"] = cid

                // Both outcomes post the same map, so observers must check "result" before reading
                // "isPraise".
                if (resultDataState is ResState.Success) {
                    dataModel["isPraise"] = isPraise
                    dataModel["result"] = true
                    refreshPraiseStateLiveData.postValue(dataModel)
                } else if (resultDataState is ResState.Error) {
                    dataModel["result"] = false
                    refreshPraiseStateLiveData.postValue(dataModel)
                }
            }, {
            }, {
            }, false)
        }
    }


    //保存图片
    suspend fun saveImg(path: String): ResState<SportCommentImgBean> {
        //图片数据
        val imageMultiBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)

        //文件路径
        val file = File(path)
        // The file is sent under the form field "image" with its own file name as the part's
        // filename.
        val fileName = file.name
        val fileRequestBody: RequestBody = RequestBodyUtils.getRequestBody(file)

        //图片文件参数
        val filePart = "image"
        imageMultiBody.addFormDataPart(filePart, fileName, fileRequestBody)

        val imageMultiBuild = imageMultiBody.build()

        // Returns the upload state instead of handling it, so saveComment decides what happens on
        // failure.
        return sportVideoCommentRepository.saveSportCommentImg(imageMultiBuild)
    }
}
