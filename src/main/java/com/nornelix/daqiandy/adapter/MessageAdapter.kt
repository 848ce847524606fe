/*
 * Binds the rows of a message list that mixes four row kinds: category entries, reply notices,
 * like notices and helper notices. Each row's itemType picks one layout in init, and convert then
 * fills it from the matching field of MultipleMessageItem: bean for categories, reply for replies
 * and likes, messageInfo for helper notices. Helper notices with redirect category 18 swap the
 * plain notice view for a film unlock card, which is built from a JSON payload. Avatar and image
 * slots are reset in both branches because RecyclerView reuses holders across rows.
 */
package com.nornelix.daqiandy.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.nornelix.base.ext.loadCircleImageNet
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.base.ext.loadRoundImageNet
import com.nornelix.base.ext.toFilmTime
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.FilmUnlockExtendBean
import com.nornelix.daqiandy.bean.MultipleMessageItem
import com.nornelix.daqiandy.utils.DateUtil
import com.nornelix.daqiandy.widgets.MessageItemView

class MessageAdapter(data: MutableList<MultipleMessageItem>) :
    BaseMultiItemQuickAdapter<MultipleMessageItem, BaseViewHolder>(data) {
    /**
     * Each itemType value from 0 to 3 is mapped to its own layout. Only img_head and ct_play
     * report child clicks, so taps elsewhere in a row reach only the normal item-click listener.
     */
    init {
        addItemType(0, R.layout.rlv_message_list_item)
        addItemType(1, R.layout.rlv_message_list_reply_item)
        addItemType(2, R.layout.rlv_message_list_like_item)
        addItemType(3, R.layout.rlv_message_list_helper_item)
        addChildClickViewIds(
            R.id.img_head,
            R.id.ct_play
        )
    }

    /**
     * Every branch writes into views that may still hold a previous row's content. Each visible
     * field is therefore set or cleared here rather than left to the layout defaults.
     */
    override fun convert(holder: BaseViewHolder, item: MultipleMessageItem) {
        when (item.itemType) {
            0 -> {
                val msgIv: MessageItemView = holder.getView(R.id.miv_type)
                item.bean?.let {
                    msgIv.img.loadCommonNet(
                        context,
                        it.img,
                        scaleWithImage = 48
                    )
                }
                // Sub text and time are cleared first because ids 1 and 2 never set them. A
                // recycled holder that last showed id 3 would otherwise keep its preview and
                // timestamp.
                msgIv.subText = ""
                msgIv.time = ""

                // The category id chooses the look. Ids 1 and 2 show a numeric unread badge, while
                // ids 3 to 6 show the latest message, its time and a red dot. Any other id, or a
                // null bean, gets only the icon and the cleared texts.
                when (item.bean?.id) {
                    1L -> {
                        msgIv.setTitle(item.bean?.displayName, false)
                        msgIv.groupType1 = true
                        item.bean?.let { bean ->
                            if (bean.unreadCount > 0) {
                                // A positive count shows the badge with that number, for example 7
                                // shows "7". Zero or less hides it, but the count text is still
                                // passed.
                                msgIv.setNumText(true, bean.unreadCount.toString())
                            } else {
                                msgIv.setNumText(false, bean.unreadCount.toString())
                            }
                        }

                    }
                    2L -> {
                        msgIv.setTitle(item.bean?.displayName, false)
                        msgIv.groupType1 = true
                        item.bean?.let { bean ->
                            if (bean.unreadCount > 0) {
                                msgIv.setNumText(true, bean.unreadCount.toString())
                            } else {
                                msgIv.setNumText(false, bean.unreadCount.toString())
                            }
                        }
                    }
                    3L, 4L, 5L, 6L -> {
                        msgIv.setTitle(item.bean?.displayName, true)
                        msgIv.groupType1 = false
                        // With no latest message, the sub text and time stay empty from the reset
                        // above.
                        item.bean?.latestMessage?.let {
                            msgIv.subText = it.title
                            msgIv.time =
                                DateUtil.formatDeployDate(context, it.createdTime)
                        }
                        item.bean?.let {
                            // Only a dot is shown here, never the number, so a count of 1 and a
                            // count of 40 look the same.
                            msgIv.redVisible = it.unreadCount > 0
                        }
                    }
                }

            }
            1 -> {
                item.reply?.let { bean ->
                    holder.setText(R.id.tv_title, bean.title)
                    val tvHeadDefault = holder.getView<TextView>(R.id.tvHeadDefault)
                    // With no avatar URL, the first character of the nickname is shown instead,
                    // for example "Mia" shows "M". The image drawable is cleared so a recycled
                    // avatar does not show behind the letter.
                    if (bean.userImg.isNullOrEmpty()) {
                        tvHeadDefault.text = bean.nickname?.take(1)
                        tvHeadDefault.visibility = View.VISIBLE
                        holder.getView<ImageView>(R.id.img_head).setImageDrawable(null)
                    }else{
                        // A 32-sized circular avatar is loaded with icon_user_head as the
                        // placeholder, and the letter view is hidden so it does not cover the
                        // picture.
                        holder.getView<ImageView>(R.id.img_head).loadCircleImageNet(context, bean.userImg, R.mipmap.icon_user_head, 32)
                        tvHeadDefault.visibility = View.GONE
                    }

                    holder.setText(R.id.tv_content, bean.content)
                    holder.setText(R.id.tv_name, bean.nickname)
                    holder.setText(R.id.tv_time, DateUtil.formatDeployDate(context, bean.createdTime))
                }
            }

            // Like notices use the same title, name, avatar fallback and time as replies. They
            // have no content line.
            2 -> {
                item.reply?.let { bean ->
                    holder.setText(R.id.tv_title, bean.title)
                    holder.setText(R.id.tv_name, bean.nickname)

                    val tvHeadDefault = holder.getView<TextView>(R.id.tvHeadDefault)
                    if (bean.userImg.isNullOrEmpty()) {
                        tvHeadDefault.text = bean.nickname?.take(1)
                        tvHeadDefault.visibility = View.VISIBLE
                        holder.getView<ImageView>(R.id.img_head).setImageDrawable(null)
                    }else{
                        holder.getView<ImageView>(R.id.img_head).loadCircleImageNet(context, bean.userImg, R.mipmap.icon_user_head, 32)
                        tvHeadDefault.visibility = View.GONE
                    }

                    holder.setText(R.id.tv_time, DateUtil.formatDeployDate(context, bean.createdTime))
                }
            }

            3 -> {
                val ctFilmUnlock = holder.getView<ConstraintLayout>(R.id.ct_film_unlock)
                val ctRoot = holder.getView<ConstraintLayout>(R.id.ct_root)
                // Redirect category 18 shows the film unlock card
                if (item.messageInfo?.redirectCategory == 18) {
                    // The card and the plain notice share one holder, so exactly one of the two
                    // roots is made visible for each row.
                    ctRoot.visibility = View.GONE
                    ctFilmUnlock.visibility = View.VISIBLE

                    // extendData is JSON text parsed by Gson into FilmUnlockExtendBean. When
                    // extendData is null, the card is shown but none of its fields are set here.
                    item.messageInfo?.extendData?.let { extendData ->
                        val data = Gson().fromJson(extendData, FilmUnlockExtendBean::class.java)

                        holder.setText(R.id.tv_unlock_title, item.messageInfo?.title)

                        // The sentence is built from five parts in a fixed order: tip, user name,
                        // tip1, app name, tip2. The span offsets below are sums of these lengths,
                        // so changing the order or adding a part means recomputing every offset.
                        val spanOne = context.getString(R.string.message_unlock_tip)
                        val userName = data.userName ?: ""
                        val spanTwo = context.getString(R.string.message_unlock_tip1)
                        val spanThree = AppUtils.getAppName(context)
                        val spanFour = context.getString(R.string.message_unlock_tip2)

                        val result = spanOne + userName + spanTwo + spanThree + spanFour
                        val spannedString = SpannableString(result)
                        // The user name is colored from the end of the tip to the end of the name.
                        // For example, a 6-character tip and the name "Leo" color indices 6 to 9.
                        // An empty name gives an empty span.
                        spannedString.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                            context, R.color.message_unlock_name_txt)
                            ),
                            spanOne.length,
                            spanOne.length + userName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // The app name is colored white. It starts after tip, name and tip1: with
                        // lengths 6, 3 and 4 and a 5-character app name, it covers indices 13 to
                        // 18.
                        spannedString.setSpan(
                            ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                            spanOne.length + userName.length + spanTwo.length,
                            spanOne.length + userName.length + spanTwo.length + spanThree.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        holder.setText(R.id.tv_unlock_content, spannedString)

                        val imgCover = holder.getView<ImageView>(R.id.img_cover)
                        // A missing horizontal cover is passed as an empty URL.
                        imgCover.loadRoundImageNet(context, (data.coverHorizontalImage ?: ""), scaleWithImage = 100)
                        holder.setText(R.id.tv_film_name, data.title)

                        // publishTime must be present in the payload for this card, because the
                        // non-null assertion throws when it is absent.
                        val filmTimeYear = DateUtil.getYear(data.publishTime!!)
                        // Only the first country and the first tag are shown. Each slot is
                        // separated by " / ", with the score first.
                        val result1 = "${data.score} / ${data.countries?.firstOrNull()} / $filmTimeYear / ${data.tags?.firstOrNull()}"
                        val spannedString1 = SpannableString(result1)
                        // The score is colored from index 0 to the length of its own text, for
                        // example "8.5" covers indices 0 to 3 of "8.5 / ...". This only matches
                        // because the score is the first part of result1.
                        spannedString1.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                            context, R.color.message_unlock_score_txt)
                            ),
                            0,
                            data.score.toString().length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        holder.setText(R.id.tv_film_type, spannedString1)
                        holder.setText(
                            R.id.tv_film_date,
                            DateUtil.formatDeployDate(context, item.messageInfo?.createdTime)
                        )
                        // The duration is converted to Int and formatted by toFilmTime. A null
                        // duration leaves setText with null.
                        holder.setText(
                            R.id.tv_film_time,
                            data.duration?.let { filmTotalTime -> filmTotalTime.toInt().toFilmTime() }
                        )

                    }
                } else {
                    // For any other redirect category, the plain notice layout is used and the
                    // unlock card is hidden.
                    ctRoot.visibility = View.VISIBLE
                    ctFilmUnlock.visibility = View.GONE

                    item.messageInfo?.let { info ->
                        holder.setText(R.id.tv_title, info.title)
                        holder.setText(R.id.tv_content, info.content)
                        val img: ImageView = holder.getView(R.id.img)
                        // Only the first image is displayed, at size 327, with ic_big_img_empty as
                        // the placeholder. With no images the view is hidden so recycled pictures
                        // do not remain.
                        if (!info.images.isNullOrEmpty()) {
                            img.visibility = View.VISIBLE
                            img.loadCommonNet(context, info.images!![0], R.drawable.ic_big_img_empty, 327)
                        } else {
                            img.visibility = View.GONE
                        }

                        holder.setText(
                            R.id.tv_time,
                            DateUtil.formatDeployDate(context, info.createdTime)
                        )
                    }

                }
            }
        }
    }

}
