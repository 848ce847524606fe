/*
 * Backs a cricket match comment list: it loads paged top-level comments, flattens each comment and
 * its inline replies into typed rows (0 comment, 1 reply, 2 more-replies, 3 closing row) and posts
 * them to LiveData. onRefresh and onLoadMore set the shared page and isFirst state before getList
 * runs, and getList steps page back when a load-more brings nothing or fails. Extra replies are
 * paged per parent comment through replyPageArrayMap, skipping reply ids already shown inline.
 * Saving runs a silence check, an optional image upload through saveImg, then the save request,
 * and processSaveComment builds the new row locally.
 */
package com.nornelix.daqiandy.ui.sportcircketdetail.frg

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
import com.nornelix.daqiandy.ui.sportvideo.frg.SportCommentModel
import com.nornelix.daqiandy.ui.sportvideo.frg.SportVideoCommentRepository
import com.nornelix.daqiandy.utils.RequestBodyUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import user.UserManager
import okhttp3.MultipartBody
import java.io.File
import kotlin.random.Random

/**
 * Implements SportCommentModel, so targetId, the comment LiveData fields, getUserVoiceState,
 * onRefresh and oneKeyLogin are overrides used through that interface.
 */
class CricketChatViewModel : BaseViewModel(), SportCommentModel {
    /**
     * Target of the top-level list on refresh and load-more, and sent as targetId in every saved
     * comment body.
     */
    override var targetId: Long = 0
    /**
     * Set only by getUserVoiceState; while true, saveComment shows the silence toast and returns
     * before any request.
     */
    var userSilenceState = false
    private val detailNavCommentsRepository: DetailNavCommentsRepository by lazy {
        DetailNavCommentsRepository()
    }
    val sportVideoCommentRepository by lazy { SportVideoCommentRepository() }
    private val settingRepository: SettingRepository by lazy {
        SettingRepository()
    }
    /**
     * One-based page of top-level comments: onRefresh resets it to 1, onLoadMore raises it before
     * the request, and getList lowers it again when a load-more is empty or fails, so the next
     * load-more retries the same page.
     */
    var page = 1
    var size =10
    /**
     * Ids of replies already shown through firstReplyLog; getReplyCommentList leaves these out so
     * an expanded thread does not show them twice.
     */
    var localData = HashSet<Long>()

    /**
     * Chooses the target of getList: true replaces the list through commentsLiveData, false
     * appends through loadMoreLiveData; it also picks the key used in refreshAndMoreLiveData.
     */
    var isFirst: Boolean = true
    var noMoreDataMutableLiveData = MutableLiveData<Boolean>()
    /**
     * Each posted map holds the STATE_REFRESH or STATE_MORE name mapped to whether that load
     * succeeded.
     */
    var refreshAndMoreLiveData = MutableLiveData<HashMap<String, Boolean>>()
    override var commentsLiveData = MutableLiveData<MutableList<MultipleSportCommendItem>>()
    override var loadMoreLiveData = MutableLiveData<MutableList<MultipleSportCommendItem>>()

    var refreshPraiseStateLiveData = MutableLiveData<HashMap<String, Any>>()
    override var saveLiveData = MutableLiveData<MultipleSportCommendItem>()

    var saveItemReplyLiveData = MutableLiveData<SportCommentReplyTemp>()


