/*
 * Connects a view model's toast, centred-toast and loading LiveData to on-screen feedback inside a
 * fragment. Observers use viewLifecycleOwner, so they are dropped when the view is destroyed and
 * re-added in onViewCreated without piling up. The loading dialog is built once from the host
 * activity and reused.
 */
package com.nornelix.base.base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.nornelix.base.R
import com.nornelix.base.ext.toast
import com.nornelix.base.ext.toastCenter
import com.nornelix.base.view.LoadingDialog

/**
 * Description: Mvvm基类
 * Vm层与v层连接点
 */
abstract class BaseMvvmFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFragment<VB>() {

    abstract val viewModel: VM
    private var dialog: LoadingDialog? = null

    /**
     * Dismissed in onDestroy rather than onDestroyView, so a showing dialog survives view
     * recreation.
     */
    override fun onDestroy() {
        dismissLoadingDialog()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.toastStr.observe(viewLifecycleOwner) {
            toast(it)
        }
        viewModel.toastCenterStr.observe(viewLifecycleOwner) {
            toastCenter(it)
        }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }

    open fun showLoadingDialog() {
        if (dialog == null) {
            dialog =
                LoadingDialog.Builder(activity).setMessage(getString(R.string.base_loading))
                    .setCancelable(true).create()
        }
        dialog!!.show()
    }

    /**
     * Does nothing if the dialog was never built or is not showing.
     */
    open fun dismissLoadingDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }
}
