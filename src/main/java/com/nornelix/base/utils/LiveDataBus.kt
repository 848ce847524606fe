/*
 * Each key gets one BusLiveData, made on first request and kept, so every caller of a key shares
 * it. BusLiveData counts setValue calls and wraps each observer so values set before it
 * subscribed, including the replayed current one, are dropped.
 */
package com.nornelix.base.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Named channels of LiveData. An observer only receives values posted after it subscribed, so a
 * screen opened later does not react to an old event.
 */
class LiveDataBus private constructor() {

    private val channels = HashMap<String, BusLiveData<*>>()

    /**
     * type is not read; the cast is unchecked, so every caller of one key must use the same T.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>?): MutableLiveData<T> =
        channels.getOrPut(key) { BusLiveData<T>() } as MutableLiveData<T>

    fun <T> getChannel(key: String, type: Class<T>?): MutableLiveData<T> = with(key, type)

    fun <T> channel(key: String, type: Class<T>?): MutableLiveData<T> = with(key, type)

    private class BusLiveData<T> : MutableLiveData<T>() {
        private var version = 0
        private val wrappers = HashMap<Observer<in T>, Observer<T>>()

        override fun setValue(value: T?) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, wrap(observer))
        }

        override fun observeForever(observer: Observer<in T>) {
            super.observeForever(wrap(observer))
        }

        // A caller's own observer maps to its wrapper; a wrapper passed directly, as LiveData does
        // when removing an owner's observers, is removed with its map entry.
        override fun removeObserver(observer: Observer<in T>) {
            val wrapper = wrappers.remove(observer)
            if (wrapper != null) {
                super.removeObserver(wrapper)
            } else {
                wrappers.values.removeAll { it === observer }
                super.removeObserver(observer)
            }
        }

        private fun wrap(observer: Observer<in T>): Observer<T> {
            val startVersion = version
            // Example: after two setValue calls version is 2; a new observer captures 2, the
            // replayed value is skipped, and the next setValue (version 3) reaches it.
            val wrapper = Observer<T> { if (version > startVersion) observer.onChanged(it) }
            wrappers[observer] = wrapper
            return wrapper
        }
    }

    companion object {
        private val bus by lazy { LiveDataBus() }

        fun get(): LiveDataBus = bus

        fun getInstance(): LiveDataBus = bus
    }
}
