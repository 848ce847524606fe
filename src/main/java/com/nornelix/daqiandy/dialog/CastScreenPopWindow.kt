/*
 * Presents a full-screen picker of cast target devices found by CastScreenManager and passes the
 * chosen device to CastScreenListener. Construction starts discovery and installs a device-change
 * listener. That listener adds or removes adapter rows and switches between the loading, no-device
 * and list views. Closing the window by close icon, background touch or item choice stops
 * discovery through the dismiss listener. A help line renders its second string as a coloured,
 * tappable link that opens the screen helper activity.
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
import com.nornelix.daqiandy.utils.CastScreenManager
import com.nornelix.daqiandy.utils.VerticalItemDecoration

class CastScreenPopWindow(context: Context, val listener: CastScreenListener) :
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

        // Any touch on the background dismisses the window and returns true, which consumes the
        // event so nothing beneath receives it.
        contentView.findViewById<View>(R.id.castScreenBg).setOnTouchListener { v, event ->
            dismiss()
            true
        }


        llNoDevice = contentView.findViewById(R.id.llNoDevice)
        llLoading = contentView.findViewById(R.id.llLoading)

        recyclerView = contentView.findViewById(R.id.rvCastScreenDevices)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Sets an 8dp vertical gap, converted to pixels and truncated; at density 2.75 this gives
        // 22 px.
        recyclerView.setItemDecoration(VerticalItemDecoration(0, (context.resources.displayMetrics.density * 8).toInt()))
        adapter = CastScreenDeviceAdapter()
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(this)


        // The loading view stays visible until the first device arrives; onDeviceAdded hides it,
        // but onDeviceRemoved leaves it untouched.
        llLoading.visibility = View.VISIBLE
        CastScreenManager.start()
        // Assigned to a single property on CastScreenManager, so it replaces whatever listener was
        // set there before.
        CastScreenManager.deviceChangeListener = object : CastScreenManager.DeviceChangeListener {
            override fun onDeviceAdded(dev: CastScreenDeviceBean) {
                adapter.addData(dev)
                llNoDevice.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                llLoading.visibility = View.GONE
            }

            override fun onDeviceRemoved(dev: CastScreenDeviceBean) {
                adapter.remove(dev)
                // While rows remain the list stays shown; removing the last row swaps to the
                // no-device view.
                if (adapter.itemCount > 0) {
                    llNoDevice.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                } else {
                    llNoDevice.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                }
            }
        }

        // Each dismissal reaches this listener, so the discovery started above is stopped whether
        // the user closes the window, taps outside it or picks a device.
        setOnDismissListener {
            CastScreenManager.stop()
        }

        val tvHelper: TextView = contentView.findViewById(R.id.tvHelper)
        val hint1 = context.getString(R.string.screen_helper_hint1)
        val hint2 = context.getString(R.string.screen_helper_hint2)
        val ss = SpannableString(hint1 + hint2)
        // The colour span and the click span both cover only hint2. With a hint1 of 12 chars and a
        // hint2 of 5, the range is 12 to 17, end exclusive.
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

            // Keeps the link colour but suppresses the default underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, hint1.length, hint1.length + hint2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvHelper.text = ss
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvHelper.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The item is read from the adapter argument, which the type check confines to
     * CastScreenDeviceAdapter. The listener is told before dismiss(), which in turn stops
     * discovery through the dismiss listener.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter is CastScreenDeviceAdapter) {
            val item = adapter.getItem(position)
            listener.onConnected(item)
            dismiss()
        }
    }


}
