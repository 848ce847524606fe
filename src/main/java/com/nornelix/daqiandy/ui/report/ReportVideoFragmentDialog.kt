/*
 * The dialog is meant to be built through newInstance, which stores the listener, the entry point
 * and the reason list on the new instance. initView turns each reason into a list row. On a tap it
 * passes the reason at that row, an empty description and the stored uiEventType to the listener,
 * then dismisses.
 */
package com.nornelix.daqiandy.ui.report

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.view.BaseBootSheetDialogFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.BottomSelectListAdapter
import com.nornelix.daqiandy.bean.BottomSelectItemBean
import com.nornelix.daqiandy.bean.ReportTypeBean
import com.nornelix.daqiandy.databinding.FragmentReportBinding
import com.nornelix.daqiandy.ext.itemClick

/**
 * Bottom sheet with the report reasons for a film; the chosen reason goes to the listener, which
 * sends the report. uiEventType tells where the report was opened: 0 the detail page, 1 the player.
 */
class ReportVideoFragmentDialog : BaseBootSheetDialogFragment<FragmentReportBinding>() {
    var mReportVideoFragmentDialogListener: ReportVideoFragmentDialogListener? = null
    private var uiEventType = 0
    private var types: List<ReportTypeBean> = emptyList()

    companion object {
        fun newInstance(listener: ReportVideoFragmentDialogListener, uiEventType: Int, types: List<ReportTypeBean>) =
            ReportVideoFragmentDialog().also {
                it.mReportVideoFragmentDialogListener = listener
                it.uiEventType = uiEventType
                it.types = types
            }
    }

    override fun initView() {
        binding.title.text = getString(R.string.report_title)
        // Each row shows the reason's name, or a blank when the name is null, and carries its id,
        // or 0 when the id is null; row positions match indexes in types, which the click handler
        // relies on.
        val adapter = BottomSelectListAdapter(types.map { BottomSelectItemBean(it.name.orEmpty(), it.id ?: 0) })
        binding.rlvList.layoutManager = LinearLayoutManager(context)
        binding.rlvList.adapter = adapter
        adapter.itemClick { _, _, position ->
            mReportVideoFragmentDialogListener?.resultCallBack(types[position], "", uiEventType)
            dismiss()
        }
    }

    fun show(manager: FragmentManager) {
        super.show(manager, "ReportVideoFragmentDialog")
    }
}
