/*
 * Wraps a value for one-time delivery: the first getContentIfNotHandled call returns it and later
 * calls get null, while peekContent returns it regardless.
 */
package com.nornelix.base.event

open class Event<out T>(private val content: T) {
    var hasBeenHandled: Boolean = false
        private set // Allow external read but not write

    /**
     * 如果事件内容未处理，返回事件内容并标记为已处理。
     * 否则返回null
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * 获取事件内容，不对事件进行处理
     */
    fun peekContent(): T = content
}
