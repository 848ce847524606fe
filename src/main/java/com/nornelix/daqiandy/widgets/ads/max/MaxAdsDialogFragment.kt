/*
 * Shows a dialog of fixed width that hosts a native ad already loaded by
 * YowinNativeManualDialogManager, and passes ad clicks on to a listener the caller supplies. The
 * caller builds it with newInstance and then calls show. initData binds the ad and registers a
 * click callback, or dismisses at once when nothing is loaded. onDismiss removes that callback,
 * empties the ad frame and drops the caller's listener, so the next showing starts clean.
 */
package com.nornelix.daqiandy.widgets.ads.max

import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.nornelix.base.ext.click
import com.nornelix.base.utils.DensityUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.databinding.FragmentMaxAdsDialogBinding

/**
 *  广告Dialog
 */

class MaxAdsDialogFragment : BaseDialogFragment<FragmentMaxAdsDialogBinding>() {
    /**
     * Read from the arguments in onCreate, and stays 0 (TYPE_FIND) when no arguments were passed.
     */
    private var type: Int = 0
    var listener: MaxAdsDialogFragmentListener? = null

    companion object {
        @JvmStatic
        fun newInstance(type: Int) =
            MaxAdsDialogFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one onCreate reads back.
                    putInt("param1", type)
                }
            }

        const val TYPE_FIND = 0 //发现页面与对话框
        const val TYPE_FULL_SCREEN_PLAY_PAUSE = 1//全屏暂停广告
    }

    override fun initData() {
        super.initData()
        binding.llClose.click {
            dismiss()
        }
        // The load state is checked before binding so that no empty ad frame is shown, and the
        // early return also skips registering the callback.
        if (!YowinNativeManualDialogManager.instance.isLoadSuccess()) {
            dismiss()
            return
        }
        YowinNativeManualDialogManager.instance
            .bindAdsView(binding.flAds)
        YowinNativeManualDialogManager.instance
            .setMaxNativeDialogListener(object : YowinNativeManualDialogManager.MaxNativeDialogListener {
                override fun click() {
                    listener?.click()
                }

                override fun show() {

                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("param1")
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        YowinNativeManualDialogManager.instance.removeMaxNativeDialogListener()
        binding.flAds.removeAllViews()
        listener = null

    }

    override fun onResume() {
        super.onResume()
        CanceledOnTouchOutside()
        if (dialog != null) {
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            // The width is fixed at 310 dp converted to pixels and the height wraps the content.
            // This is applied in onResume, when the dialog window exists.
            dialog!!.window!!.setLayout(DensityUtils.dp2px(context, 310f), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    fun show(
        transaction: FragmentManager, listener: MaxAdsDialogFragmentListener?
    ) {
        LogUtils.log("MaxAdsDialogFragment=====show")
        try {
            this.listener = listener
            // Removes this instance from the manager before adding it again under the same tag. An
            // exception from either step is caught and logged, not thrown to the caller.
            transaction.beginTransaction().remove(this).commit()
            super.show(transaction, "MaxAdsDialogFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    interface MaxAdsDialogFragmentListener {
        fun click()
    }
}
