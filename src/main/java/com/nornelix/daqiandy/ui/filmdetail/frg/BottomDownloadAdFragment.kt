/*
 * A bottom sheet that offers to play an ad before a download. The play button logs code 2,
 * notifies the listener and closes the sheet. The cancel button logs code 3 and only closes it.
 * The listener is cleared on dismissal, so a caller must set it again before each new show.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import android.content.DialogInterface
import android.os.Bundle
import com.nornelix.base.view.BaseBootSheetDialogFragment
import com.nornelix.daqiandy.databinding.LayoutDownloadAdFragmentBinding
import com.nornelix.daqiandy.event.UMEventUtil

class BottomDownloadAdFragment : BaseBootSheetDialogFragment<LayoutDownloadAdFragmentBinding>() {
    var mBottomDownloadAdFragmentListener: BottomDownloadAdFragmentListener? = null

    override fun initListener() {
        super.initListener()
        binding.tvAdCancel.setOnClickListener {
            // 记录打点
            UMEventUtil.downloadShowIfNeedDialogEvent(3)
            dismiss()
        }
        binding.tvAdPlayer.setOnClickListener {
            // 记录打点
            UMEventUtil.downloadShowIfNeedDialogEvent(2)
            // The listener is called before dismiss() because onDismiss sets it to null, after
            // which this call would do nothing.
            mBottomDownloadAdFragmentListener?.bottomDownloadAdFragmentListenerPlayAd()
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mBottomDownloadAdFragmentListener = null
    }

    override fun initData() {
        super.initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * The argument bundle is attached but empty; this fragment reads no arguments.
         */
        fun newInstance(): BottomDownloadAdFragment {
            val args = Bundle()
            val fragment = BottomDownloadAdFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
