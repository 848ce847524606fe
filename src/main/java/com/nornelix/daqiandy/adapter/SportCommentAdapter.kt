/*
 * Maps each item's itemType to one of four layouts but fills only comment and reply rows; the
 * more-replies and end rows are inflated and left unbound. Comment rows read parentData and reply
 * rows read childData, both through bindComment, which differs only in the avatar and letter view
 * ids.
 */
package com.nornelix.daqiandy.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadCircleImageNet
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MultipleSportCommendItem
import com.nornelix.daqiandy.bean.SportComment
import com.nornelix.daqiandy.utils.DateUtil

/**
 * Sport comment rows as the comment view models build them: 0 a comment, 1 a reply, 2 more
 * replies, 3 the end of a comment's group.
 */
class SportCommentAdapter : BaseMultiItemQuickAdapter<MultipleSportCommendItem, BaseViewHolder>() {
    init {
        addItemType(0, R.layout.rlv_film_comment_item)
        addItemType(1, R.layout.rlv_film_comment_child_item)
        addItemType(2, R.layout.rlv_comment_more_item)
        addItemType(3, R.layout.rlv_sport_comment_end_item)
    }

    override fun convert(holder: BaseViewHolder, item: MultipleSportCommendItem) {
        when (item.itemType) {
            0 -> bindComment(holder, item.parentData, R.id.ivUserAvatar, R.id.tvUserHeadDefault)
            1 -> bindComment(holder, item.childData, R.id.ivReplyUserAvatar, R.id.tvReplyUserHeadDefault)
        }
    }

    private fun bindComment(holder: BaseViewHolder, comment: SportComment?, avatarId: Int, letterId: Int) {
        // The nickname's first character fills the letter view.
        holder.setText(letterId, comment?.nickname?.take(1))
        // The letter view is hidden whenever a user image URL exists, so it shows only when that
        // URL is null or empty.
        holder.setGone(letterId, !comment?.userImg.isNullOrEmpty())
        // Passes R.mipmap.icon_user_head and 32 to loadCircleImageNet along with the URL, which
        // may be null.
        holder.getView<android.widget.ImageView>(avatarId).loadCircleImageNet(context, comment?.userImg, R.mipmap.icon_user_head, 32)
        // Both row types fill the same name, content and time ids; a null comment leaves each of
        // them with a null value.
        holder.setText(R.id.tvUserName, comment?.nickname)
        holder.setText(R.id.tvCommentContent, comment?.content)
        holder.setText(R.id.tvReplyTime, DateUtil.formatDeployDate1(context, comment?.deployDate))
    }
}
