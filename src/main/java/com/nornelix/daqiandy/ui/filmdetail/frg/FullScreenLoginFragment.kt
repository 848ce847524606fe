/*
 * Shows a small login prompt dialog. The close row dismisses it, and the login button hands off to
 * a listener the host sets through setOnFullScreenLoginListener. Each time the dialog resumes, its
 * window width is fixed at 268 dp and its height wraps the content.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import android.util.DisplayMetrics
import android.view.WindowManager
import com.nornelix.base.ext.click
import com.nornelix.base.utils.DensityUtils
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.databinding.FragmentFullScreenLoginBinding

class FullScreenLoginFragment : BaseDialogFragment<FragmentFullScreenLoginBinding>() {

    override fun initData() {
        binding.llClose.click {
            dismiss()
        }

        binding.tvLogin.click {
            // Nothing happens if no listener is set. The dialog stays open here, so closing it
            // after login is up to the listener.
            listener?.login()
        }
    }

    override fun onResume() {
        super.onResume()
        if (dialog != null) {
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            val dialogWindow = dialog!!.window
            // The width is converted from dp so the dialog keeps the same physical size at every
            // screen density. It runs on every resume, so the layout is set again after the window
            // is recreated.
            dialogWindow!!.setLayout(
                DensityUtils.dpToPx(context, 268f),
                WindowManager.LayoutParams.WRAP_CONTENT,
            )

        }
    }

    interface OnFullScreenLoginListener {
        fun login()
    }

    private var listener: OnFullScreenLoginListener? = null

    fun setOnFullScreenLoginListener(listener: OnFullScreenLoginListener) {
        this.listener = listener
    }

    companion object {
        @JvmStatic
        fun newInstance(): FullScreenLoginFragment {
            return FullScreenLoginFragment()
        }
    }
}
