/*
 * Builds a sports list screen whose RecyclerView content is driven entirely by WWEViewModel.
 * initData wires the adapter first, then subscribes three LiveData streams to it, and only then
 * asks the view model to load, so the first emission always finds an adapter to land in. Full
 * lists replace the adapter's contents, appended pages extend them, and per-group results expand a
 * single item. Adapter callbacks for per-item load-more and child clicks go straight back to the
 * view model with the item position.
 */
package com.nornelix.daqiandy.ui.sporttype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmFragment
import com.nornelix.daqiandy.adapter.SportsAdapter
import com.nornelix.daqiandy.bean.SportVideo
import com.nornelix.daqiandy.databinding.FragmentSportTypeBinding
import com.nornelix.daqiandy.databinding.LayoutWweSportHeadBinding

class WWEFragment : BaseMvvmFragment<FragmentSportTypeBinding, WWEViewModel>() {

    companion object {
        fun newInstance(): WWEFragment = WWEFragment().apply {
            arguments = Bundle().apply {  }
        }
    }

    override val viewModel: WWEViewModel by viewModels()

    private var headerBinding: LayoutWweSportHeadBinding? = null

    lateinit var sportsAdapter: SportsAdapter
    private fun initRlv(){
        sportsAdapter = SportsAdapter(ArrayList())
        binding.rlvSport.adapter = sportsAdapter
        binding.rlvSport.layoutManager = LinearLayoutManager(requireContext())
        sportsAdapter.setOnItemLoadMoreListener(object :SportsAdapter.OnItemLoadMoreListener{
            override fun loadMore(position: Int) {
                viewModel.loadItemMore(position)
            }
        })
        sportsAdapter.setOnItemClickListener(object : SportsAdapter.OnItemClickListener {
            override fun clickItemChild(position: Int, data: MutableList<SportVideo>) {
                viewModel.clickItemChild(requireActivity(),position, data)
            }
        })
    }

    private fun initHeader() {
        // The null check means inflation happens once per fragment instance, so repeated initData
        // calls reuse the same header binding and its hidden live row.
        if (headerBinding == null){
            headerBinding = LayoutWweSportHeadBinding.inflate(LayoutInflater.from(context),null,false)
            headerBinding!!.rlvLiveItem.visibility = View.GONE
        }
    }

    override fun initData() {
        initRlv()
        initHeader()
        viewModel.videoLiveData.observe(viewLifecycleOwner) { sportsAdapter.setList(it) }
        viewModel.loadDataLiveData.observe(viewLifecycleOwner) { sportsAdapter.addData(it) }
        viewModel.groupItemLiveData.observe(viewLifecycleOwner) { sportsAdapter.loadMoreItem(it) }
        viewModel.initData()
    }
}