    /**
     * Last reply page loaded for each parent comment id; the key is nullable because comment ids
     * are nullable.
     */
    var replyPageArrayMap = ArrayMap<Long?, Int>()
    var replyMoreLiveData = MutableLiveData<SportCommentReplyTemp>()
    var noMoreReplyDataLiveData = MutableLiveData<Int>()
    /**
     * targetType defaults to 9 for top-level comments, while reply lists use 10; commentType is
     * always "5".
     */
    fun getList(targetId: Long, targetType : Int = 9, sort:Int = 1) {
        val param = HashMap<String, String>()
        param["commentType"] = "5"
        param["page"] = page.toString()
        param["size"] = size.toString()
        param["sort"] = sort.toString()
        param["targetId"] = targetId.toString()
        param["targetType"] = targetType.toString()
        val stateMap = HashMap<String, Boolean>()
        launch({
            val state =  if (!isLogin()) {
                sportVideoCommentRepository.getSportCommentList(param)
            }else{
                sportVideoCommentRepository.getLoginSportCommentList(param)
            }
            if (state is ResState.Success) {
                val data = state.data?.rows
                if (!data.isNullOrEmpty()) {
                    val list = arrayListOf<MultipleSportCommendItem>()
                    // Example: a comment with replyCount 3 and two firstReplyLog entries gives
                    // rows 0,1,1,2,3, while a comment with no inline replies gives rows 0,3.
                    state.data?.rows!!.forEach { comment ->
                        list.add(MultipleSportCommendItem(0, parentData = comment, null))
                        var replyList = comment.firstReplyLog
                        if (!replyList.isNullOrEmpty()) {
                            for (replyData in replyList) {
                                list.add(MultipleSportCommendItem(1, parentData = comment, replyData))
                                replyData.id?.let { id ->
                                    localData.add(id)
                                }
                            }
                            var replyCount =comment.replyCount?:0
                            // A null replyCount counts as 0, so the more-replies row appears only
                            // when the server count is above 2.
                            if (replyCount > 2) {
                                list.add(MultipleSportCommendItem(2, parentData = comment))
                            }
                            list.add(MultipleSportCommendItem(3, parentData = comment, null))
                        } else {
                            list.add(MultipleSportCommendItem(3, parentData = comment, null))
                        }

                    }
                    if (isFirst) {
                        commentsLiveData.postValue(list)
                    } else {
                        loadMoreLiveData.postValue(list)
                    }

                }
                // On load-more the page is stepped back so the same page is asked for again; on
                // refresh an empty list is posted so old rows are cleared.
                if (data.isNullOrEmpty()) {
                    if (!isFirst) {
                        page--
                    } else {
                        commentsLiveData.postValue(arrayListOf())
                    }
                }
                // Marked successful for any Success, even when no rows came back.
                if (isFirst) {
                    stateMap[RefreshAndMore.STATE_REFRESH.name] = true
                } else {
                    stateMap[RefreshAndMore.STATE_MORE.name] = true
                }
                // Example: pages 3 and page 3 gives true; if both are missing, 0 <= 0 also gives
                // true.
                if ((state.data?.pages ?: 0) <= (state.data?.page ?: 0)) {
                    noMoreDataMutableLiveData.postValue(true)
                } else {
                    noMoreDataMutableLiveData.postValue(false)
                }
                // Broadcasts the total comment count on "sport_comment_number", using 0 when total
                // is missing.
                LiveEventBus.get<SportCommentCountEvent>("sport_comment_number").post(
                    SportCommentCountEvent(state.data?.total?:0L)
                )
            } else if (state is ResState.Error) {
                toastStr.postValue(state.exception.msg)
                if (!isFirst) {
                    page--
                    stateMap[RefreshAndMore.STATE_MORE.name] = false
                } else {
                    stateMap[RefreshAndMore.STATE_REFRESH.name] = false
                }
            }
        }, {
            // Same rollback as the Error branch, in the second block passed to launch.
            if (!isFirst) {
                page--
                stateMap[RefreshAndMore.STATE_MORE.name] = false
            } else {
                stateMap[RefreshAndMore.STATE_REFRESH.name] = false
            }
        }, {
            // If the state was neither Success nor Error, the posted map is empty.
            refreshAndMoreLiveData?.postValue(stateMap)
        })
    }

    /**
     * get user voice state
     */
    override fun getUserVoiceState() {
        // Without a login the request is skipped and userSilenceState keeps its current value.
        if (!isLogin()) {
            return
        }

        launch({
            val state = settingRepository.getUserVoiceState()
            if (state is ResState.Success) {
                state.data?.let {
                    userSilenceState = it
                }
            }
        }, {

        }, {

        }, false, false)
    }

    /**
     * Requests page cPage of replies to comment cid with targetType 10, and on success posts a
     * SportCommentReplyTemp holding the row position, the first new row, all new rows and a
     * last-page flag computed as in getList.
     */
    private fun getReplyCommentList(cid: Long, cPage: Int, position: Int,parentData:SportComment?) {  //parentData主评论
        val param = HashMap<String, String>()
        val phoneParam = HashMap<String, String>()
        param["commentType"] = "5" //评论回复类型
        //公共参数
        param["page"] = cPage.toString()
        param["size"] = size.toString()
        param["targetId"] = cid.toString()
        param["targetType"] = "10"
        launch({
            var state =if(!isLogin()){
                sportVideoCommentRepository.getSportCommentList(param)
            }else{
                sportVideoCommentRepository.getLoginSportCommentList(param)
            }
            if (state is ResState.Success) {
                val data = state.data?.rows
                // The page is stored before the rows are checked, so it is recorded even when
                // every row is filtered out.
                replyPageArrayMap[parentData?.id] = cPage
                if (!data.isNullOrEmpty()) {
                    val list = arrayListOf< MultipleSportCommendItem>()
                    for (commentData in data) {
                        if (!localData.contains(commentData.id)) {
                            list.add(MultipleSportCommendItem(1, parentData =parentData, childData = commentData))
                        }
                    }
                    // If every reply was already shown inline, nothing is posted, though the
                    // stored page still moves forward.
                    if (list.isNotEmpty()) {
                        val replyTemp = SportCommentReplyTemp(position,list.get(0),list,(state.data?.pages ?: 0) <= (state.data?.page ?: 0))
                        replyMoreLiveData.postValue(replyTemp)
                    }
                }else{
                    // Example: with 2 stored, a request for page 3 stores 3, then comes back empty
                    // and stores 2 again, so the next loadItemMore retries page 3.
                    if(replyPageArrayMap.containsKey(parentData?.id)){
                        replyPageArrayMap[parentData?.id] = cPage-1  //nothing loaded, step the stored page back
                    }
                }
            } else if (state is ResState.Error) {
                toastStr.postValue(state.exception.msg)
            }
        }, {

        }, {

        })
    }

