/*
 * Floating check-in entry that inflates its own layout, shows the coin reward, and can tuck itself
 * partly off the right edge of a ConstraintLayout parent by using a negative right margin. Each
 * time it becomes visible, it plays an SVGA animation loaded from assets.
 */
package com.nornelix.daqiandy.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.databinding.LayoutCheckInViewBinding
import com.nornelix.daqiandy.widgets.player.Utils
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class CheckInView @JvmOverloads constructor(
    var mContext: Context,
    attr: AttributeSet?=null,
    defStyleAttr:Int = 0):FrameLayout(mContext,attr,defStyleAttr) {

    /**
     * Set by initView while the object is being constructed, so it is non-null after construction.
     */
    var mLayoutCheckInViewBinding:LayoutCheckInViewBinding ?= null
    /**
     * 是否隐藏
     */
    var isHide = false

    init {
        initView()
    }

    /**
     * 隐藏
     */
    fun hideRight(){
        // hideRight and showAll both do nothing while the view is GONE or already in the target
        // state, which keeps repeated calls from changing the margin again.
        if (visibility == GONE){
            return
        }
        if (isHide){
            return
        }
        // Under any other parent, isHide stays unchanged and the view does not move.
        if (parent != null && parent is ConstraintLayout){
            val params = layoutParams as ConstraintLayout.LayoutParams
            // A right margin of minus 43 dp pushes that much of the view past the parent's right
            // edge.
            params.rightMargin = -Utils.dp2px(43f).toInt()
            layoutParams = params
            isHide = true
        }
    }

    /**
     * 显示
     */
    fun showAll(){
        if (visibility == GONE){
            return
        }
        if (!isHide){
            return
        }
        if (parent != null && parent is ConstraintLayout){
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.rightMargin = Utils.dp2px(0f).toInt()
            layoutParams = params
            isHide = false
        }
    }


    fun initView(){
        mLayoutCheckInViewBinding = LayoutCheckInViewBinding.inflate(LayoutInflater.from(mContext),this,true)
        isFocusable = true
    }

    fun showInit(coins:Int?){
        visibility = View.VISIBLE
        coins?.let {
            // The reward is shown multiplied by 100, so 3 coins display as "+300". A null value
            // leaves the previous text in place.
            mLayoutCheckInViewBinding?.checkInCoins?.text = "+${it * 100}"
        }
    }

    /**
     * This also runs when an ancestor's visibility changes, and each change to VISIBLE parses the
     * asset again and restarts the animation.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        LogUtils.log("该View是否可见---${changedView} ${visibility == View.VISIBLE}")
        if (visibility == View.VISIBLE){
            SVGAParser.shareParser().decodeFromAssets("svga/check_in_enter_svga.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    LogUtils.log("宝箱 -- onComplete(videoItem: SVGAVideoEntity) ")
                    mLayoutCheckInViewBinding?.svga?.visibility = View.VISIBLE
                    mLayoutCheckInViewBinding?.svga?.setImageDrawable(SVGADrawable(videoItem))
                    mLayoutCheckInViewBinding?.svga?.loops = -1
                    mLayoutCheckInViewBinding?.svga?.startAnimation()
                }
                override fun onError() {

                }
            })
        }
    }




}
