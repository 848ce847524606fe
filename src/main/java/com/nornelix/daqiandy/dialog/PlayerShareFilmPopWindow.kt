/*
 * Presents share targets as a three-column grid in a right-side, full-height window and passes the
 * tapped target to a listener. The list and its adapter are built in show(), not in the
 * constructor, so each showing starts from all six entries. removeFaceAndInsShare does nothing
 * before the first show and only lasts until the next one, so it must be called after show.
 * Dismissing clears the listener, so it has to be set again before each showing.
 */
package com.nornelix.daqiandy.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.nornelix.base.ext.setItemDecoration
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.PlayerShareFilmToAppAdapter
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.PlatformBean
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.utils.CollectionItemDecoration
import com.nornelix.daqiandy.widgets.player.DetailPlayer
import com.nornelix.daqiandy.widgets.player.Utils

class PlayerShareFilmPopWindow(context: Context) : BasePopWindow(context, R.layout.pop_window_player_film_share),
    OnItemClickListener {

    var mPlayerShareFilmToAppAdapter: PlayerShareFilmToAppAdapter? = null
    /**
     * Created once in init and reused, so the removal and contains checks in removeFaceAndInsShare
     * find the same instance that initView put in the list.
     */
    var facebookPlatformBean: PlatformBean
    var insPlatformBean: PlatformBean
    var mPlayerShareFilmPopWindowListener: PlayerShareFilmPopWindowListener? = null

    init {
        val screenWidth = context.resources.displayMetrics.widthPixels
        width = screenWidth * 648 / 812  // about 80% of screen width
        height = ViewGroup.LayoutParams.MATCH_PARENT
        animationStyle = R.style.popWinFromRight

        facebookPlatformBean =
            PlatformBean(R.drawable.ic_platform_fb, DqApplication.instance.getString(R.string.share_fb), 1)
        insPlatformBean = PlatformBean(
            R.drawable.ic_instagram,
            DqApplication.instance.getString(R.string.share_instagram),
            7
        )
    }

    /**
     * Runs on every show, replacing the adapter and all six entries, which undoes any earlier
     * removeFaceAndInsShare call.
     */
    private fun initView() {
        val mPlatformList = mutableListOf<PlatformBean>()

        mPlatformList.add(
            PlatformBean(
                R.drawable.ic_send_message,
                DqApplication.instance.getString(R.string.share_massage),
                0
            )
        )
        mPlatformList.add(facebookPlatformBean)
        mPlatformList.add(
            PlatformBean(
                R.drawable.ic_platform_twitter,
                DqApplication.instance.getString(R.string.share_twitter),
                5
            )
        )
        mPlatformList.add(
            PlatformBean(
                R.drawable.ic_platform_whatsapp,
                DqApplication.instance.getString(R.string.share_whats_up),
                6
            )
        )
        mPlatformList.add(insPlatformBean)
        mPlatformList.add(
            PlatformBean(
                R.drawable.ic_copy_link,
                DqApplication.instance.getString(R.string.share_copy_link1),
                3
            )
        )
        mPlayerShareFilmToAppAdapter = PlayerShareFilmToAppAdapter(mPlatformList)

        val rvAppShareView = contentView.findViewById<RecyclerView>(R.id.rvAppShareView)
        // Three columns: six entries fill two rows, and four entries (Facebook and Instagram
        // removed) fill three and then one.
        rvAppShareView.layoutManager = GridLayoutManager(context, 3)
        val horSpace = Utils.dp2px(8f).toInt()
        val decoration = CollectionItemDecoration(horSpace)
        rvAppShareView.setItemDecoration(decoration)
        rvAppShareView.adapter = mPlayerShareFilmToAppAdapter
        // No item animator, so removals and additions from removeFaceAndInsShare change the grid
        // without animation.
        rvAppShareView.itemAnimator = null
        mPlayerShareFilmToAppAdapter?.itemClick(this)

        contentView.findViewById<View>(R.id.clPopWindowBg).setOnTouchListener { _, _ ->
            dismiss()
            false
        }
    }
    
    override fun dismiss() {
        super.dismiss()
        mPlayerShareFilmPopWindowListener = null
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast relies on every adapter item being a PlatformBean, as initView supplies.
        val platform = adapter.data[position] as PlatformBean
        mPlayerShareFilmPopWindowListener?.clickShare(platform)
    }

    fun removeFaceAndInsShare(isRemoveFacebookAndIns: Boolean) {
        if (isRemoveFacebookAndIns) {
            mPlayerShareFilmToAppAdapter?.remove(facebookPlatformBean)
            mPlayerShareFilmToAppAdapter?.remove(insPlatformBean)
        } else {
            if (mPlayerShareFilmToAppAdapter?.data?.contains(facebookPlatformBean) == false) {
                mPlayerShareFilmToAppAdapter?.addData(facebookPlatformBean)
            }
            if (mPlayerShareFilmToAppAdapter?.data?.contains(insPlatformBean) == false) {
                mPlayerShareFilmToAppAdapter?.addData(insPlatformBean)
            }
        }
    }

    fun show(dpPlayer: DetailPlayer) {
        initView()
        // Anchored at the top-end of the player view's window with no offset, so the window sits
        // along the right edge.
        showAtLocation(dpPlayer, Gravity.TOP or Gravity.END, 0, 0)
    }
}
