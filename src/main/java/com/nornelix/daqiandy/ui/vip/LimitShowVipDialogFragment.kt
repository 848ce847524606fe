/*
 * Shows a dialog about a VIP download limit or a ten-minute movie limit, with text chosen by
 * mType, and forwards close and confirm taps to an optional listener before dismissing.
 * newInstance puts the type and an argument string in the arguments bundle. onCreate reads them
 * back into mType and mArg0, and initData uses them to set the text. Because onCreate overwrites
 * both fields whenever arguments exist, values set through updateData before that point are
 * replaced. The two movie-end types also send analytics events when shown and on each button.
 */
package com.nornelix.daqiandy.ui.vip

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.databinding.DialogLimitVipBinding
import com.nornelix.daqiandy.event.UMEventUtil

class LimitShowVipDialogFragment : BaseDialogFragment<DialogLimitVipBinding>() {

    /**
     * One of the companion constants; a value that matches no branch sets no text and leaves
     * content2 hidden.
     */
    var mType = 0
    var listener: LimitShowVipDialogFragmentListener? = null
    /**
     * Format argument for the second line, used only by the two times-run-out types.
     */
    var mArg0 = ""

    override fun initData() {
        super.initData()
        // content2 is hidden first, so only the two times-run-out branches show it.
        binding!!.content2.visibility = View.GONE
        when (mType) {
            DOWNLOAD_PREMIUM_VIP_LIMIT -> {
                binding!!.content.text =
                    DqApplication.instance.getString(R.string.download_premium_vip_limit)
            }
            DOWNLOAD_VIP_LIMIT -> {
                binding!!.content.text =
                    DqApplication.instance.getString(R.string.download_vip_limit)
            }
            DOWNLOAD_UN_VIP_TIMES_RUN_OUT_OF_LIMIT -> {
                binding!!.content2.visibility = View.VISIBLE
                binding!!.content.text = DqApplication.instance.getString(R.string.non_subscribers_are_allowed_to_download_2_videos_per_day)
                // mArg0 is passed into the format string of the second line.
                binding!!.content2.text = DqApplication.instance.getString(R.string.non_subscribers_are_allowed_to_download_2_videos_per_day2,mArg0)
            }
            DOWNLOAD_VIP_TIMES_RUN_OUT_OF_LIMIT -> {
                binding!!.content2.visibility = View.VISIBLE
                binding!!.content.text = DqApplication.instance.getString(R.string.vip_are_allowed_to_download_2_videos_per_day)
                binding!!.content2.text = DqApplication.instance.getString(R.string.vip_are_allowed_to_download_2_videos_per_day2,mArg0)
            }
            MOVIE_TEN_MINUTE_VIP_LIMIT -> {
                binding!!.content.text =
                    DqApplication.instance.getString(R.string.movie_vip_ten_minute_limit)
            }
            MOVIE_TEN_MINUTE_PREMIUM_VIP_LIMIT -> {
                binding!!.content.text =
                    DqApplication.instance.getString(R.string.movie_vip_premium_ten_minute_limit)
            }
            MOVIE_TEN_MINUTE_END_VIP_LIMIT -> {
                // The two end types send an event code each time the text is set, with different
                // codes for the plain and premium variants.
                UMEventUtil.vipDetailPayerEvent(8)
                binding!!.content.text =
                    DqApplication.instance.getString(R.string.movie_ten_minute_end_limit)
            }
            MOVIE_TEN_MINUTE_END_PREMIUM_VIP_LIMIT -> {
                UMEventUtil.vipDetailPayerEvent(3)
                binding!!.content.text =
                    DqApplication.instance.getString(R.string.movie_vip_premium_ten_minute_end_limit)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding!!.close.setOnClickListener {
            // Close sends its own event code only for the two end types; other types send none.
            if (mType == MOVIE_TEN_MINUTE_END_VIP_LIMIT) {
                UMEventUtil.vipDetailPayerEvent(10)
            } else if (mType == MOVIE_TEN_MINUTE_END_PREMIUM_VIP_LIMIT) {
                UMEventUtil.vipDetailPayerEvent(5)
            }
            // The listener is called before dismiss; with no listener the dialog just closes.
            listener?.leftBtnClick()
            this.dismiss()
        }

        binding!!.sureButton.setOnClickListener {
            if (mType == MOVIE_TEN_MINUTE_END_VIP_LIMIT) {
                UMEventUtil.vipDetailPayerEvent(9)
            } else if (mType == MOVIE_TEN_MINUTE_END_PREMIUM_VIP_LIMIT) {
                UMEventUtil.vipDetailPayerEvent(4)
            }
            listener?.rightBtnClick()
            this.dismiss()
        }
    }

    /**
     * leftBtnClick has an empty default body, so implementers only need rightBtnClick.
     */
    interface LimitShowVipDialogFragmentListener {
        fun leftBtnClick() {}
        fun rightBtnClick()
    }

    fun setOnLimitShowVipDialogFragmentListener(listener: LimitShowVipDialogFragmentListener){
        this.listener = listener
    }

    companion object {

        const val DOWNLOAD_PREMIUM_VIP_LIMIT = 0
        const val DOWNLOAD_VIP_LIMIT = 1

        const val DOWNLOAD_UN_VIP_TIMES_RUN_OUT_OF_LIMIT = 2
        const val DOWNLOAD_VIP_TIMES_RUN_OUT_OF_LIMIT = 3


        const val MOVIE_TEN_MINUTE_VIP_LIMIT = 4
        const val MOVIE_TEN_MINUTE_PREMIUM_VIP_LIMIT = 5

        const val MOVIE_TEN_MINUTE_END_VIP_LIMIT = 6
        const val MOVIE_TEN_MINUTE_END_PREMIUM_VIP_LIMIT = 7


        fun newInstance(type: Int,arg0:String = ""): LimitShowVipDialogFragment {
            return LimitShowVipDialogFragment().apply {
                // Keeping type and arg0 in arguments lets onCreate restore them when the fragment
                // is recreated.
                arguments = Bundle().apply {
                    putInt("mType", type)
                    putString("mArg0", arg0)
                }
            }
        }
        private const val TAG = "LimitShowVipDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mType = it.getInt("mType")
            // The default covers a bundle that lacks the key.
            mArg0 = it.getString("mArg0","")
        }
    }

    override fun onResume() {
        super.onResume()
        CanceledOnTouchOutside()
        // The window is resized to wrap its content on both axes, and only when a dialog exists.
        if (dialog != null) {
            dialog!!.window!!.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    fun show(transaction: FragmentManager) {
        // Always shows under the fixed TAG.
        super.show(transaction, TAG)
    }

    /**
     * Only sets the fields; the views are not refreshed here, so the text changes only when
     * initData runs again.
     */
    fun updateData(type: Int,arg0:String){
        this.mType = type
        this.mArg0  = arg0
    }
}
