/*
 * Relays ConnectivityManager callbacks to a single listener. The caller creates a NetworkCallback
 * and passes it to register together with the listener. Later, unregister drops the listener, and
 * unregisterCallback stops the system callbacks. Calling only unregister leaves the callback
 * registered but silent.
 */
package com.nornelix.daqiandy.utils.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.nornelix.base.utils.AppUtils

/**
 * Reports network changes to one listener: whether any network is up, and whether it is Wi-Fi or
 * mobile data.
 */
class NetworkChangeListenHelper {

    interface NetworkChangeListener {
        fun onNetworkChange(isNetworkAvailable: Boolean)
        fun onNetworkChange(isWifi: Boolean, isPhone: Boolean)
    }

    private val connectivityManager =
        AppUtils.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var listener: NetworkChangeListener? = null

    /**
     * The class is inner, so it reads the helper's current listener at each event, and replacing
     * or clearing the listener takes effect immediately.
     */
    inner class NetworkCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            listener?.onNetworkChange(true)
        }

        override fun onLost(network: Network) {
            listener?.onNetworkChange(false)
            // On loss both overloads fire: availability false, and neither Wi-Fi nor cellular.
            listener?.onNetworkChange(isWifi = false, isPhone = false)
        }

        /**
         * Each transport is tested separately, so both flags can be false (for example on
         * Ethernet).
         */
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            listener?.onNetworkChange(
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI),
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            )
        }
    }

    fun register(listener: NetworkChangeListener?, callback: NetworkCallback?) {
        this.listener = listener
        // A null callback still sets the listener but registers nothing.
        callback ?: return
        // From Android N the callback follows the default network; earlier versions use a request
        // with default capabilities.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(callback)
        } else {
            connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
        }
    }

    fun unregister() {
        listener = null
    }

    fun unregisterCallback(callback: NetworkCallback?) {
        callback ?: return
        try {
            connectivityManager.unregisterNetworkCallback(callback)
        } catch (e: IllegalArgumentException) {
            // never registered
        }
    }
}
