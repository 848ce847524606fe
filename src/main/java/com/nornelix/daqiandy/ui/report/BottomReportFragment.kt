/*
 * Shows a bottom sheet listing report categories for a content type and submits a report on the
 * one the user picks. showReport must set the title, type, target id and listener before the sheet
 * appears, because initView reads them and title is lateinit. initView asks the view model for
 * categories and fills the adapter from its live data. It closes the sheet when the view model
 * posts true and toasts its messages.
 */
package com.nornelix.daqiandy.ui.report

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.ext.toastCenter
import com.nornelix.base.view.BaseBootSheetDialogMvvmFragment
import com.nornelix.daqiandy.adapter.BottomSelectListAdapter
import com.nornelix.daqiandy.bean.BottomSelectItemBean
import com.nornelix.daqiandy.databinding.FragmentReportBinding
import com.nornelix.daqiandy.ext.itemClick

class BottomReportFragment : BaseBootSheetDialogMvvmFragment<FragmentReportBinding, ReportViewModel>() {

    /**
     * Scoped to this fragment, so each sheet gets its own view model.
     */
    override val viewModel: ReportViewModel by viewModels()

    lateinit var title: String
    /**
     * Used both to load categories and in the submitted report; the companion constants list its
     * values.
     */
    var type: Int = 1
    var targetId: Long? = null
    var listener: SelectListener? = null

    override fun initView() {
        binding.title.text = title

        val list = ArrayList<BottomSelectItemBean>()
        val adapter = BottomSelectListAdapter(list)
        binding.rlvList.adapter = adapter
        binding.rlvList.layoutManager = LinearLayoutManager(context)
        adapter.itemClick { _, _, position ->
            val item: BottomSelectItemBean = adapter.data[position]
            // A report is sent only when a target id is set, but the listener is notified either
            // way.
            targetId?.let {
                viewModel.submitCommentReport(type, it, item.value)
            }
            listener?.select(list[position])
        }

        viewModel.getReportCategory(type)
        viewModel.reportTypeLiveData.observe(this) {
            val reportTypeBeans = ArrayList<BottomSelectItemBean>()
            it?.forEach {
                // Throws if a category comes back without a name or id.
                reportTypeBeans.add(BottomSelectItemBean(it.name!!, it.id!!))
            }
            adapter.setList(reportTypeBeans)
        }

        viewModel.bottomDialogLiveData.observe(this) {
            if (it) {
                dismiss()
            }
        }

        viewModel.toastStrLiveData.observe(this) {
            toastCenter(it)
        }
    }

    fun showReport(
        manager: FragmentManager,
        title: String,
        type: Int,
        targetId: Long?,
        listener: SelectListener? = null
    ) {
        // With no target, the sheet is never shown and no field is changed.
        if (targetId == null) {
            return
        }
        this.title = title
        this.type = type
        this.targetId = targetId
        this.listener = listener
        super.show(manager, "BottomReportFragment")
    }

    companion object {
        const val TYPE_FILE: Int = 1
        const val TYPE_SHORT: Int = 2
        const val TYPE_FILE_COMMENT: Int = 3
        const val TYPE_SHORT_COMMENT: Int = 4

        @JvmStatic
        fun newInstance(): BottomReportFragment {
            return BottomReportFragment()
        }
    }

    interface SelectListener {
        fun select(position: BottomSelectItemBean)
    }
}
