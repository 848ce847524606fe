/*
 * Binds upcoming CategoryHomeContent items with a cover, release date text, an add-to-library
 * button, tags and a membership badge. Taps on the button are reported as child clicks. A full
 * bind redraws the cover, date and button. A payload refresh whose map has LOAD_BTN set to true
 * redraws only the button. Tags and badge are rebound in both cases. The date formatters and
 * today's time are fixed when the adapter is constructed.
 */
package com.nornelix.daqiandy.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadResImage
import com.nornelix.base.ext.loadRoundImageNet1
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CategoryHomeContent
import com.nornelix.daqiandy.utils.AFUtils
import com.nornelix.daqiandy.utils.DateUtil
import com.nornelix.daqiandy.widgets.DINMittelschriftStdTextView
import java.text.SimpleDateFormat

class ComingSoonClassificationAdapter(
    ctx: Context,
    data: MutableList<CategoryHomeContent>?
) : BaseQuickAdapter<CategoryHomeContent, BaseViewHolder>(R.layout.item_coming_soon_classification, data) {
    companion object{
        /**
         * Key that convert looks up in payload maps. Only the value true under this key triggers
         * the library-button rebind.
         */
        val LOAD_BTN = 1
    }
    /**
     * Patterns come from string resources and are read once at construction, so later resource or
     * locale changes do not affect this adapter.
     */
    private val yearFormat = SimpleDateFormat(ctx.resources.getString(R.string.format_year))
    private val dateFormat = SimpleDateFormat(ctx.resources.getString(R.string.format_date))
    private val timeFormat = SimpleDateFormat(ctx.resources.getString(R.string.format_short_time))
    /**
     * Computed once when the adapter is built. Formatting the current time with yearFormat and
     * parsing it back leaves any fields the pattern omits at their default values.
     */
    val todayStr = yearFormat.format(System.currentTimeMillis())
    val todayTime = yearFormat.parse(todayStr).time

    init {
        // Registering the id routes taps on the library button to the adapter's child click
        // listener instead of the item click.
        addChildClickViewIds(R.id.tvItemFilmLibrary)
    }

    /**
     * The text and the selected state both follow isAddLibrary, so a selector drawable on the view
     * can show the two states differently.
     */
    private fun convertFilmLibrary(holder: BaseViewHolder, item: CategoryHomeContent) {
        val tvItemFilmLibrary = holder.getView<TextView>(R.id.tvItemFilmLibrary)
        LogUtils.log("convertFilmLibrary===" + item.isAddLibrary)
        if (item.isAddLibrary) {
            tvItemFilmLibrary.text = context.getString(R.string.home_add_library)
            tvItemFilmLibrary.isSelected = true
        } else {
            tvItemFilmLibrary.text = context.getString(R.string.home_add_film_library)
            tvItemFilmLibrary.isSelected = false
        }
    }

    /**
     * A plain bind passes an empty payload list, which always takes the full-rebind branch below.
     */
    override fun convert(holder: BaseViewHolder, item: CategoryHomeContent) = convert(holder, item, arrayListOf())
    override fun convert(holder: BaseViewHolder, item: CategoryHomeContent, payloads: List<Any>) {
        LogUtils.log("data===" + data.size)
        // A partial refresh unless the first payload is an empty map
        if (payloads.isNotEmpty() && (payloads[0] as? Map<*, *>)?.isEmpty() != true) {
            // Every payload is checked, but only a mutable map whose LOAD_BTN value is true
            // rebinds the button. For example, listOf("x") takes this branch and redraws nothing
            // here. mapOf<Any, Any>() as first payload goes to the full rebind.
            payloads.forEach {
                if (it is MutableMap<*, *> && true == it[LOAD_BTN]) {
                    convertFilmLibrary(holder, item)
                }
            }
        } else {
            item.coverImage?.let {
                holder.getView<ImageView>(R.id.sdvItemCover)
                    .loadRoundImageNet1(context, it, scaleWithImage = 110)
            }
            // A missing publishTime is passed to DateUtil.getDataString as 0L instead of skipping
            // the date.
            val time = item.publishTime ?: 0L
            val dateToString = DateUtil.getDataString(time)
            LogUtils.log("dateToString===$dateToString   time===$time")
            holder.setText(R.id.tvItemComingTime, dateToString)
            convertFilmLibrary(holder, item)
        }

        // Tags are reset on every bind, including partial refreshes, because holders are reused
        // and the branches below only switch views on.
        holder.setVisible(R.id.tvUnlock, false)
        holder.setVisible(R.id.tvLanguage, false)
        holder.getView<View>(R.id.tvHd).visibility = View.GONE
        holder.getView<View>(R.id.tvDub).visibility = View.GONE
        if (item.unlockPlayback == true) {
            holder.setVisible(R.id.tvUnlock, true)
        } else {
            if (AFUtils.isBrazil(context)) {
                val tvHd = holder.getView<DINMittelschriftStdTextView>(R.id.tvHd)
                val tvDub = holder.getView<DINMittelschriftStdTextView>(R.id.tvDub)
                if (item.resolutionLabel?.isNotEmpty() == true) {
                    tvHd.visibility = View.VISIBLE
                    tvHd.text = item.resolutionLabel
                } else {
                    tvHd.visibility = View.GONE
                }

                if (item.audioLabel?.isNotEmpty() == true) {
                    tvDub.visibility = View.VISIBLE
                    tvDub.text = item.audioLabel
                } else {
                    tvDub.visibility = View.GONE
                }
            } else {
                if (item.languages.isNullOrEmpty().not()) {
                    holder.setVisible(R.id.tvLanguage, true)
                    // More than one language shows the shared tip string. Exactly one language
                    // shows that language's text.
                    if (item.languages?.size!! > 1) {
                        holder.setText(
                            R.id.tvLanguage,
                            context.getString(R.string.flim_languags_tip)
                        )
                    } else {
                        holder.setText(R.id.tvLanguage, item.languages?.get(0))
                    }
                } else {
                    holder.setVisible(R.id.tvLanguage, false)
                }
            }
        }

        // Level 1 and level 2 load different badge drawables. Any other value, null included,
        // hides the badge.
        when (item.memberLevel) {
            1 -> {
                holder.setVisible(R.id.imgPremiumVip, true)
                holder.getView<ImageView>(R.id.imgPremiumVip)
                    .loadResImage(context, R.drawable.ic_user_name_vip)
            }

            2 -> {
                holder.setVisible(R.id.imgPremiumVip, true)
                holder.getView<ImageView>(R.id.imgPremiumVip)
                    .loadResImage(context, R.drawable.ic_user_name_premium_vip)
            }

            else -> {
                holder.setVisible(R.id.imgPremiumVip, false)
            }
        }
    }
}
