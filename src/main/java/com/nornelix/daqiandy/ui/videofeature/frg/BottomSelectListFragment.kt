/*
 * Shows a bottom sheet with a title and a vertical list of items, and hands the tapped item to a
 * caller-supplied listener before closing. Callers go through show(manager, title, list,
 * listener), which stores the three values and then displays the sheet; initView later reads them
 * to fill the view.
 */
package com.nornelix.daqiandy.ui.videofeature.frg

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.view.BaseBootSheetDialogFragment
import com.nornelix.daqiandy.adapter.BottomSelectListAdapter
import com.nornelix.daqiandy.bean.BottomSelectItemBean
import com.nornelix.daqiandy.databinding.FragmentBottomSelectListBinding
import com.nornelix.daqiandy.ext.itemClick

class BottomSelectListFragment : BaseBootSheetDialogFragment<FragmentBottomSelectListBinding>() {

    companion object {

        @JvmStatic
        fun newInstance(): BottomSelectListFragment {
            return BottomSelectListFragment()
        }
    }

    lateinit var title: String

    lateinit var list: List<BottomSelectItemBean>

    lateinit var listener: SelectListener

    override fun initView() {
        // If the sheet is displayed without all three values, for example through the inherited
        // show, the lateinit reads would throw, so it closes at once instead.
        if (!::title.isInitialized || !::list.isInitialized || !::listener.isInitialized) {
            dismiss()
            return
        }

        binding.title.text = title
        val listAdapter = BottomSelectListAdapter(list)
        binding.rlvList.adapter = listAdapter
        val layoutManager = LinearLayoutManager(activity)
        binding.rlvList.layoutManager = layoutManager
        // The position indexes the same list given to the adapter, so list[position] is the tapped
        // bean; the listener is called before the sheet is dismissed.
        listAdapter.itemClick { _, _, position ->
            listener.select(
                list[position]
            )
            dismiss()
        }
    }

    fun show(manager: FragmentManager, title: String, list: List<BottomSelectItemBean>, listener: SelectListener) {
        this.title = title
        this.list = list
        this.listener = listener
        // The values are assigned before showing so they are in place when initView builds the
        // view.
        super.show(manager, "BottomSelectListFragment")
    }

    interface SelectListener {
        fun select(position: BottomSelectItemBean)
    }
}