    /**
     * loadItemMore,category reply level two onBind loadmore
     * */
     fun loadItemMore(bean: MultipleSportCommendItem, position: Int){
        // Asks for the page after the stored one; with no stored entry it stores 1 and asks for
        // page 1, whose inline replies are then filtered out by localData. Example: stored 2 gives
        // a request for page 3.
        var nextPage = 0
        var cid = 0L
        if (replyPageArrayMap.containsKey(bean.parentData?.id)) {
            nextPage = (replyPageArrayMap[bean.parentData?.id]?:0) + 1
        } else {
            nextPage = 1
            replyPageArrayMap.put(bean.parentData?.id,nextPage)
        }
        // Throws if the parent comment has no id.
        cid = bean.parentData?.id!!
        getReplyCommentList(cid, nextPage,  position, bean.parentData)
    }

    fun onLoadMore(sort:Int) {
        isFirst = false
        page++
        getList(targetId,sort = sort)
    }

    override fun onRefresh(sort:Int) {
        isFirst = true
        page = 1
        getList(targetId,sort = sort)
    }

    /**
     * Runs the callback at once when logged in. Otherwise it picks a random token, watches
     * "login_success" for the activity's lifetime and runs the callback only when the posted value
     * equals that token, so a login started elsewhere does not trigger it.
     */
    override fun oneKeyLogin(context: FragmentActivity, callback: () -> Unit){
        if (isLogin()){
            callback.invoke()
            return
        }
        // 一键登录
        val ra = Math.abs(Random(System.currentTimeMillis().toInt()).nextInt()) + 1
        LiveDataBus.get().with("login_success", Int::class.java)
            .observe(context, {
                if (it != null && it == ra) {
                    callback.invoke()
                }
            })
        LoginModelModel.instance.oneKeyLogin(context, ra)
    }

    /**
     * type 1 saves a top-level comment (targetType 9, tId = targetId); any other type saves a
     * reply (targetType 10, tId = cid or 0). item, position and dataList are only passed on to
     * processSaveComment.
     */
    fun saveComment(content: String?, imgPath: String?, type: Int,item:MultipleSportCommendItem? = null,position:Int? =null, cid:Long? =null,replyPId:Long? =null,dataList:MutableList<MultipleSportCommendItem>? = null) { //content is comment,imgPath is local img path
        //禁言拦截
        if (userSilenceState) {
            toastCenterStr.postValue(DqApplication.getInstance().getString(R.string.bullet_chat_silence_toast))
            return
        }
        if (content.isNullOrEmpty()&&imgPath.isNullOrEmpty()) {
            // Sets value directly rather than posting it, so this path has to run on the main
            // thread.
            toastStr.value = DqApplication.getInstance().getString(R.string.sport_video_comment_tip)
            return
        }

        // The analytics event fires only after both checks have passed.
        UMEventUtil.SportsFragmentEvent(7)

        launch({
            val targetType = if(type==1){
                9
            }else{
                10
            }
            val tId=    if(type == 1) {
                targetId
           }else{
               cid?:0L
           }
            // images starts as null and is set only after an image upload succeeds.
            val commentBody = SaveSportCommentBody(5, content, targetId, replyPId, null, tId, targetType, null)
            if (imgPath.isNullOrEmpty()){
                val state = sportVideoCommentRepository.saveSportComment(commentBody)
                processSaveComment(state, targetType == 10, content,null,item,position,dataList)
            }else{
                //有上传的图片则开始上传
                val imgState = saveImg(imgPath)
                if (imgState is ResState.Success) {
                    val imgUrlBean = imgState.data
                    imgUrlBean?.apply {
                        // The uploaded image goes in with index 0 and a fixed 112 by 84 size.
                        commentBody.images = mutableListOf(CommentImage(imgUrlBean.imgId, 0, 112, 84))
                        val state = sportVideoCommentRepository.saveSportComment(commentBody)
                        processSaveComment(state, targetType == 10, content, imgUrlBean.imgUrl,item,position,dataList)
                    }
                } else if (imgState is ResState.Error) {
                    toastStr.postValue("${imgState.exception.msg}")
                }
            }


        }, {

        }, {

        })
    }

