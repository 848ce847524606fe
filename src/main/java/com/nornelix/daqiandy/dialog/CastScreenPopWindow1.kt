/*
 * Builds the same full-screen cast device picker layout as CastScreenPopWindow but starts no
 * discovery. Its adapter therefore receives no rows from this class, and the panels keep the state
 * set during construction. The close icon and background touches dismiss the window. An item click
 * would pass the row to CastScreenListener and then dismiss. The help line links its second string
 * to the screen helper activity.
 */
package com.nornelix.daqiandy.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.nornelix.base.ext.setItemDecoration
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.CastScreenDeviceAdapter
import com.nornelix.daqiandy.bean.CastScreenDeviceBean
import com.nornelix.daqiandy.ui.filmdetail.helper.ScreenHelperActivity
import com.nornelix.daqiandy.utils.VerticalItemDecoration

class CastScreenPopWindow1(context: Context, val listener: CastScreenListener) :
    BasePopWindow(context, R.layout.pop_window_cast_screen), OnItemClickListener {

    private lateinit var llNoDevice: View
    private lateinit var llLoading: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: CastScreenDeviceAdapter

    interface CastScreenListener {
        fun onConnected(dev: CastScreenDeviceBean)
    }

    private var handler = Handler(Looper.getMainLooper())

    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        animationStyle = R.style.popWinFromAlpha
        initView()
    }

    private fun initView() {
        contentView.findViewById<View>(R.id.ivCastScreenClose).setOnClickListener {
            dismiss()
        }

        // Returning true consumes the background touch after dismissing.
        contentView.findViewById<View>(R.id.castScreenBg).setOnTouchListener { v, event ->
            dismiss()
            true
        }


        llNoDevice = contentView.findViewById(R.id.llNoDevice)
        llLoading = contentView.findViewById(R.id.llLoading)

        recyclerView = contentView.findViewById(R.id.rvCastScreenDevices)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Converts the 8dp spacing to pixels, truncated toward zero; density 1.5 gives 12 px.
        recyclerView.setItemDecoration(VerticalItemDecoration(0, (context.resources.displayMetrics.density * 8).toInt()))
        adapter = CastScreenDeviceAdapter()
        recyclerView.adapter = adapter
        // Registers this window as the click listener, so row taps are routed to onItemClick.
        adapter.setOnItemClickListener(this)


        // 不搜索设备，界面一直显示搜索状态
        llLoading.visibility = View.VISIBLE
        // The loading and no-device panels are both made visible while the list is hidden, and
        // nothing in this class changes them afterward.
        llNoDevice.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE

        val tvHelper: TextView = contentView.findViewById(R.id.tvHelper)
        val hint1 = context.getString(R.string.screen_helper_hint1)
        val hint2 = context.getString(R.string.screen_helper_hint2)
        val ss = SpannableString(hint1 + hint2)
        // The spans start at hint1.length, so only hint2 is coloured and clickable; for lengths 8
        // and 4 they cover indices 8 to 11.
        ss.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFE291)),
            hint1.length,
            hint1.length + hint2.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ScreenHelperActivity.open(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Removes the underline so the link shows only by its colour.
                ds.isUnderlineText = false
            }
        }, hint1.length, hint1.length + hint2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvHelper.text = ss
        // Required for the ClickableSpan to receive taps.
        tvHelper.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Notifies the listener before dismissing; the type check ensures getItem is only called on a
     * CastScreenDeviceAdapter.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter is CastScreenDeviceAdapter) {
            val item = adapter.getItem(position)
            listener.onConnected(item)
            dismiss()
        }
    }


}
