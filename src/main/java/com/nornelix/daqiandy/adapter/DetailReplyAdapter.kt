/*
 * Lays out a comment thread in one list, with each row's kind taken from its itemType. Type 1
 * shows the parent comment from parentData, type 2 shows a reply from childData, and types 3 and 4
 * have layouts registered but convert binds nothing for them. Types 1 and 2 use the same avatar
 * rule: with an image URL the avatar is loaded into a circle, otherwise the nickname's first
 * character is shown in a placeholder. Taps on the avatars, the placeholders and ctl_more reach
 * the host as child clicks.
 */
package com.nornelix.daqiandy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadCircleImageNet
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MultiItemFilmCommentItem
import com.nornelix.daqiandy.utils.DateUtil

/**
 * 回复的适配器
 */
class DetailReplyAdapter :
    BaseMultiItemQuickAdapter<MultiItemFilmCommentItem, BaseViewHolder>() {
    init {
        // These numbers are the itemType values that convert switches on. Each one selects the
        // layout inflated for that kind of row.
        addItemType(1, R.layout.item_detail_reply)
        addItemType(2, R.layout.rlv_film_comment_child_item)
        addItemType(
            3,
            R.layout.rlv_comment_more_item
        )
        addItemType(4, R.layout.rlv_film_comment_item)
        // A single registration covers views from several row layouts, so one child click listener
        // serves every row type.
        addChildClickViewIds(
            R.id.ivUserAvatar, R.id.ivReplyUserAvatar, R.id.ctl_more,
            R.id.tvUserHeadDefault,R.id.tvReplyUserHeadDefault
        )

    }

    override fun convert(holder: BaseViewHolder, item: MultiItemFilmCommentItem) {
        val itemViewType = item.itemType
        when (itemViewType) {
            1 -> {
                // Here `item` is shadowed by the parent comment, which may be null. Every access
                // is null-safe, so a missing parent leaves empty text and an empty placeholder.
                val item = item.parentData
                run {
                    // The placeholder is hidden when the avatar loads, and the avatar is cleared
                    // when the placeholder is shown, so recycled rows never mix the two.
                    val tvUserHeadDefault = holder.getView<TextView>(R.id.tvUserHeadDefault)
                    // With no avatar URL the first letter of the nickname stands in.
                    if (item?.userImg.isNullOrEmpty()){
                        val subStr = item?.nickname?.take(1)
                        tvUserHeadDefault.text = subStr
                        tvUserHeadDefault.visibility = View.VISIBLE
                        holder.getView<ImageView>(R.id.ivUserAvatar).setImageDrawable(null)
                    }else{
                        val ivUserAvatar = holder.getView<ImageView>(R.id.ivUserAvatar)
                        ivUserAvatar.loadCircleImageNet(context, item?.userImg, R.mipmap.icon_user_head, 32)
                        tvUserHeadDefault.visibility = View.GONE
                    }
                }
                holder.setText(R.id.tvUserName, item?.nickname)
                holder.setText(R.id.tvCommentContent, item?.content)
                holder.setText(
                    R.id.tvReplyTime,
                    DateUtil.formatDeployDate1(context, item?.deployDate)
                )
            }

            2 -> {
                // A reply row uses the same avatar rule, but with separate view ids from the
                // parent row.
                val item = item.childData
                run {
                    val tvReplyUserHeadDefault = holder.getView<TextView>(R.id.tvReplyUserHeadDefault)
                    if (item?.userImg.isNullOrEmpty()){
                        val subStr = item?.nickname?.take(1)
                        tvReplyUserHeadDefault.text = subStr
                        tvReplyUserHeadDefault.visibility = View.VISIBLE
                        holder.getView<ImageView>(R.id.ivReplyUserAvatar).setImageDrawable(null)
                    }else{
                        val ivUserAvatar = holder.getView<ImageView>(R.id.ivReplyUserAvatar)
                        ivUserAvatar.loadCircleImageNet(context, item?.userImg, R.mipmap.icon_user_head, 32)
                        tvReplyUserHeadDefault.visibility = View.GONE
                    }
                }
                holder.setText(R.id.tvUserName, item?.nickname)

                val tvReplyUser = holder.getView<TextView>(R.id.tv_reply_user)
                // When the reply has a replyUserInfo, a separate view shows "@" followed by that
                // user's nickname and a colon before the content. Both branches set the content
                // the same way; only the visibility of the reply-to view differs.
                if (item?.replyUserInfo != null){
                    holder.setText(R.id.tvCommentContent, item?.content.toString())
                    tvReplyUser.text = "@"+item.replyUserInfo!!.nickname+":"
                    tvReplyUser.visibility = View.VISIBLE
                }else{
                    holder.setText(R.id.tvCommentContent, item?.content.toString())
                    tvReplyUser.visibility = View.GONE
                }
                holder.setText(
                    R.id.tvReplyTime,
                    DateUtil.formatDeployDate1(context, item?.deployDate)
                )
            }
        }
    }
}
