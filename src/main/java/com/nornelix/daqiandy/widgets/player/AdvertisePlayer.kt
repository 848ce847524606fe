/*
 * Shows an advert slot as either a still image or a video, chosen from the URL's file extension.
 * play() and restartBrandsVideo() both go through startBrandsVideo. For image URLs it loads the
 * picture into poster1; for any other URL it stores mUrl, sends .mp4 addresses through the
 * application proxy, and starts FilledVideoView with poster1 showing videoBg as a cover.
 * pauseBrandsVideo saves the position in stopPosition so resumeBrandsVideo can seek back, and both
 * act only once a video URL has been stored. The mute state is ivPlayerMute's selected flag, which
 * setMute reads on every prepare and toggle.
 */
package com.nornelix.daqiandy.widgets.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.base.ext.loadResImage
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.databinding.LayoutAdvertiseVideoBinding

class AdvertisePlayer : BasePlayer {

    /**
     * Assigned in initBind; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var recommendPlayerBinding: LayoutAdvertiseVideoBinding

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(context, attrs)
    }


    private var poster1: ImageView? = null
    private var poster2: View? = null
    var fvvBrandsVideoView: FilledVideoView? = null
    private var ivPlayerMute: ImageView? = null
    /**
     * Position captured by pauseBrandsVideo; while it is null, resume starts without seeking.
     */
    var stopPosition: Int? = null
    var listener: OnPlayerListener? = null

    /**
     * Written only on the video branch, so an image URL leaves an earlier video URL in place, and
     * pause and resume do nothing while it is null or empty.
     */
    var mUrl: String? = null
    var mVideoBg: String? = null

    /**
     * While true, starting a video leaves the mute button hidden; setVisible changes it.
     */
    var muteViewHide = true

    /**
     * Read by the completion listener: true restarts the video, false shows the cover again.
     */
    private var loopState = true

    private var tvSpeed: TextView? = null

    fun initAttrs(context: Context, attrs: AttributeSet?) {
    }

    /**
     * Inflates the layout attached to this view and keeps the binding that the playback methods
     * use for poster1.
     */
    override fun initBind() {
        val binding = LayoutAdvertiseVideoBinding
            .inflate(LayoutInflater.from(context), this, true)
        recommendPlayerBinding = binding
    }

    override fun init(context: Context?) {
        super.init(context)
        fvvBrandsVideoView = findViewById(R.id.fvvBrandsVideoView)
        poster1 = findViewById(R.id.poster1)
        poster2 = findViewById(R.id.poster2)
        ivPlayerMute = findViewById(R.id.ivPlayerMute)
        poster1?.click {
            LogUtils.log("addAdsList===click")
            listener?.clickPlayer()
        }
        poster2?.click {
            LogUtils.log("addAdsList===click")
            listener?.clickPlayer()
        }
        // Toggling only works while the video plays, so taps on a stopped video leave the mute
        // state unchanged.
        ivPlayerMute?.click {
            if (fvvBrandsVideoView?.isPlaying == true) {
                ivPlayerMute!!.isSelected = !ivPlayerMute!!.isSelected
                setMute()
            }
        }
        // Starts selected, which setMute treats as muted, so videos begin silent.
        ivPlayerMute!!.isSelected = true
        // Applies the button's current mute state each time a source finishes preparing.
        fvvBrandsVideoView?.listener = object : FilledVideoView.OnListener {
            override fun onPrepared() {
                setMute()
            }
        }
    }

    /**
     * 开始播放视频，判断最终播放地址，是否为代理地址
     *
     * @param url
     */
    private fun startBrandsVideo(url: String?, videoBg: String?) {
        // Saved before branching so restartBrandsVideo reuses the same cover.
        mVideoBg = videoBg
        // A null or empty URL shows only the placeholder image and starts no video.
        if (url.isNullOrEmpty()) {
            recommendPlayerBinding.poster1.post {
                recommendPlayerBinding.poster1.loadResImage(context, R.drawable.ic_big_img_empty)
            }
        } else {
            // The extension check ignores case, so "banner.JPG" is shown as an image, while
            // "a.png?x=1" does not end with .png and goes down the video path.
            if (url.endsWith(".png", true) || url.endsWith(".jpg", true) ||
                url.endsWith(".gif", true)
            ) {
                LogUtils.log("what=====png==url" + url + "   videoBg===" + videoBg)
                recommendPlayerBinding.poster1.post {
                    ivPlayerMute?.visibility = View.INVISIBLE
                    recommendPlayerBinding.poster1.visibility = View.VISIBLE
                    recommendPlayerBinding.poster1.loadCommonNet(
                        context,
                        url,
                        R.drawable.ic_big_img_empty,
                        375
                    )
                }
            } else {
                // Video setup runs later on the UI thread through the view's message queue.
                fvvBrandsVideoView?.post {
                    recommendPlayerBinding.poster1.visibility = View.GONE
                    mUrl = url
                    setBrandsVideoVisible(true)
                    if (url.isNullOrEmpty()) {
                        LogUtils.log("what=====1")
                        fvvBrandsVideoView?.setVideoURI(Uri.parse("android.resource://" + context.packageName + "/2131820548"))
                    } else {
                        var playUrl: String? = null
                        // A URL containing ".mp4" is played through the application's proxy URL;
                        // if there is no proxy, or it gives no URL, the raw URL is played.
                        if (url.contains(".mp4")) {
                            val proxy = DqApplication.getProxy(context)
                            playUrl = proxy?.getProxyUrl(url) ?: url
                        } else {
                            playUrl = url
                        }
                        LogUtils.log(
                            "what=====2=="
                                    + "url==" + url
                                    + "   videoBg===" + videoBg
                                    + "  playUrl===" + playUrl + "  "
                        )

                        // setVideoURI() 来源于VideoView源码
                        fvvBrandsVideoView?.setVideoURI(Uri.parse(playUrl))
                    }
                    fvvBrandsVideoView?.start()
                    // The mute button appears only after setVisible(false) has been called.
                    if (!muteViewHide) {
                        ivPlayerMute?.visibility = View.VISIBLE
                    }

                    //预加载封面
                    recommendPlayerBinding.poster1.post {
                        recommendPlayerBinding.poster1.visibility = View.VISIBLE
                        recommendPlayerBinding.poster1.loadCommonNet(
                            context,
                            videoBg,
                            R.drawable.ic_big_img_empty,
                            375
                        )
                    }
                    //监听播放循环事件
                    fvvBrandsVideoView?.setOnCompletionListener { mp ->
                        LogUtils.log("what=====3==loopState==$loopState")
                        // Hides the cover, turns on looping for later passes and restarts
                        // playback.
                        if (loopState) {
                            recommendPlayerBinding.poster1.post {
                                recommendPlayerBinding.poster1.visibility = View.GONE
                            }
                            mp.isLooping = true
                            mp.start()
                        } else {
                            recommendPlayerBinding.poster1.post {
                                recommendPlayerBinding.poster1.visibility = View.VISIBLE
                            }
                        }
                    }
                    // Returning true reports the error as handled; the cover image is shown in the
                    // video's place.
                    fvvBrandsVideoView?.setOnErrorListener { mp, what, extra ->
                        LogUtils.log("what=====$what")
                        recommendPlayerBinding.poster1.post {
                            recommendPlayerBinding.poster1.visibility = View.VISIBLE
                            recommendPlayerBinding.poster1.loadCommonNet(
                                context,
                                videoBg,
                                R.drawable.ic_big_img_empty,
                                375
                            )
                        }
                        true
                    }
                    // Replaces the cover with the video once the source is ready.
                    fvvBrandsVideoView?.setOnPreparedListener { mp: MediaPlayer ->
                        LogUtils.log("ad player===setOnPreparedListener")
                        recommendPlayerBinding.poster1.visibility = View.GONE
                    }
                }
            }
        }
    }


