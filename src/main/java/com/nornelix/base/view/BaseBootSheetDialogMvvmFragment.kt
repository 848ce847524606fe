/*
 * Wires a BaseViewModel's toast and loading LiveData to this sheet. The observers are attached to
 * the view lifecycle before the base onViewCreated runs init. The LoadingDialog is built lazily,
 * reused for every later show, and dismissed when the fragment is destroyed.
 */
package com.nornelix.base.view

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.nornelix.base.R
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.ext.toast
import com.nornelix.base.ext.toastCenter

/**
 * A bottom sheet bound to a BaseViewModel: its toasts and loading state are shown here.
 */
abstract class BaseBootSheetDialogMvvmFragment<VB : ViewBinding, VM : BaseViewModel> : BaseBootSheetDialogFragment<VB>() {

    abstract val viewModel: VM
    private var loadingDialog: LoadingDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.toastStr.observe(viewLifecycleOwner) { toast(it) }
        viewModel.toastCenterStr.observe(viewLifecycleOwner) { toastCenter(it) }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) showLoadingDialog() else dismissLoadingDialog()
        }
        // Runs after the observers are registered, so anything init asks of the view model is
        // already observed.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the fragment.
        dismissLoadingDialog()
        super.onDestroy()
    }

    open fun showLoadingDialog() {
        // Built once per fragment and then reused; cancelable, so back can close it while loading
        // is still true.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Builder(activity).setMessage(getString(R.string.base_loading))
                .setCancelable(true).create()
        }
        loadingDialog!!.show()
    }

    open fun dismissLoadingDialog() {
        // Acts only on a dialog that is showing; the instance is kept for the next show.
        if (loadingDialog?.isShowing == true) loadingDialog!!.dismiss()
    }
}
