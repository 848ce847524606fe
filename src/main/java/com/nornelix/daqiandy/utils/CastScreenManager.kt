/*
 * Controls UPnP media renderers such as TVs through a Cybergarage MediaController control point.
 * start() begins discovery on a background thread and attaches listeners that pass MediaRenderer
 * add and remove events to deviceChangeListener on the main thread. selectTv() sends a URL to a
 * renderer, makes it currentDevice and starts a polling loop. Every 3 seconds that loop queries
 * AVTransport GetPositionInfo and GetTransportInfo and reports the results to
 * deviceControlListener. pause, resume, seek and quit all act on currentDevice, so selectTv must
 * come first, and start() must precede everything because controlPoint is lateinit.
 */
package com.nornelix.daqiandy.utils

import android.os.Handler
import android.os.Looper
import com.nornelix.base.ext.timeConversion
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.bean.CastScreenDeviceBean
import org.cybergarage.upnp.Action
import org.cybergarage.upnp.Device
import org.cybergarage.upnp.Service
import org.cybergarage.upnp.std.av.controller.MediaController
import org.cybergarage.upnp.std.av.server.`object`.item.ItemNode
import org.cybergarage.upnp.std.av.server.`object`.item.ResourceNode

object CastScreenManager {
    /**
     * Carries listener callbacks and the delayed seek on the main looper. It is separate from
     * trackHandler, so stopTrack's removeCallbacksAndMessages does not drop these posts.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Holds only the polling chain, so clearing every message on it cancels the loop.
     */
    private val trackHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Created in start(). Any access before that throws, and the thread wrappers catch and print
     * the exception.
     */
    private lateinit var controlPoint: MediaController

    /**
     * The renderer used by pause, resume, seek, quit and polling. selectTv sets it after play is
     * sent, quit clears it, and both write it from background threads.
     */
    var currentDevice: CastScreenDeviceBean? = null

    private const val instanceID = "0"
    /**
     * A resume position in whole seconds, applied once the renderer first reports PLAYING. A value
     * of 0 means no seek is pending.
     */
    private var seekWhenReady = 0

    var deviceChangeListener: DeviceChangeListener? = null

    interface DeviceChangeListener {
        fun onDeviceAdded(dev: CastScreenDeviceBean)
        fun onDeviceRemoved(dev: CastScreenDeviceBean)
    }

    var deviceControlListener: DeviceControlListener? = null

    interface DeviceControlListener {
        fun onLoading()
        fun onPause()
        fun onStop()
        fun onStart()
        fun onPositionUpdate(duration: Long, position: Long)
        fun onCompletion()
        fun onError(mes:String)
    }

    /**
     * Each call builds a new control point. Network start and search run on a background thread,
     * while the listeners are attached at once on the caller's thread.
     */
    fun start() {
        controlPoint = MediaController()
        runOnChildThread {
            controlPoint.start()
            controlPoint.search()
        }

        initListener()
    }

    /**
     * The isInitialized check guards only the background stop, so calling this before start() does
     * no harm. deviceChangeListener is cleared in either case, and deviceControlListener is left
     * as it is.
     */
    fun stop() {
        if (this::controlPoint.isInitialized)
        runOnChildThread {
            controlPoint.stop()
        }
        deviceChangeListener = null
    }

    private fun initListener() {
        controlPoint.addNotifyListener {
            val message = "CastScreenManager: Got Notification from device, remoteAddress is " + it.toString().trim()
        }
        controlPoint.addSearchResponseListener {
            LogUtils.d("CastScreenManager: A new device war searched, remoteAddress is " + it.remoteAddress)
        }
        // Only devices whose type equals MediaRenderer:1 are forwarded. Each event builds a fresh
        // CastScreenDeviceBean from udn and friendlyName.
        controlPoint.addDeviceChangeListener(object : org.cybergarage.upnp.device.DeviceChangeListener {
            override fun deviceAdded(dev: Device?) {
                LogUtils.d("CastScreenManager: Device war added, device name is ${dev?.friendlyName}, type is :${dev?.deviceType}")
                if (dev != null && "urn:schemas-upnp-org:device:MediaRenderer:1" == dev.deviceType) {
                    runOnMainThread {
                        deviceChangeListener?.onDeviceAdded(
                            CastScreenDeviceBean(
                                dev.udn,
                                dev.friendlyName
                            )
                        )
                    }
                }
            }

            override fun deviceRemoved(dev: Device?) {
                LogUtils.d("CastScreenManager: Device war removed, device name is ${dev?.friendlyName}, type is :${dev?.deviceType}")
                if (dev != null && "urn:schemas-upnp-org:device:MediaRenderer:1" == dev.deviceType) {
                    runOnMainThread {
                        deviceChangeListener?.onDeviceRemoved(
                            CastScreenDeviceBean(
                                dev.udn,
                                dev.friendlyName
                            )
                        )
                    }
                }
            }
        })
        controlPoint.addEventListener { uuid, sequence, variableName, value ->
            LogUtils.d("CastScreenManager: Event uuid:${uuid} seq:${sequence} name:${variableName} value:${value}")

        }
    }

