/*
 * Lets a RecyclerView nested in another scrolling container keep its own swipes until the list
 * reaches an end, and then hands the gesture to the parent. On ACTION_DOWN, dispatchTouchEvent
 * records the touch position and blocks parent interception. On each ACTION_MOVE, the orientation
 * selects one of the two check methods, which set isToBottom and isToTop from the completely
 * visible item positions. When either flag is set, the parent may intercept again. The layout
 * manager must be a LinearLayoutManager, because both checks and orientation cast to it.
 */
package com.nornelix.daqiandy.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Position of the previous touch, compared with the current one to tell the swipe direction.
     */
    private var mLastX = 0f
    private var mLastY = 0f

    // 滑到底部
    private var isToBottom = false

    // 滑到顶部
    private var isToTop = true

    /**
     * 判断是否滑到水平边界
     */
    private fun checkHorizontalPosition(nowX: Float) {
        val layoutManager = layoutManager as LinearLayoutManager
        // Both flags are cleared on every move, so they describe only the current event.
        isToBottom = false
        isToTop = false
        // 最后一个可见
        val lastItem = layoutManager.findLastCompletelyVisibleItemPosition()
        // 第一个可见
        val firstItem = layoutManager.findFirstCompletelyVisibleItemPosition()
        // With no attached children neither flag is set, so the parent stays blocked.
        if (getLayoutManager()!!.getChildCount() > 0) {
            // 是否水平滚动到底部
            if (lastItem == layoutManager.getItemCount() - 1) {
                // 底部继续滑动的时候也可以修改父容器的事件拦截
                if (canScrollHorizontally(-1) && nowX < mLastX) {
                    // At the last item: if the list can still scroll back toward its start, the
                    // end counts only when the finger moved left (nowX < mLastX). If the list
                    // cannot scroll back at all, the end counts whichever way the finger moved.
                    isToBottom = true
                } else if (!canScrollHorizontally(-1)) {
                    isToBottom = true
                }
            } else if (firstItem == 0) {
                // 顶部继续滑动的时候也可以修改父容器的事件拦截
                if (canScrollHorizontally(1) && nowX > mLastX) {
                    // This case is checked only when the last item is not fully visible. It
                    // mirrors the case above with the opposite direction, nowX > mLastX.
                    isToTop = true
                } else if (!canScrollHorizontally(1)) {
                    isToTop = true
                }
            }
        }
    }


    /**
     * 判断是否滑到垂直边界
     */
    private fun checkPosition(nowY: Float) {
        val layoutManager = layoutManager as LinearLayoutManager
        isToBottom = false
        isToTop = false
        // 最后一个可见
        val lastItem = layoutManager.findLastCompletelyVisibleItemPosition()
        // 第一个可见
        val firstItem = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (getLayoutManager()!!.getChildCount() > 0) {
            // 是否垂直滚动到底部
            if (lastItem == layoutManager.getItemCount() - 1) {
                // 底部继续上滑和下拉的时候也可以修改父容器的事件拦截
                if (canScrollVertically(-1) && nowY < mLastY) {
                    // Same rules as the horizontal check, but using Y and vertical scrolling.
                    isToBottom = true
                } else if (!canScrollVertically(-1)) {
                    isToBottom = true
                }
            } else if (firstItem == 0) {
                // 顶部继续上滑和下拉的时候也可以修改父容器的事件拦截
                if (canScrollVertically(1) && nowY > mLastY) {
                    isToTop = true
                } else if (!canScrollVertically(1)) {
                    isToTop = true
                }
            }
        }
    }


    val orientation: Int
        get() = (layoutManager as LinearLayoutManager).orientation

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastY = event.y
                mLastX = event.x
                // 先告知父容器不要拦截这个ACTION_DOWN事件，否则就不能进入ACTION_MOVE事件了
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    checkHorizontalPosition(event.x)
                } else {
                    checkPosition(event.y)
                }

                // 已到底部或顶部则重新把父容器的拦截授权
                if (isToBottom || isToTop) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    // 注意返回false，让整个滑动链上的所有容器都获得ACTION_MOVE，以找到应该滑动的父容器，
                    // 否则父容器拿不到ACTION_MOVE
                    return false
                }
                // 未到边界则继续禁止父容器拦截
                parent.requestDisallowInterceptTouchEvent(true)
                // The last position is updated only while the list keeps the gesture. After a
                // boundary return it keeps its earlier value.
                mLastY = event.y
                mLastX = event.x
                if (isToBottom || isToTop) {
                    // 上滑和下拉的时候也可以修改父容器的事件拦截
                    if (!canScrollHorizontally(-1) || !canScrollHorizontally(1)
                        || !canScrollVertically(-1) || !canScrollVertically(1)
                    ) {
                        parent.requestDisallowInterceptTouchEvent(false)
                        return false
                    }
                }
            }
            // The end of a gesture gives the parent back its interception for the next touch.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(
                false
            )
        }
        // Events that reach this point, including moves that are not at a boundary, go to normal
        // RecyclerView handling.
        return super.dispatchTouchEvent(event)
    }

}
