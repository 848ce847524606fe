/*
 * Renders film comments as list rows: an avatar or the first letter of the nickname, the name, the
 * thumbs-up state and count, the title and body, up to three attached images, and a line joining
 * the creation time with the reply count. Taps on the praise button, the praise count, the avatar
 * and the letter placeholder are delivered to the host as child clicks. A second, payload-driven
 * convert redraws only the praise state. It runs when the adapter is notified with a map whose
 * value under the LOAD_PRAISE key is true, so a like does not rebind the images and text.
 */
package com.nornelix.daqiandy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nornelix.base.ext.loadCircleImageNet
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CommentImage
import com.nornelix.daqiandy.bean.FilmCommentBean
import com.nornelix.daqiandy.utils.DateUtil

/**
 * 评论的适配器
 */
class DetailNavCommentAdapter :
    BaseQuickAdapter<FilmCommentBean, BaseViewHolder>(R.layout.item_detail_comment) {

    /**
     * Registering these ids makes the adapter pass taps on them to its child click listener rather
     * than treating them as a tap on the whole row.
     */
    init {
        addChildClickViewIds(R.id.ivPraiseBtn)
        addChildClickViewIds(R.id.tvPraiseNum)
        addChildClickViewIds(R.id.ivUserAvatar)
        addChildClickViewIds(R.id.tvHeadDefault)
    }

    /**
     * Null or negative gives "0", 999 gives "999", 1500 gives "1.5k" and 12345 gives "12.3k".
     * There is no larger unit, so 2000000 gives "2000.0k". String.format uses the default locale,
     * so the decimal separator can vary.
     */
    private fun formatThumbsUpCount(thumbsUpCount: Long?): String {
        if (thumbsUpCount == null || thumbsUpCount < 0) return "0"
        return if (thumbsUpCount < 1000) {
            "$thumbsUpCount"
        } else {
            String.format("%.1fk", thumbsUpCount / 1000f)
        }
    }

    override fun convert(holder: BaseViewHolder, item: FilmCommentBean) {

        val tvHeadDefault = holder.getView<TextView>(R.id.tvHeadDefault)
        // The avatar is cleared when the letter is shown, and the letter is hidden when the avatar
        // loads. This keeps a recycled row from showing the previous comment's picture or letter.
        // A null nickname leaves the placeholder empty.
        run {
           // With no avatar URL the first letter of the nickname stands in.
           if (item.userImg.isNullOrEmpty()){
               val subStr = item.nickname?.take(1)
               tvHeadDefault.text = subStr
               tvHeadDefault.visibility = View.VISIBLE
               holder.getView<ImageView>(R.id.ivUserAvatar).setImageDrawable(null)
           }else{
               val ivUserAvatar = holder.getView<ImageView>(R.id.ivUserAvatar)
               ivUserAvatar.loadCircleImageNet(context, item.userImg, R.mipmap.icon_user_head, 32)
               tvHeadDefault.visibility = View.GONE
           }
        }
        holder.setText(R.id.tvUserName, item.nickname)

        run {
            // 已点赞 1
            val isPraised = item.isThumbsUp == 1
            val ivPraiseBtn = holder.getView<ImageView>(R.id.ivPraiseBtn)
            ivPraiseBtn.isSelected = isPraised
            val tvPraiseNum = holder.getView<TextView>(R.id.tvPraiseNum)
            tvPraiseNum.isSelected = isPraised
            holder.setText(R.id.tvPraiseNum, formatThumbsUpCount(item.thumbsUpCount))
        }

        holder.setText(R.id.tvCommentTitle, item.title)
        holder.setText(R.id.tvCommentContent, item.content)

        // 图片
        run {
            // The three image slots are filled in order from imgs.
            val views: MutableList<ImageView> = mutableListOf()
            views.add(holder.getView(R.id.ivCommentImage0))
            views.add(holder.getView(R.id.ivCommentImage1))
            views.add(holder.getView(R.id.ivCommentImage2))
            if (item.imgs.isNullOrEmpty()) {
                views.forEach {
                    it.visibility = View.GONE
                }
            } else {
                // With one image, slot 0 is visible and slots 1 and 2 are INVISIBLE, so they still
                // take up space. With no images, all three are GONE. Images beyond the third are
                // never shown.
                views.forEachIndexed { index, view ->
                    if (index < item.imgs!!.size) {
                        view.visibility = View.VISIBLE
                        // A slot whose imgUrl is null is made visible, but no load is started for
                        // it.
                        item.imgs!![index].imgUrl?.let {
                            views[index].loadCommonNet(context, it, scaleWithImage = 112)
                        }
                    } else {
                        view.visibility = View.INVISIBLE
                    }
                }
            }
        }

        run {
            val prefixTime = context.resources.getString(R.string.detail_film_comment_create_time)
            val commentCount =
                context.resources.getString(R.string.detail_film_comment_comment_count)
            // The tag reads: the time prefix, the formatted deploy date, " ｜ ", the reply count (0
            // when null), and the count suffix from resources.
            val createTime = DateUtil.formatDeployDate(context, item.deployDate)
            holder.setText(
                R.id.tvCommentTag,
                prefixTime + createTime + " ｜ " + (item.replyCount ?: 0) + commentCount
            )
        }
    }


    override fun convert(holder: BaseViewHolder, item: FilmCommentBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // Without a payload, this overload makes no changes.
        if (payloads.isEmpty()) return
        val payloadNode = payloads[0]
        // Only the first payload is checked for being an empty map. If it is empty, the later
        // payloads are not examined.
        if (payloadNode is Map<*, *> && payloadNode.isEmpty()) return
        // A payload map whose value at key LOAD_PRAISE is true reapplies the same praise state and
        // count as the full bind. Any other payload is ignored.
        payloads.forEach { payload ->
            if (payload is MutableMap<*, *> && payload[LOAD_PRAISE] == true) {
                val isPraised = item.isThumbsUp == 1
                val ivPraiseBtn = holder.getView<ImageView>(R.id.ivPraiseBtn)
                ivPraiseBtn.isSelected = isPraised
                val tvPraiseNum = holder.getView<TextView>(R.id.tvPraiseNum)
                tvPraiseNum.isSelected = isPraised
                holder.setText(R.id.tvPraiseNum, formatThumbsUpCount(item.thumbsUpCount))
            }
        }
    }

    companion object {
        /**
         * This is used as a map key, not as a position; its value is the Int 1.
         */
        val LOAD_PRAISE = 1
    }
}