    /**
     * Wraps the URL in a single-resource ItemNode and plays it, then makes dev current and
     * restarts polling. seekTime is in milliseconds and is truncated to whole seconds: 95500
     * becomes 95. Zero or a negative value leaves no pending seek.
     */
    fun selectTv(dev: CastScreenDeviceBean, url: String, seekTime: Long = 0) {
        runOnChildThread {
            val device = controlPoint.getDevice(dev.devUdn)
            val item = ItemNode()
            val resource = ResourceNode()
            resource.value = url
            item.addResourceNode(resource)
            controlPoint.play(device, item)

            currentDevice = dev

            seekWhenReady = if (seekTime>0) (seekTime/1000).toInt() else 0
            startTrack()

        }
    }

    /**
     * Posts a raw AVTransport Pause with InstanceID "0". It does nothing if no device is current
     * or if the device, service or action is missing.
     */
    fun pause() {
        runOnChildThread {
            val device = currentDevice ?: return@runOnChildThread
            val service = getService(device) ?: return@runOnChildThread
            val action = service.getAction("Pause") ?: return@runOnChildThread
            action.setArgumentValue("InstanceID", instanceID)
            action.postControlAction()
        }
    }

    /**
     * Stops playback on the renderer and cancels polling. Clearing currentDevice afterwards turns
     * later pause and seek calls into no-ops.
     */
    fun quit() {
        runOnChildThread {
            val device = currentDevice ?: return@runOnChildThread
            val dev = controlPoint.getDevice(device.devUdn)
            controlPoint.stop(dev)
            stopTrack()

            currentDevice = null
        }
    }

    /**
     * Plays the current media again and restarts polling, which then reports the new state to the
     * listener.
     */
    fun resume() {
        runOnChildThread {
            val device = currentDevice ?: return@runOnChildThread

            val dev = controlPoint.getDevice(device.devUdn)
            controlPoint.play(dev)
            startTrack()
        }
    }

    /**
     * time is in seconds, as seekWhenReady shows. A converted string with fewer than three fields
     * gets an hour prefix, so "01:35" becomes "00:01:35" for the REL_TIME Target.
     */
    fun seek(time: Int) {
        runOnChildThread {
            val device = currentDevice ?: return@runOnChildThread
            val service = getService(device) ?: return@runOnChildThread

            val timeStr = timeConversion(time)
            val realStr = if (timeStr.split(":").size<3) "00:$timeStr"
            else timeStr
            val action = getAction(
                service, "Seek", paramMap = mutableMapOf(
                    "InstanceID" to instanceID,
                    "Unit" to "REL_TIME",
                    "Target" to realStr
                )
            )
            // A failure is only logged. action?.status is null when the action itself was not
            // found.
            if (action==null || !action.postControlAction()) {
                LogUtils.e("CastScreenManager: error:" + action?.status?.description)
            }
        }
    }

