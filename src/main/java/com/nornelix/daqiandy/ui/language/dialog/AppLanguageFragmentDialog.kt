/*
 * Shows a dialog listing LanguageBean entries as a single-choice list, with the chosen row kept as
 * an index in the adapter. The list and the listener come in through newInstance as fields, not
 * through arguments. Confirm passes the bean at that index to the listener and closes the dialog.
 */
package com.nornelix.daqiandy.ui.language.dialog

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.bean.LanguageBean
import com.nornelix.base.ext.click
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.DialogAppLanguageBinding
import language.LanguageManager

/**
 * First-run language choice: lists the server's languages with the current app language (or the
 * default one) preselected; confirming hands the choice to the listener.
 */
class AppLanguageFragmentDialog : BaseDialogFragment<DialogAppLanguageBinding>() {

    private var languages: MutableList<LanguageBean> = mutableListOf()
    private var listener: AppLanguageFragmentDialogListener? = null

    companion object {
        @JvmStatic
        fun newInstance(languages: MutableList<LanguageBean>, listener: AppLanguageFragmentDialogListener) =
            AppLanguageFragmentDialog().apply {
                this.languages = languages
                this.listener = listener
            }
    }

    private val adapter = object : BaseQuickAdapter<LanguageBean, BaseViewHolder>(R.layout.item_app_language) {
        // Index into languages of the highlighted row; convert compares each row's position
        // against it.
        var selected = 0
        override fun convert(holder: BaseViewHolder, item: LanguageBean) {
            holder.setText(R.id.tvLanguageName, item.name)
            holder.itemView.isSelected = holder.absoluteAdapterPosition == selected
        }
    }

    override fun initData() {
        val appTag = LanguageManager.getAppLanguage().language
        // Example: with app language "pt", a value "pt-BR" matches. If nothing matches, the
        // default entry is chosen, and if none is default, the first row.
        adapter.selected = languages.indexOfFirst { it.value?.startsWith(appTag) == true }
            .takeIf { it >= 0 } ?: languages.indexOfFirst { it.isDefault == true }.coerceAtLeast(0)
        binding.rlvLanguage.layoutManager = LinearLayoutManager(context)
        binding.rlvLanguage.adapter = adapter
        adapter.setList(languages)
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selected = position
            // Every row is rebound, so the old row loses its highlight and the new one gains it.
            adapter.notifyDataSetChanged()
        }
        binding.tvConfirm.click {
            // On an empty list getOrNull gives null, so no callback is made, but the dialog still
            // closes.
            languages.getOrNull(adapter.selected)?.let { listener?.appLanguageFragmentDialogListenerResultCallBack(it) }
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        CanceledOnTouchOutside()
        // The window is set to full width and content height on each resume.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun show(manager: FragmentManager) {
        super.show(manager, "AppLanguageFragmentDialog")
    }
}
