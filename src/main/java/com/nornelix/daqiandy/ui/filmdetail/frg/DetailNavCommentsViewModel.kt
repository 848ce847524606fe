/*
 * Loads a film's comments page by page, records comment praise, opens a commenter's personal page
 * and gates actions behind one-key login. refresh and loadMore both go through getCommentList,
 * which calls the repository and publishes rows, paging state and completion through LiveData for
 * the fragment to observe. The shared page field changes only after a successful load, so a failed
 * loadMore asks for the same next page again.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.bean.FilmCommentBean
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.ui.personal.PersonalHomePageActivity
import com.jeremyliao.liveeventbus.LiveEventBus

import user.UserManager

import kotlin.math.abs
import kotlin.random.Random

class DetailNavCommentsViewModel : BaseViewModel() {
    private val detailNavCommentsRepository: DetailNavCommentsRepository by lazy {
        DetailNavCommentsRepository()
    }

    private val START_PAGE = 1
    /**
     * Last successfully loaded page. loadMore asks for page + 1, and refresh resets it to
     * START_PAGE.
     */
    private var page = START_PAGE

    fun setPage(page: Int){
        this.page = page
    }

    fun getPage() : Int{
        return page
    }

    var refreshDataLiveData = MutableLiveData<MutableList<FilmCommentBean>?>()
    var addDataLiveData = MutableLiveData<MutableList<FilmCommentBean>?>()
    var refreshStateLiveData = MutableLiveData<Boolean>()
    var hasMoreLiveData = MutableLiveData<Boolean>()
    var refreshPraiseStateLiveData = MutableLiveData<java.util.HashMap<String, Any>?>()

    /**
     * A null uid does nothing. Mode 1 is passed only when a logged-in user taps their own avatar.
     * Logged-out users and other commenters get mode 0.
     */
    fun clickHeadImg(context: Context, position: Int, data: MutableList<FilmCommentBean>){
        data[position].uid?.let {uid->
            if (!isLogin()){
                PersonalHomePageActivity.open(context, 0, uid.toLong())
            }else{
                val user = UserManager.getUser()
                if(user != null && uid.toLong() == user.uid){
                    PersonalHomePageActivity.open(context, 1, uid.toLong())
                }else{
                    PersonalHomePageActivity.open(context, 0, uid.toLong())
                }
            }
        }
    }

    /**
     * A random request code tags this login attempt, so the observer runs the callback only for a
     * login_success event carrying that code. The observer is registered before login starts so
     * the event cannot arrive unheard, and it is tied to the activity's lifecycle.
     */
    fun oneKeyLogin(context: FragmentActivity, callback: () -> Unit){
        if(isLogin()){
            callback()
        }else{
            val random = Random(System.currentTimeMillis().toInt())
            val requestCode = abs(random.nextInt()) + 1
            LiveDataBus.get().with("login_success", Int::class.java).observe(context){
                if(it != null && it == requestCode){
                    callback()
                }
            }
            LoginModelModel.instance.oneKeyLogin(context, requestCode)
        }
    }

    /**
     * A null cid sends nothing. The posted map carries position, cid and result, but isPraise only
     * on success. A failure that lands in launch's error block posts nothing here.
     */
    fun saveCommentThumbsUpLog(position: Int, cid: Long?, isPraise: Boolean){
        cid?.let {cId->
            val params = HashMap<String, String>()
            params["cid"] = cId.toString()
            params["status"] = if(isPraise) "1" else "0"
            launch({
                when(val result = detailNavCommentsRepository.saveCommentThumbsUpLog(params)){
                    is ResState.Success -> {
                        val data = HashMap<String, Any>()
                        data["position"] = position
                        data["cid"] = cId
                        data["isPraise"] = isPraise
                        data["result"] = true
                        refreshPraiseStateLiveData.postValue(data)
                    }
                    is ResState.Error -> {
                        val data = HashMap<String, Any>()
                        data["position"] = position
                        data["cid"] = cId
                        data["result"] = false
                        refreshPraiseStateLiveData.postValue(data)
                    }
                    else -> {}
                }
            }, {

            }, {
            }, false)
        }
    }

    /**
     * Example: with page 3 this requests page 4, and page becomes 4 only if that request succeeds.
     */
    fun loadMore(mid: Long, sort: Int){
        getCommentList(mid, page + 1, sort)
    }
    fun refresh(mid: Long, sort: Int){
        getCommentList(mid, START_PAGE, sort)
    }
    /**
     * 查询评论列表
     */
    private fun getCommentList(mid: Long, cPage: Int, sort: Int){
        launch({
            val params = HashMap<String, String>()
            params["mid"] = mid.toString()
            params["page"] = cPage.toString()
            params["size"] = 20.toString()
            params["sort"] = sort.toString()
            // Logged-out users fetch through getCommentList and logged-in users through
            // postCommentList.
            val result = if(!isLogin()){
                detailNavCommentsRepository.getCommentList(params)
            }else{
                detailNavCommentsRepository.postCommentList(params)
            }
            when(result){
                is ResState.Success -> {
                    val pageBean = result.data
                    val rows = pageBean?.rows
                    // Page is set to the requested page before the check below, so that check
                    // tells a refresh apart from an appended page.
                    page = cPage
                    // An empty appended page posts no rows. On refresh an empty page clears the list.
                    if(page == START_PAGE){
                        refreshDataLiveData.postValue(rows?.toMutableList() ?: mutableListOf())
                        // The comment total is broadcast only on refresh. It may be null if the
                        // response has no page body.
                        LiveEventBus.get<Long>("movie_comment_num_changed").post(pageBean?.total)

                    } else if(!rows.isNullOrEmpty()){
                        addDataLiveData.postValue(rows.toMutableList())
                    }
                    val currentPage = pageBean?.page
                    val totalPage = pageBean?.pages
                    // Example: page 2 of 5 posts true, page 5 of 5 posts false, and a missing page
                    // or page count posts false.
                    if(currentPage != null && totalPage != null){
                        if(currentPage < totalPage){
                            hasMoreLiveData.postValue(true)
                        } else{
                            hasMoreLiveData.postValue(false)
                        }
                    }else{
                        hasMoreLiveData.postValue(false)
                    }
                    // Tells the UI that the refresh or load finished successfully, whatever rows
                    // came back.
                    refreshStateLiveData.postValue(true)
                }
                is ResState.Error -> {
                    toastStr.postValue(result.exception.msg)
                    refreshStateLiveData.postValue(false)
                }
                else -> {}
            }
        }, {
            // An exception thrown in the block ends the load as failed and shows no toast.
            refreshStateLiveData.postValue(false)
        }, {
        }, false)
    }
}