    /**
     * On success it builds a local SportComment from the sent content, the id in state.data, the
     * current time and the current user's nickname, uid and avatar, so the new row appears without
     * a reload; toLong throws if the returned data is not numeric.
     */
    fun processSaveComment(state: ResState<String>, isReply: Boolean, content: String?,imgUrl:String?,itemComment:MultipleSportCommendItem?,replyPosition:Int?,dataList:MutableList<MultipleSportCommendItem>?) {
        if (state is ResState.Success) {
            var newItemReplyPosition = 0
            var imgList = mutableListOf<SportCommentImg>()
            // The list is always built but attached only when imgUrl is not empty.
            imgList.add(SportCommentImg(0,imgUrl,0,0)) //if imgurl isn't null, add this
            val user = UserManager.getUser()
            //construct the local SportComment for the comment just saved
            var sportComment = SportComment(
                null,
                4,
                content,//content
                System.currentTimeMillis(),
                null,
                state.data?.toLong(),/*id*/
                if (imgUrl.isNullOrEmpty()) null else imgList,//images
                0,
                null,
                null,
                user?.nickname,//nickname
                0,
                null,
                0,
                0,
                null,
                user?.uid,//sender uid
                user?.userImg)
        //if saves level one sport comment,construct adapter multiple data, and update then notify it
            if (!isReply) {
                saveLiveData.postValue(MultipleSportCommendItem(0, parentData = sportComment))
            } else {
                // Finds the first row in dataList whose parent id matches that of the replied-to
                // item; the index stays 0 if no row matches or the list is empty.
                if(!dataList.isNullOrEmpty()) {
                    for (i in 0 until dataList?.size!!) {
                        val item = dataList.get(i)
                        if (item.parentData?.id == itemComment?.parentData?.id) {
                            newItemReplyPosition = i
                            break
                        }
                    }
                }
                // Type 0 means a reply to the main comment, and type 1 means a reply to a reply,
                // which also records the replied user's details; for other types nothing is
                // posted. replyPosition must be non-null here.
                if(itemComment?.itemType == 0) {
                    saveItemReplyLiveData.postValue(SportCommentReplyTemp(replyPosition!!, MultipleSportCommendItem(1, parentData = itemComment?.parentData,childData = sportComment),null,null,newItemReplyPosition))
                }else if(itemComment?.itemType == 1){
                    //item is reply the level two
                    sportComment.replyUserInfo = SportCommentReplyUserInfo(itemComment?.childData?.nickname,itemComment?.childData?.uid,itemComment?.childData?.userImg,null)
                    saveItemReplyLiveData.postValue(SportCommentReplyTemp(replyPosition!!, MultipleSportCommendItem(1, parentData = itemComment?.parentData,childData = sportComment),null,null,newItemReplyPosition))
                }
            }
        } else if (state is ResState.Error) {
            toastStr.postValue(state.exception.msg.toString())
        }
    }

    /**
     * Sends status "1" to like and "0" to unlike; a null cid sends nothing. isPraise is only in
     * the result map on success, so observers should check "result" first.
     */
    fun saveCommentThumbsUpLog(position: Int, cid: Long?, isPraise: Boolean){
     if(cid != null && cid is Long){
         var param= HashMap<String,String>()
         param.put("cid",cid.toString())
         param["status"] = if (isPraise) "1" else "0"
         launch({
             val state = detailNavCommentsRepository.saveCommentThumbsUpLog(param)
             var result = HashMap<String,Any>()
             result.put("position",position)
             result.put("cid",cid)
             if( state is ResState.Success){
                 result.put("isPraise",isPraise)
                 result.put("result",true)
                 refreshPraiseStateLiveData.postValue(result)
             }else if( state is ResState.Error) {
                 result.put("result",false);
                 refreshPraiseStateLiveData.postValue(result)
             }
         }, {

         }, {

         }, false)
     }
    }

    /**
     * Uploads the file at path as a single multipart form part named "image" with its file name,
     * and returns the repository's result.
     */
    suspend fun saveImg(path: String): ResState<SportCommentImgBean?> {
        val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val image: File = File(path)
        val imageName: String = image.getName()
        val imageFile = RequestBodyUtils.getRequestBody(image)
        multipartBodyBuilder.addFormDataPart("image", imageName, imageFile)
        //创建完整的请求体
        val requestBody = multipartBodyBuilder.build()
        return sportVideoCommentRepository.saveSportCommentImg(requestBody)
    }
}