    /**
     * Each run waits 3 s, starts the queries on a new thread and then reschedules itself at once.
     * Because the reschedule sits outside that thread, polling continues even when currentDevice
     * is null or the queries fail, until stopTrack removes the pending post.
     */
    private fun onTrack() {
        trackHandler.postDelayed({
            runOnChildThread {
                val device = currentDevice ?: return@runOnChildThread
                val service = getService(device) ?: return@runOnChildThread
                val action = service.getAction("GetPositionInfo") ?: return@runOnChildThread
                action.setArgumentValue("InstanceID", instanceID)
                if (action.postControlAction()) {
                    // Position is reported only for status 200. If postControlAction returns
                    // false, nothing is reported.
                    if (action.status.code == 200) {
                        val duration = action.getArgumentValue("TrackDuration")
                        val position = action.getArgumentValue("RelTime")
                        runOnMainThread {
                            deviceControlListener?.onPositionUpdate(
                                convertStrToTime(duration),
                                convertStrToTime(position)
                            )
                        }
                    } else {
                        val code = action.status.code
                        runOnMainThread {
                            deviceControlListener?.onError("GetPositionInfo Error code: "+code)
                        }
                    }
                }
                // This query runs even when the position query failed. A missing GetTransportInfo
                // action ends only this poll, not the loop.
                val action2 = service.getAction("GetTransportInfo") ?: return@runOnChildThread
                action2.setArgumentValue("InstanceID", instanceID)
                if (action2.postControlAction()) {
                    if (action2.status.code == 200) {
                        val transportState = action2.getArgumentValue("CurrentTransportState")
                        runOnMainThread {
                            // STOPPED and NO_MEDIA_PRESENT both map to onStop. Any state not
                            // listed here is ignored.
                            when (transportState) {
                                "STOPPED" -> {
                                    deviceControlListener?.onStop()
                                }
                                "PLAYING", "RECORDING" -> {
                                    deviceControlListener?.onStart()
                                    // Capture the pending position before it is cleared
                                    val pendingSeek = seekWhenReady
                                    // The pending seek fires once, 500 ms after PLAYING. The reset
                                    // stops later PLAYING reports from repeating it.
                                    if (pendingSeek>0) {
                                        mainHandler.postDelayed({
                                            seek(pendingSeek)
                                        },500)
                                        seekWhenReady = 0
                                    }
                                }
                                "PAUSED_PLAYBACK", "PAUSED_RECORDING" -> {
                                    deviceControlListener?.onPause()
                                }
                                "TRANSITIONING" -> {
                                    deviceControlListener?.onLoading()
                                }
                                "NO_MEDIA_PRESENT" -> {
                                    deviceControlListener?.onStop()
                                }
                            }
                        }

                    } else {
                        val code2 = action2.status.code
                        runOnMainThread {
                            deviceControlListener?.onError("GetTransportInfo Error code: "+code2)
                        }
                    }
                }
            }
            onTrack()
        }, 3000)
    }

    fun stopTrack() {
        trackHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Clearing first means repeated selectTv or resume calls never run two loops. The first query
     * runs after about 500 ms plus 3 s.
     */
    private fun startTrack() {
        stopTrack()
        trackHandler.postDelayed({
            onTrack()
        }, 500)
    }

    /**
     * Looks up the bean's udn among the devices the control point currently knows. It logs and
     * returns null if the device is gone or has no AVTransport service.
     */
    private fun getService(dev: CastScreenDeviceBean): Service? {
        val device = controlPoint.getDevice(dev.devUdn)
        if (device == null) {
            LogUtils.e("CastScreenManager: No device found named:" + dev.name)
            return null
        }
        //AVTransport 服务
        val service = device.getService("urn:schemas-upnp-org:service:AVTransport:1")
        if (service == null) {
            LogUtils.e("CastScreenManager: Service is null")
            return null
        }
        return service
    }

    /**
     * Sets each entry of paramMap as an argument value. A null map leaves the action's arguments
     * unchanged.
     */
    private fun getAction(
        service: Service,
        actionName: String,
        paramMap: MutableMap<String, String>? = null
    ): Action? {
        val action = service.getAction(actionName)
        if (action == null) {
            LogUtils.e("CastScreenManager: Action is null")
            return null
        }

        paramMap?.let {
            for (key in it.keys) {
                action.setArgumentValue(key, it[key])
            }
        }

        return action

    }

    /**
     * Converts colon-separated time to seconds: "1:02:03" gives 3600 + 120 + 3 = 3723, "02:03"
     * gives 123 and "45" gives 45. Four or more fields return 0. A fractional part such as
     * "00:00:01.500" makes toLong throw, so the result is also 0.
     */
    private fun convertStrToTime(str: String): Long {
        try {
            var result: Long = 0
            val split = str.split(":")
            if (split.size == 1) {
                result = split[0].toLong()
            } else if (split.size == 2) {
                result = split[0].toLong() * 60
                result += split[1].toLong()
            } else if (split.size == 3) {
                result = split[0].toLong() * 60 * 60 + split[1].toLong() * 60
                result += split[2].toLong()
            }
            return result
        }
        catch (e: Exception) {
            e.printStackTrace()
            return 0L
        }
    }

    /**
     * Exceptions from callbacks are printed instead of reaching the main looper.
     */
    private fun runOnMainThread(block: () -> Unit) {
        mainHandler.post {
            try {
                block()
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Starts a new thread for every call. Exceptions are printed and go no further, so callers
     * receive no signal that the work failed.
     */
    private fun runOnChildThread(block: () -> Unit) {
        Thread {
            try {
                block()
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }
}
