/*
 * A vertical editor that starts as one hinted EditText. For each path, addImages appends an
 * ImageView loaded by Glide and then a fresh EditText below it, so text and pictures alternate in
 * child order. getContent walks the children in that order and concatenates the text. Each
 * picture's offset is the text length gathered before it, and the picture's path is stored in the
 * view's tag.
 */
package com.nornelix.daqiandy.widgets

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CommentImage
import java.io.File

/**
 * The body of a comment draft: text blocks with pictures between them. Pictures are added after
 * the last block, each followed by a new text block.
 */
class DraftLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        // Only the first block carries the hint.
        addTextBlock().setHint(R.string.sport_send_comment_tip)
    }

    private fun addTextBlock(): EditText {
        val editText = EditText(context)
        // With no background, the stacked blocks read as one continuous text.
        editText.background = null
        editText.gravity = Gravity.TOP or Gravity.START
        editText.setTextColor(ContextCompat.getColor(context, R.color.white))
        editText.setHintTextColor(ContextCompat.getColor(context, R.color.color_7B7C89))
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        return editText
    }

    fun addImages(paths: List<String>) {
        for (path in paths) {
            val imageView = ImageView(context)
            imageView.adjustViewBounds = true
            // getContent reads the path back from this tag.
            imageView.tag = path
            addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            Glide.with(this).load(File(path)).into(imageView)
            // A new block after each picture lets the user keep typing below it.
            addTextBlock()
        }
    }

    /**
     * Returns the draft's text and puts each picture into imageMap under its path, with its place
     * in the text (points) and its size.
     */
    fun getContent(imageMap: MutableMap<String, List<CommentImage>>): String {
        val content = StringBuilder()
        for (i in 0 until childCount) {
            when (val child = getChildAt(i)) {
                is EditText -> content.append(child.text)
                is ImageView -> {
                    // An ImageView without a String tag is skipped.
                    val path = child.tag as? String ?: continue
                    // inJustDecodeBounds reads only the image size, without decoding pixels.
                    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeFile(path, options)
                    // The point is the text length so far; for example, "Hi" followed by a picture
                    // gives 2.
                    val image = CommentImage(path, content.length, options.outWidth, options.outHeight)
                    // If the same path appears twice, its list grows with one entry per
                    // occurrence, in order.
                    imageMap[path] = imageMap[path].orEmpty() + image
                }
            }
        }
        return content.toString()
    }
}
