/*
 * Full-screen dimmed popup offering like and dislike options at given coordinates, with both
 * options animating in on show and out on dismiss. Each tap records a result code and calls
 * dismiss(), which plays the exit animations and, only when the left one ends, calls doDismiss to
 * close the window and report the code to the Listener. Background and close taps do not change
 * the code, so with no choice made it stays 0 and onCancel is reported.
 */
package com.nornelix.daqiandy.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.R

class LikeSelectPopWindow(
    context: Context
) : BasePopWindow(context, R.layout.pop_window_like_select) {
    private lateinit var rlContent: RelativeLayout
    private lateinit var rlLike: View
    private lateinit var rlDislike: View
    var listener: Listener? = null

    //  0：cancel 1 点赞 2 点踩
    private var result = 0

    init {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        // The semi-transparent colour fills the whole window, dimming the screen behind the
        // options.
        setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.black_40)))
        contentView.isFocusableInTouchMode = false
        initView()
    }

    /**
     * Overridden so every show path, including showAtPosition, plays the entrance animations.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)

        val animation1 = AnimationUtils.loadAnimation(
            context,
            R.anim.anim_like_to_left
        )
        rlLike.startAnimation(animation1)

        val animation2 = AnimationUtils.loadAnimation(
            context,
            R.anim.anim_like_to_right
        )
        rlDislike.startAnimation(animation2)
    }

    /**
     * The window covers the screen from 0,0, so x and y become the left and top margins of
     * rl_content, placing the options at that point.
     */
    fun showAtPosition(parent: View?, x: Int, y: Int) {
        showAtLocation(parent, Gravity.START or Gravity.TOP, 0, 0)
        val params = rlContent.layoutParams as? RelativeLayout.LayoutParams
        params?.setMargins(x, y, 0, 0)
        rlContent.layoutParams = params
    }


    /**
     * Calls super.dismiss() to close the window, since the overridden dismiss() only starts the
     * exit animations.
     */
    private fun doDismiss() {
        super.dismiss()
        listener?.let {
            when (result) {
                1 -> listener?.onPositive()
                2 -> listener?.onCounter()
                else -> listener?.onCancel()
            }
        }

    }

    /**
     * The window stays open until the left exit animation ends; that animation alone drives the
     * close and the Listener call.
     */
    override fun dismiss() {
        val animationLeft = AnimationUtils.loadAnimation(context, R.anim.anim_like_from_left)
        rlLike.startAnimation(animationLeft)

        val animationRight = AnimationUtils.loadAnimation(
            context,
            R.anim.anim_like_from_right
        )
        rlDislike.startAnimation(animationRight)

        animationLeft.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                doDismiss()
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

        })


    }

    private fun initView() {
        rlContent = contentView.findViewById(R.id.rl_content)
        rlLike = contentView.findViewById(R.id.rl_like)
        rlDislike = contentView.findViewById(R.id.rl_dislike)

        contentView.findViewById<View>(R.id.rl_bg).click {
            dismiss()
        }

        contentView.findViewById<View>(R.id.rl_close).click {
            dismiss()
        }

        // The result is set before dismiss() so doDismiss reports the right choice.
        rlLike.click {
            result = 1
            dismiss()
        }

        rlDislike.click {
            result = 2
            dismiss()
        }
    }


    interface Listener {
        fun onPositive()
        fun onCounter()
        fun onCancel()
    }
}
