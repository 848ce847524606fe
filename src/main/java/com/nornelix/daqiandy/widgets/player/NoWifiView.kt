/*
 * A prompt shown before playback on a non-wifi connection offers cancel, choose quality, continue
 * and a do-not-remind option. The constructor inflates a landscape or portrait layout based on
 * DeviceUtils.isLand. changeToLand and changeToPort swap the layout at runtime, and initView
 * re-binds every view field and click listener each time. onClick forwards button presses to the
 * Callback stored through setCallback, and callers read the remind choice from
 * isIvNoWifiRemindedIconSelected.
 */
package com.nornelix.daqiandy.widgets.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.nornelix.base.ext.click
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.utils.DeviceUtils

/**
 * context is nullable in the signature but asserted with !!, so constructing with null throws
 * NullPointerException.
 */
class NoWifiView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : LinearLayout(context!!, attrs), View.OnClickListener {
    interface Callback {
        fun onCancel()

        fun onClarity()

        fun onContinue()
    }

    //非wifi一键播放
    var llCenterInfoOtherNoWifi: LinearLayout? = null

    //非wifi一键播放，取消
    private var tvNoWifiCancel: TextView? = null

    //非wifi一键播放，选择清晰度
    private var tvNoWifiChooseQuality: TextView? = null

    //非wifi一键播放，继续播放
    private var tvNoWifiContinue: TextView? = null

    //非wifi一键播放，下次不提醒
    private var ivNoWifiRemindedButton: LinearLayout? = null

    /**
     * Its selected flag is the remembered do-not-remind choice that isIvNoWifiRemindedIconSelected
     * returns.
     */
    private var ivNoWifiRemindedIcon: ImageView? = null

    private var tvNoWifiRemindedText: TextView? = null

    private var tvNoWifiNoRemindedText: TextView? = null

    var isLand = false

    private var callback: Callback? = null

    init {
        if (DeviceUtils.isLand(context!!)) {
            changeToLand()
        } else {
            changeToPort()
        }
    }


    private fun initView(@LayoutRes resource: Int) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        LayoutInflater.from(context).inflate(resource, this, true)
        llCenterInfoOtherNoWifi = findViewById(R.id.llCenterInfoOtherNoWifi)
        tvNoWifiCancel = findViewById(R.id.tvNoWifiCancel)
        tvNoWifiChooseQuality = findViewById(R.id.tvNoWifiChooseQuality)
        tvNoWifiContinue = findViewById(R.id.tvNoWifiContinue)
        ivNoWifiRemindedButton = findViewById(R.id.ivNoWifiRemindedButton)
        ivNoWifiRemindedIcon = findViewById(R.id.ivNoWifiRemindedIcon)
        tvNoWifiRemindedText = findViewById(R.id.tvNoWifiRemindedText)
        tvNoWifiNoRemindedText = findViewById(R.id.tvNoWifiNoRemindedText)
        tvNoWifiCancel?.click(this)
        tvNoWifiChooseQuality?.click(this)
        tvNoWifiContinue?.click(this)
        // Landscape makes the whole remind row a toggle, while portrait makes only the remind text
        // clickable, and that text also continues playback.
        if (isLand) {
            ivNoWifiRemindedButton?.click(this)
        } else {
            tvNoWifiNoRemindedText?.click(this)
        }
    }

    //切换为横屏
    fun changeToLand() {
        // inflate attaches to this view, so without clearing first a second switch would stack
        // both layouts.
        removeAllViews()
        // Set before initView, which reads isLand to decide which remind control gets the
        // listener.
        isLand = true
        initView(R.layout.layout_player_center_info_no_wifi_land)
    }

    //切换为竖屏
    fun changeToPort() {
        removeAllViews()
        isLand = false
        initView(R.layout.layout_player_center_info_no_wifi)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvNoWifiCancel -> {
                callback?.onCancel()
            }

            R.id.tvNoWifiChooseQuality -> {
                callback?.onClarity()
            }

            R.id.tvNoWifiNoRemindedText -> {
                // In portrait the choice is set rather than toggled, and playback continues right
                // away.
                ivNoWifiRemindedIcon?.isSelected = true
                callback?.onContinue()
            }

            R.id.tvNoWifiContinue -> {
                callback?.onContinue()
            }

            R.id.ivNoWifiRemindedButton -> {
                // In landscape this only flips the choice; playback waits for the continue button.
                ivNoWifiRemindedIcon?.apply { isSelected = !this.isSelected }
            }
        }
    }

    //设置选择清晰度按钮显示隐藏
    fun setChooseQualityVisible(visible: Boolean) {
        if (visible) {
            tvNoWifiChooseQuality?.visibility = VISIBLE
        } else {
            tvNoWifiChooseQuality?.visibility = GONE
        }
    }

    //下次不再提醒选中
    fun isIvNoWifiRemindedIconSelected() = ivNoWifiRemindedIcon?.isSelected ?: false

    //设置title
    fun setTitle(title: CharSequence?) {
        // A null title leaves the current text unchanged.
        title?.let {
            tvNoWifiRemindedText?.text = it
        }
    }

    fun getCallback(): Callback? {
        return callback
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

}
