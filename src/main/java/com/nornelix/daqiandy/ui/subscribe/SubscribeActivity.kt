/*
 * Shows a pull-to-refresh list of sport subscriptions and passes taps on the list to
 * SubscribeViewModel. initData sets the title, builds the adapter, wires the listeners and
 * observers, and only then asks the view model to load, so results arrive at an adapter that
 * already exists. The view model reports back through LiveData. A full list replaces the adapter
 * contents, refresh completion stops the spinner, and a subscribe-state position redraws one row.
 */
package com.nornelix.daqiandy.ui.subscribe

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.SubscribeAdapter
import com.nornelix.daqiandy.databinding.ActivitySubscribeBinding
import com.nornelix.daqiandy.ext.itemChildClick
import com.nornelix.daqiandy.ext.itemClick

class SubscribeActivity :
    BaseMvvmActivity<ActivitySubscribeBinding, SubscribeViewModel>() {
    override val viewModel: SubscribeViewModel by viewModels()
    /**
     * Created in initRlv, which must run before initListener and initObserver use it, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var subscribeAdapter: SubscribeAdapter

    companion object {
        fun open(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    SubscribeActivity::class.java
                )
            )
        }
    }

    override fun initData() {
        binding.title.tvTitle.text = getString(R.string.title_subscribe)
        initRlv()
        initListener()
        initObserver()
        // Called last so that the listeners and observers are in place before any data comes back.
        viewModel.getSportSubscribeList()
    }

    private fun initListener() {
        binding.title.llBack.click {
            finish()
        }
        binding.refreshLayout.apply {
            // Only pull-to-refresh is active and load-more paging is turned off.
            setEnableLoadMore(false)
            setOnRefreshListener {
                viewModel.onRefresh()
            }
        }
        subscribeAdapter.itemChildClick { _, view, position ->
            viewModel.itemChildClick(position)
        }

        subscribeAdapter.itemClick { _, _, position ->
            viewModel.itemClick(this, position)
        }
    }

    private fun initObserver() {
        // Any emission ends the refresh animation, whatever value it carries.
        viewModel.refreshLiveData.observe(this) {
            binding.refreshLayout.finishRefresh()
        }
        viewModel.listLiveData.observe(this) {
            subscribeAdapter.setList(it)
        }
        // The emitted value is the changed item's position, and the adapter takes viewModel.lists
        // first so the redrawn row shows the new state.
        viewModel.subscribeState.observe(this) {
            subscribeAdapter.setList(viewModel.lists)
            // Redraw only the changed item, passing a payload for a partial update
            subscribeAdapter.notifyItemChanged(it, "update")
        }
    }

    private fun initRlv() {
        subscribeAdapter = SubscribeAdapter(
            arrayListOf(),
        )
        binding.rlvSubscribe.adapter = subscribeAdapter
        binding.rlvSubscribe.layoutManager = LinearLayoutManager(this)
        // Inflated with no parent, since the adapter attaches it as its empty-state view, with the
        // text replaced by the empty-subscription message.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
        view.findViewById<TextView>(R.id.tv_content).apply {
            text = getString(R.string.subscribe_empty)
        }
        subscribeAdapter.setEmptyView(view)
    }
}
