/*
 * A coin-reward treasure-box widget that repeatedly counts down, then shakes and becomes
 * clickable, then opens with a coin pop-up, and starts another interval while remaining times are
 * above zero. A TreasureBoxViewCountDownTimer reports each tick and its finish back through the
 * listener methods at the end: ticks store the remaining millis in mCurrentTime and drive the
 * visuals, and finish advances mCurrentStatus. mCurrentStatus records which phase is shown, while
 * mCurrentActionStatus separately records whether the timer is running or paused. initAllParams
 * can replace the constructor defaults before start, clickCallBack reports a claimed reward, and
 * onPauseCountDown/onResumeCountDown bracket video pauses.
 */
package com.nornelix.daqiandy.widgets

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.databinding.LayoutTreasureBoxViewBinding
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class TreasureBoxView :FrameLayout, TreasureBoxViewCountDownTimerListener {


    companion object {
        const val ON_INITED_UNSTART = 100 //初始化完成 但是没有开始
        const val ON_RESUMEING = 200 //开始job
        const val ON_PAUSEING = 300 //暂停job
        const val INIT_STATUS = 0  // 初始态
        const val CAN_RECEIVER_COINS_STATUS = 2 // 可以领取啦
        const val RECEIVER_COINS_SUCCESS_STATUS = 3 // 领取到啦
        /**
         * Companion vars are shared by every instance of this view; in this class they are only
         * written by initAllParams.
         */
        var HAS_TIME: Int = 0
        var REWARD_CONIS: Long = 0
    }


    var mContext: Context
    /**
     * All durations below are in milliseconds; the constructor defaults are 15000, 15000, 30000
     * and 10000.
     */
    private var mFirstCountDown: Long = 0 //15
    private var mCanClickCountDown: Long = 0 //15
    var mIntervalAllTimes: Long = 0 //30
    /**
     * initAllParams never changes this, so the bottom progress window stays 10000 ms.
     */
    private var mDisappearTimes: Long = 0 //10
    /**
     * Remaining millis from the latest tick, used to rebuild the timer after a pause; 0 means no
     * countdown is in progress.
     */
    var mCurrentTime: Long = 0
    var mCurrentStatus: Int = INIT_STATUS
    var mCurrentActionStatus: Int = ON_INITED_UNSTART // 当前job的状态
    var mHasTimes: Int = 0 // 当前剩余次数
    var mRewardCoins: Long = 0 // 打开后奖励的金币
    var mTreasureBoxViewCountDownTimer: TreasureBoxViewCountDownTimer? = null
    var mLayoutTreasureBoxViewBinding: LayoutTreasureBoxViewBinding? = null
    /**
     * When true, the interval after an open is deferred to onResumeCountDown instead of starting
     * from newIntervalCountDown.
     */
    var mClickOnVideoIsPause = false // 当前是播放状态还是在停止状态,
    var mTreasureBoxViewListener : TreasureBoxViewListener? = null
    var hasInitParams: Boolean = false  // 参数是否初始化过
    /**
     * clearCache does not reset this, so the first-show callback fires at most once per instance.
     */
    var isFirstShow = false // 是否已经第一次出来了


    /**
     * One SVGAParser, fetched on first use and used for both the shake and the open animations.
     */
    private val mParser by lazy { SVGAParser.shareParser() }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, i: Int) : super(context, attr, i) {
        // Defaults are set before initView so the view is usable even if initAllParams is never
        // called.
        mContext = getContext()
        //15
        mFirstCountDown = 1 * 15 * 1000.toLong()
        mCanClickCountDown = 1*15 * 1000.toLong()
        mIntervalAllTimes =  30 * 1000.toLong()
        mDisappearTimes =  10 * 1000.toLong()
        initView()
    }

    private fun initView() {
        // Inflating with attachToParent true puts the layout's children directly inside this
        // FrameLayout.
        mLayoutTreasureBoxViewBinding = LayoutTreasureBoxViewBinding.inflate(LayoutInflater.from(mContext), this, true)
        isFocusable = true
        setOnClickListener {
            // Clicks outside the clickable phase are ignored even if the view still receives them.
            if (mCurrentStatus == CAN_RECEIVER_COINS_STATUS) {
                mTreasureBoxViewListener?.treasureBoxViewListenerOnClick()
            }
        }
    }


    /**
     * 清空一些设置
     */
    fun clearCache() {
        // Only resets state; a running timer keeps running and will keep calling back.
        mCurrentStatus = INIT_STATUS
        mCurrentActionStatus = ON_INITED_UNSTART
        mCurrentTime = 0
    }

    /**
     * 点击的回掉
     * videoIsPause 当前视频是否处于停止状态
     */
    fun clickCallBack(rewardCoins : Long, hasTimes : Int, videoIsPause : Boolean) {
        mRewardCoins = rewardCoins
        mHasTimes = hasTimes // 剩余次数
        // Cancelling the clickable countdown keeps its finish from starting an interval while the
        // open animation plays.
        mTreasureBoxViewCountDownTimer?.cancel()
        this.mClickOnVideoIsPause = videoIsPause // 当前视频是否在停止状态
        showReceiveSuccessStatus()
    }


    /**
     * 初始化一些参数
     */
    fun initAllParams(firstCountDown: Int, canClickCountDown: Int, intervalAllTimes: Int, hasNextTime: Int, rewardCoins : Long) {
        // clearCache resets status but does not cancel an existing timer.
        clearCache()
        hasInitParams = true
        mCurrentActionStatus = ON_INITED_UNSTART
        // Seconds become millis as Long, e.g. 20 gives 20000; multiplying by a Long avoids Int
        // overflow.
        mFirstCountDown = firstCountDown * 1000.toLong()
        mCanClickCountDown = canClickCountDown * 1000.toLong()
        mIntervalAllTimes = intervalAllTimes * 1000.toLong()
        mHasTimes = hasNextTime
        HAS_TIME = hasNextTime
        mRewardCoins = rewardCoins
        REWARD_CONIS = rewardCoins // 金币
    }

    /**
     * 新建一个倒计时  并且开始倒计时
     */
    fun newCountDown(time: Long) {
        LogUtils.log("宝箱 -- 创建一个倒计时" )
        // The old timer is cancelled first so only one timer ever reports to this view.
        mTreasureBoxViewCountDownTimer?.cancel()
        mTreasureBoxViewCountDownTimer = TreasureBoxViewCountDownTimer(time)
        mTreasureBoxViewCountDownTimer?.setMTreasureBoxViewCountDownTimerListener(this)
        mTreasureBoxViewCountDownTimer?.start()
    }

    /**
     * 重新建立倒计时 如果 已经没有次数了  直接显示为不可触摸 按钮 并且不开启计时器
     */
    fun newIntervalCountDown() {
        if (mHasTimes > 0) {
            if (!mClickOnVideoIsPause){
                // 如果视频处于播放状态
                LogUtils.log("宝箱 -- 重新开始一个新倒计时 剩下的次数=$mHasTimes ")
                // The box is hidden again and reappears from the tick handler once 10 seconds or
                // less remain.
                newCountDown(mIntervalAllTimes)
                showInitStatus()
            } else {
                // The view is left hidden with no timer; onResumeCountDown starts the interval
                // when the video plays again.
                LogUtils.log("宝箱 -- 在停止播放的时候点击不进入倒计时 等视频播放再进入")
                // 本次奖励领取完成 在停止播放的情况下点击了 不让继续进入
                showInitStatus()
            }
        } else {
            LogUtils.log("宝箱 -- 次数用完 布局隐藏")
            // Nothing restarts after this except start or updateHasTimesAndRestart, since
            // onResumeCountDown sees INIT_STATUS with time 0.
            mTreasureBoxViewCountDownTimer?.cancel()
            mCurrentTime = 0
            showInitStatus()
        }
    }


    /**
     * destroy的时候会走到这里
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mTreasureBoxViewCountDownTimer?.cancel()
    }

    /**
     * 视频 或者 异常等等原因 暂停了
     */
    fun onPauseCountDown() {
        LogUtils.log("宝箱--onPauseCountDown--$mCurrentTime --")
        mCurrentActionStatus = ON_PAUSEING
        // mCurrentTime is kept, so resume can continue from the same remaining time.
        mTreasureBoxViewCountDownTimer?.cancel()
    }

    /**
     * 视频 或者 异常等等原因 重新播放了
     */
    fun onResumeCountDown() {
        LogUtils.log("宝箱-- onResumeCountDown--$mCurrentTime --")
        mCurrentActionStatus = ON_RESUMEING
        // A reward claimed while paused discards the saved remaining time of the clickable
        // countdown.
        if (mClickOnVideoIsPause){
            //重置时间
            mCurrentTime = 0
            // The delayed call in playCoinsAnimal will run newIntervalCountDown, which now sees
            // the flag cleared and starts the interval itself.
            if (mCurrentStatus == RECEIVER_COINS_SUCCESS_STATUS) {
                // The coin animation is still running; its delayed call starts the interval.
                mClickOnVideoIsPause = false
                return
            }
        }
        // INIT with time 0 means not started, out of times, or claimed while paused; only the last
        // case restarts here.
        if (mCurrentStatus == INIT_STATUS && mCurrentTime == 0.toLong()) {
            if (mClickOnVideoIsPause){
                // 目前是在点击停止播放的状态下 并且没有在执行倒计时  那么 刷新当前布局 目前是 等待的状态
                newCountDown(mIntervalAllTimes)
                showInitStatus()
                // 下次不用调用了
                mClickOnVideoIsPause = false
            }
        } else {
            // Continues from the saved millis, e.g. paused at 7000 in INIT_STATUS gives a new 7000
            // ms timer in the same phase.
            newCountDown(mCurrentTime)
            if (mCurrentStatus == CAN_RECEIVER_COINS_STATUS) {
                // Replays the shake animation because the SVGA view may have stopped during the
                // pause.
                showCanClickReceiveCoinsStatus()
            }
        }
    }

    /**
     * 执行动画
     */
    fun playCoinsAnimal() {
        mLayoutTreasureBoxViewBinding?.rewardCoins?.visibility = View.VISIBLE
        mLayoutTreasureBoxViewBinding?.rewardText?.text = "+" + mRewardCoins
        mLayoutTreasureBoxViewBinding?.rewardCoins?.let {
            // Scales the coin badge from 0 to full size over 1000 ms.
            ObjectAnimator.ofPropertyValuesHolder(it,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f)
            ).setDuration(1000).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // After the pop-up, waits 3000 ms before deciding on the next interval, so
                        // the open phase lasts about 4 seconds.
                        mLayoutTreasureBoxViewBinding?.rewardCoins?.postDelayed({
                            newIntervalCountDown()
                        }, 3000) //动画结束后 3秒执行动画
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
            }.start()
        }
    }

    /**
     * 显示可交互状态
     */
    fun showCanClickReceiveCoinsStatus() {
        LogUtils.log("宝箱 -- CAN_RECEIVER_COINS_STATUS ")
        // Status changes before the asset is decoded, so clicks are accepted while the static box
        // is still showing.
        mCurrentStatus = CAN_RECEIVER_COINS_STATUS
        isClickable = true
        isFocusable = true
        mLayoutTreasureBoxViewBinding?.boxNormal?.visibility = View.VISIBLE
        mLayoutTreasureBoxViewBinding?.boxNormal?.alpha = 1.0f
        mLayoutTreasureBoxViewBinding?.normalCountdown?.visibility = View.GONE
        mLayoutTreasureBoxViewBinding?.progressBar?.visibility = View.GONE
        mLayoutTreasureBoxViewBinding?.svga?.visibility = View.VISIBLE
        mLayoutTreasureBoxViewBinding?.rewardCoins?.visibility = View.GONE
        try {
            // Decoding is asynchronous; until it completes the static box stays visible, and on
            // error it simply remains as the shown image.
            mParser.decodeFromAssets("svga/treasure_box_shake_svga.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    mLayoutTreasureBoxViewBinding?.boxNormal?.visibility = View.GONE
                    // -1 makes the shake loop until the next phase replaces the drawable.
                    mLayoutTreasureBoxViewBinding?.svga?.loops = -1
                    // Clearing the previous drawable first avoids a frame of the old animation.
                    mLayoutTreasureBoxViewBinding?.svga?.stopAnimation(true);// 还需要clear一下
                    mLayoutTreasureBoxViewBinding?.svga?.setImageDrawable(SVGADrawable(videoItem))
                    mLayoutTreasureBoxViewBinding?.svga?.startAnimation()
                }

                override fun onError() {
                }
            })
        } catch (ex: Exception) {
            LogUtils.log("宝箱 报错" + ex.localizedMessage)
        }

    }

    /**
     * 点击领取成功
     */
    fun showReceiveSuccessStatus() {
        LogUtils.log("宝箱 -- RECEIVER_COINS_SUCCESS_STATUS ")
        mCurrentStatus = RECEIVER_COINS_SUCCESS_STATUS
        isClickable = false
        mLayoutTreasureBoxViewBinding?.boxNormal?.visibility = View.GONE
        mLayoutTreasureBoxViewBinding?.boxNormal?.alpha = 1.0f
        mLayoutTreasureBoxViewBinding?.progressBar?.visibility = View.GONE
        mLayoutTreasureBoxViewBinding?.svga?.visibility = View.VISIBLE
        mLayoutTreasureBoxViewBinding?.rewardCoins?.visibility = View.GONE
        // The coin pop-up and the following interval are chained off onComplete, so they run only
        // after this animation decodes.
        mParser.decodeFromAssets("svga/treasure_box_open_svga.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                LogUtils.log("宝箱 -- onComplete(videoItem: SVGAVideoEntity) ")
                mLayoutTreasureBoxViewBinding?.boxNormal?.visibility = View.GONE
                // Plays the open animation once.
                mLayoutTreasureBoxViewBinding?.svga?.loops = 1
                mLayoutTreasureBoxViewBinding?.svga?.stopAnimation(true);// 还需要clear一下
                mLayoutTreasureBoxViewBinding?.svga?.setImageDrawable(SVGADrawable(videoItem))
                mLayoutTreasureBoxViewBinding?.svga?.startAnimation()
                playCoinsAnimal()
            }

            override fun onError() {
            }
        })
    }

    /**
     * 初始化状态 隐藏全部布局
     */
    fun showInitStatus() {
        // Hides every part; mCurrentStatus INIT_STATUS is what lets the tick handler bring the box
        // back later.
        mCurrentStatus = INIT_STATUS
        isClickable = false
        LogUtils.log("宝箱 --- mLayoutTreasureBoxViewBinding?.boxNormal 不可视6")
        mLayoutTreasureBoxViewBinding?.boxNormal?.visibility = View.GONE
        mLayoutTreasureBoxViewBinding?.progressBar?.visibility = View.GONE
        mLayoutTreasureBoxViewBinding?.svga?.visibility = View.GONE
        mLayoutTreasureBoxViewBinding?.rewardCoins?.visibility = View.GONE
        mLayoutTreasureBoxViewBinding?.normalCountdown?.visibility = View.GONE
        LogUtils.log("宝箱 -- INIT_STATUS ")
    }

    /**
     * 可见但是不可点击
     */
    fun showNormalStatus() {
        LogUtils.log("宝箱 -- 可见 但是半透明---- ")
        // Does not change mCurrentStatus; the tick handler calls it on every tick in INIT_STATUS.
        isClickable = false
        mLayoutTreasureBoxViewBinding?.boxNormal?.visibility = View.VISIBLE
        mLayoutTreasureBoxViewBinding?.boxNormal?.alpha = 0.5f
        mLayoutTreasureBoxViewBinding?.normalCountdown?.visibility = View.VISIBLE
        mLayoutTreasureBoxViewBinding?.progressBar?.visibility = View.GONE
        mLayoutTreasureBoxViewBinding?.svga?.visibility = View.GONE
        mLayoutTreasureBoxViewBinding?.rewardCoins?.visibility = View.GONE
    }

    /**
     * 底部进度条 和进度条控制  当倒计时可点击的时候 剩余时间不超过 mDisappearTimes 就显示进度
     */
    fun updateBottomProgramBar(millisUntilFinished: Long) {
        // Example with 10000: at 6500 ms, a = 6*100 = 600, k = 10, result 60; integer division
        // moves the bar in steps of 10.
        if (millisUntilFinished <= mDisappearTimes) {
            val a = (millisUntilFinished / 1000) * 100
            val k = mDisappearTimes / 1000
            val result = a / k
            mLayoutTreasureBoxViewBinding?.progressBar?.visibility = View.VISIBLE
            mLayoutTreasureBoxViewBinding?.progressBar?.progress = result.toInt()
        } else {
            mLayoutTreasureBoxViewBinding?.progressBar?.visibility = View.GONE
        }
    }

    /**
     * 开始倒计时
     */
    fun start() {
        // Resetting mCurrentTime makes a later resume start fresh instead of from an old remaining
        // time.
        mCurrentTime = 0
        mCurrentActionStatus = ON_RESUMEING
        newCountDown(mFirstCountDown)
        showInitStatus()
    }

    /**
     * 当前宝箱停止弹出 和清空
     */
    fun stopCanDown() {
        // mCurrentActionStatus is left unchanged, so isRunningCountDown can still report true.
        mTreasureBoxViewCountDownTimer?.cancel()
        mCurrentTime = 0
        showInitStatus()
    }

    /**
     * Both checks are false before start, while the action status is still ON_INITED_UNSTART.
     */
    fun isPauseCountDown(): Boolean = mCurrentActionStatus == ON_PAUSEING

    fun isRunningCountDown(): Boolean = mCurrentActionStatus == ON_RESUMEING


    /**
     * 如果 需要在调用接口就修改次数之后需要马上开始的话
     */
    fun updateHasTimesAndRestart(hasNextTime: Int) {
        // HAS_TIME in the companion is not updated here.
        this.mHasTimes = hasNextTime
        start() // 重新走流程
    }

    //================================================================================= 倒计时接口

    override fun treasureBoxViewCountDownTimerFinish() {
        LogUtils.log("宝箱 -- $mCurrentStatus 倒计时结束")
        // Remaining times only change through clickCallBack, initAllParams and
        // updateHasTimesAndRestart, so an unclaimed clickable phase does not use up a time.
        when (mCurrentStatus) {
            INIT_STATUS -> {
                // The box becomes clickable for mCanClickCountDown, 15000 ms by default.
                newCountDown(mCanClickCountDown)
                showCanClickReceiveCoinsStatus()
            }
            CAN_RECEIVER_COINS_STATUS,RECEIVER_COINS_SUCCESS_STATUS -> {
                newIntervalCountDown()
            }

        }
    }

    override fun treasureBoxViewCountDownTimerOnTick(millisUntilFinished: Long) {
        // Saved on every tick so onResumeCountDown can rebuild the timer from here.
        mCurrentTime = millisUntilFinished
        LogUtils.log("宝箱 -- $mCurrentStatus 倒计时 ${(millisUntilFinished / 1000)}")
        when (mCurrentStatus) {
            INIT_STATUS -> {
                // Whole seconds by integer division, e.g. 10999 ms gives 10, so a 30000 ms
                // interval keeps the box hidden for about the first 19 seconds.
                if ((millisUntilFinished / 1000) <= 10) {
                    showNormalStatus()
                    mLayoutTreasureBoxViewBinding?.normalCountdown?.text = ((millisUntilFinished / 1000)).toString() + "s"

                    if (!isFirstShow) {
                        isFirstShow = true
                        mTreasureBoxViewListener?.treasureBoxViewListenerOnFirstShow()
                    }
                }
            }
            CAN_RECEIVER_COINS_STATUS -> {
                // Shows the draining bar only in the clickable phase.
                updateBottomProgramBar(millisUntilFinished)
            }
        }
    }



}
