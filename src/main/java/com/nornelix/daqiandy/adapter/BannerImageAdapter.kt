/*
 * Binds each SportVideo to one page of the zhpan banner, inflated from banner_image_title.
 * bindData loads the cover image with rounded corners, formats deployTime as a date, sets the
 * title and attaches a click handler to the page root. That handler forwards the item and its
 * position within mList to whatever listener setOnSubViewClickListener last stored.
 */
package com.nornelix.daqiandy.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zhpan.bannerview.utils.BannerUtils
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadRoundImageNet
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.SportVideo
import com.nornelix.daqiandy.utils.DateUtil
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class BannerImageAdapter(context: Context) : BaseBannerAdapter<SportVideo>() {

    /**
     * Stays null until setOnSubViewClickListener is called; clicks made before then are dropped by
     * the safe call.
     */
    private var mOnSubViewClickListener: OnSubViewClickListener? = null

    fun setOnSubViewClickListener(listener: OnSubViewClickListener) {
        mOnSubViewClickListener = listener
    }

    var context: Context = context

    override fun bindData(
        holder: BaseViewHolder<SportVideo>,
        data: SportVideo?,
        position: Int,
        pageSize: Int
    ) {
        val ivBanner = holder.findViewById<ImageView>(R.id.image)
        val title = holder.findViewById<TextView>(R.id.bannerTitle)
        val tvDate = holder.findViewById<TextView>(R.id.tv_date)
        val root = holder.findViewById<ViewGroup>(R.id.root)
        if (ivBanner != null) {
            // A null item or a null videoImg passes an empty URL to the loader.
            ivBanner.loadRoundImageNet(context, data?.videoImg ?: "", 10, scaleWithImage = 340)
        }
        // With no deployTime, tvDate is not touched and keeps the text it already had.
        if (data?.deployTime != null) {
            val date = DateUtil.getDate(data?.deployTime!!, "dd MMM,yyyy")
            tvDate?.text = date
        }
        title?.text = data?.title
        root?.click {
            // The position is read when the click happens, not at bind time. getRealPosition maps
            // the holder's adapter position onto an index in mList, which is what the listener
            // receives.
            val realPosition = BannerUtils.getRealPosition(holder.absoluteAdapterPosition, mList.size)
            mOnSubViewClickListener?.onViewClick(data, realPosition)
        }

    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.banner_image_title
    }

    interface OnSubViewClickListener {
        fun onViewClick(data: SportVideo?, absoluteAdapterPosition: Int)
    }
}