    /**
     * 暂停播放
     */
    fun pauseBrandsVideo() {
        if (!mUrl.isNullOrEmpty()) {
            // Posted so the position is read and the pause applied on the UI thread, in order
            // after any pending start.
            fvvBrandsVideoView?.post {
                stopPosition = fvvBrandsVideoView?.currentPosition
                LogUtils.log("ad player===pauseBrandsVideo===111==stopPosition==$stopPosition")
                fvvBrandsVideoView?.pause()
            }
        }
    }

    /**
     * 重新播放
     */
    fun resumeBrandsVideo() {
        if (!mUrl.isNullOrEmpty()) {
            fvvBrandsVideoView?.post {
                LogUtils.log("ad player===pauseBrandsVideo===222===stopPosition==$stopPosition")
                // The cover is shown again on resume, and only a later prepare or loop completion
                // hides it.
                recommendPlayerBinding.poster1.visibility = View.VISIBLE
                // Seeks back to the position saved by the last pause; with no pause saved,
                // playback starts from the current position.
                stopPosition?.let { fvvBrandsVideoView?.seekTo(it) }
                fvvBrandsVideoView?.start()
            }
        }

    }

    /**
     * Replays the last video URL and cover; if no video URL was ever stored, mUrl is null and only
     * the placeholder is shown.
     */
    fun restartBrandsVideo() {
        startBrandsVideo(mUrl, mVideoBg)
    }

    /**
     * 停止播放
     */
    fun stopBrandsVideo() {
        // Queued like the other controls, so it runs after any start work already posted.
        fvvBrandsVideoView?.post {
            fvvBrandsVideoView!!.stopPlayback()
        }
    }

    /**
     * 控制模块可见性
     */
    fun setBrandsVideoVisible(isPlay: Boolean) {
        // Switches between FilledVideoView and the base class's textureViewContainer; INVISIBLE
        // keeps the hidden container's space in the layout, while GONE frees the video view's.
        if (isPlay) {
            fvvBrandsVideoView?.visibility = View.VISIBLE
            textureViewContainer?.visibility = View.INVISIBLE
        } else {
            fvvBrandsVideoView?.visibility = View.GONE
            textureViewContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * 控制声音
     */
    private fun setMute() {
        // Selected means muted and unselected means sound on.
        if (ivPlayerMute!!.isSelected) {
            fvvBrandsVideoView?.mute()
        } else {
            fvvBrandsVideoView?.unmute()
        }
    }


    /**
     * 是否需要循环播放
     */
    fun setLoop(loop: Boolean) {
        loopState = loop
        LogUtils.log("what=====3==loopState===1111==$loopState")
    }

    /**
     * 是否需要显示静音按钮
     */
    fun setVisible(hide: Boolean) {
        LogUtils.log("setVisible===$hide")
        // Stores the flag for later video starts as well as applying it to the button now.
        this.muteViewHide = hide
        if (hide) {
            ivPlayerMute?.visibility = View.INVISIBLE
        } else {
            ivPlayerMute?.visibility = View.VISIBLE
        }
    }


    /**
     * Sets the listener that receives taps on either poster.
     */
    fun setOnProgressListener(listener: OnPlayerListener?) {
        this.listener = listener
    }

    interface OnPlayerListener {
        fun clickPlayer()
    }

    /**
     * Public entry point; videoBg defaults to null, which leaves the cover to the placeholder
     * drawable.
     */
    fun play(url: String?, videoBg: String? = null) {
        startBrandsVideo(url, videoBg)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_advertise_video
    }

}
