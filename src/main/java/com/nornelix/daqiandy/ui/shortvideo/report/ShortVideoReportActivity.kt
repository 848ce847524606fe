/*
 * Shows a fixed list of seven report reasons, lets the user pick one and confirms on submit.
 * initData builds the list through initRlv and wires the back, cancel and submit buttons. Tapping
 * a row stores its text in selectItem and marks that position in the adapter. Submit reads
 * selectItem, then shows a success toast and closes the screen.
 */
package com.nornelix.daqiandy.ui.shortvideo.report

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.nornelix.base.base.BaseActivity
import com.nornelix.base.ext.click
import com.nornelix.base.ext.toastCenter
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.ShortVideoReportAdapter
import com.nornelix.daqiandy.databinding.ActivityShortVideoReportBinding
import com.nornelix.daqiandy.ext.itemClick

/**
 * 短视频举报
 *
 */
class ShortVideoReportActivity : BaseActivity<ActivityShortVideoReportBinding>() {

    companion object {
        /**
         * Launches with a plain intent that carries no extras.
         */
        fun open(context: Context) {
            val intent = Intent(context, ShortVideoReportActivity::class.java)
            context.startActivity(intent)
        }
    }

    var reportAdapter: ShortVideoReportAdapter? = null

    private fun initRlv() {
        val list = arrayListOf<String>()
        list.add(getString(R.string.short_video_report_content1))
        list.add(getString(R.string.short_video_report_content2))
        list.add(getString(R.string.short_video_report_content3))
        list.add(getString(R.string.short_video_report_content4))
        list.add(getString(R.string.short_video_report_content5))
        list.add(getString(R.string.short_video_report_content6))
        list.add(getString(R.string.short_video_report_content7))

        reportAdapter = ShortVideoReportAdapter(list)
        binding.rlv.adapter = reportAdapter
        binding.rlv.layoutManager = LinearLayoutManager(this)
        // Stores the tapped reason's text so submit can check it, and tells the adapter which
        // position is selected.
        reportAdapter?.itemClick { adapter, view, position ->
            selectItem = reportAdapter?.data?.get(position) as String?
            reportAdapter?.selectPosition(position)
        }
    }

    override fun initData() {
        initRlv()

        binding.llBack.click { finish() }

        binding.tvCancel.click { finish() }

        binding.tvSubmit.click {
            // Until a reason has been tapped, submit does nothing and shows no message.
            if (selectItem.isNullOrEmpty()) return@click

            toastCenter(getString(R.string.report_success))
            finish()
        }
    }

    /**
     * Stays null until the item click listener sets it.
     */
    var selectItem: String? = null
}
