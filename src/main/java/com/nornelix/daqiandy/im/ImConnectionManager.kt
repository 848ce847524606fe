/*
 * Keeps one MQTT connection to an IM server and passes parsed chat messages to a single registered
 * listener. connection() stores the server info and topic, builds an MqttConnection and calls
 * connect(), which first drops any old client; a successful connect subscribes to the topic. Each
 * incoming payload goes through getMessage(), which parses it as JSON before calling the listener.
 * When the link drops, reconnection() reuses the stored options and topic. setOnConnectListener()
 * must be called after connection(), because connect() calls disconnect(), which clears the
 * listener.
 */
package com.nornelix.daqiandy.im

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.bean.ImInfoBean
import com.nornelix.daqiandy.bean.ImMessageBean
import info.mqtt.android.service.MqttAndroidClient
import kotlin.LazyThreadSafetyMode
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * One shared instance, reached through instance; its fields are used by the first connect and by
 * every later reconnect.
 */
class ImConnectionManager private constructor(){

    private lateinit var mContext: Context
    /**
     * Null before the first connect and after disconnect().
     */
    private var mClient: MqttAndroidClient? = null
    private var beanInfo: ImInfoBean? = null
    /**
     * Kept so that reconnection() can connect again with the same options.
     */
    private var imConnection: MqttConnection? = null
    /**
     * Subscribed again after each successful reconnect.
     */
    private var mTopic: String? = null
    /**
     * Set to null by disconnect(), so it must be set after connection().
     */
    private var listener: ConnectListener? = null

    /**
     * The connect is asynchronous: the call returns at once, and the result arrives later through
     * the listener's onSuccess or onFailure. The callback is attached to the new client, so its
     * lost-connection and message events come back to this object.
     */
    private fun connect(context: Context, client: MqttConnection, listener: IMqttActionListener) {
        // Closes any previous client first, so that only one runs at a time; this also clears the
        // listener.
        disconnect()
        mClient = client.createClient(context)
        try {
            mClient?.connect(client.mqttConnectOptions, null, listener)
            mClient?.setCallback(object : MqttCallback {
                override fun connectionLost(cause: Throwable?) {
                    LogUtils.log("connectionLost===$cause")
                    LogUtils.log("connectionLost===start Reconnection")
                    // Each lost connection starts a new attempt in reconnection(), and that
                    // attempt installs the same callback again.
                    reconnection()
                }

                override fun messageArrived(topic: String?, message: MqttMessage?) {
                    LogUtils.log("messageArrived===$topic   $message")
                    getMessage(topic,message)
                }

                override fun deliveryComplete(token: IMqttDeliveryToken?) {
                    LogUtils.log("deliveryComplete=====$token")
                }
            })
        } catch (e: MqttException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null message is dropped without a call to the listener.
     */
    private fun getMessage(topic: String?,message: MqttMessage?){
        LogUtils.log("getMessage=====$message")
        if (message != null){
            val gson = Gson()
            // The payload's text form is parsed as JSON. The listener is called only when the
            // payload parses to a bean.
            val imMessageBean: ImMessageBean? = try {
                gson.fromJson(message.toString(), ImMessageBean::class.java)
            } catch (e: JsonParseException) {
                LogUtils.log("getMessage parse failed $e")
                null
            }
            if (imMessageBean != null) listener?.success(topic, imMessageBean)
        }
    }

    /**
     * Does nothing if connection() was never called, because imConnection is then null. It reuses
     * the existing mClient rather than creating a new one, so once disconnect() has set mClient to
     * null, the ?. calls do nothing.
     */
    private fun reconnection() {
        imConnection?.let {
            try {
                mClient?.connect(it.mqttConnectOptions, null, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        LogUtils.log("im connection onSuccess $asyncActionToken")
                        // Uses the topic stored by connection(); if that topic is null, the
                        // reconnect succeeds without a subscription.
                        mTopic?.let { subscribeIm(it) }
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        LogUtils.log("im connection onFailure $asyncActionToken  $exception")
                        listener?.failed(exception?.message)
                    }

                })
                mClient?.setCallback(object : MqttCallback {
                    override fun connectionLost(cause: Throwable?) {
                        LogUtils.log("connectionLost===$cause")
                        LogUtils.log("connectionLost===start Reconnection")
                        reconnection()
                    }

                    override fun messageArrived(topic: String?, message: MqttMessage?) {
                        LogUtils.log("messageArrived===$topic   $message")
                        getMessage(topic,message)
                    }

                    override fun deliveryComplete(token: IMqttDeliveryToken?) {
                        LogUtils.log("deliveryComplete=====$token")
                    }
                })
            } catch (e: MqttException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The subscribe result also arrives asynchronously through the listener; nothing is sent when
     * mClient is null.
     */
    private fun subscribe(
        subscribe: MqttSubscription,
        listener: IMqttActionListener
    ) {
        try {
            mClient?.subscribe(subscribe.topic, subscribe.qos, null, listener)
        } catch (e: MqttException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun subscribeIm(topic: String) {
        val subscribe =
            MqttSubscription(topic, 0)
        subscribe(subscribe, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                LogUtils.log("subscription success")
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                LogUtils.log("subscription onFailure $exception")
                listener?.failed(exception?.message)
            }
        })
    }

    /**
     * Stores the bean, the context and the topic before connecting, so that reconnection() and
     * later resubscribes can use them.
     */
    fun connection(context: Context, bean: ImInfoBean, topic: String) {
        beanInfo = bean
        mContext = context
        mTopic = topic
        val mqttConnection = MqttConnection(
            context, bean.ip, bean.port, bean.clientId, bean.userName,
            bean.password, false
        )
        imConnection = mqttConnection
        connect(context, mqttConnection, object : IMqttActionListener {

            override fun onSuccess(asyncActionToken: IMqttToken?) {
                LogUtils.log("im connection onSuccess $asyncActionToken")
                subscribeIm(topic)
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                LogUtils.log("im connection onFailure $asyncActionToken  $exception")
                listener?.failed(exception?.message)
            }

        })
    }

    /**
     * The listener is cleared even when there is no client. If client.disconnect() throws, the
     * exception is printed and mClient keeps its old value.
     */
    fun disconnect() {
        // The screen that set the listener is gone once it disconnects; the next connection sets
        // its own.
        listener = null
        try {
            if (mClient == null) return
            mClient?.disconnect()
            mClient = null
        } catch (e: MqttException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * failed() receives the exception message, which may be null; success() receives each message
     * that parsed, together with its topic.
     */
    interface ConnectListener {
        fun failed(message: String?)
        fun success(topic: String?,imMessageBean: ImMessageBean)
    }

    /**
     * The suppression covers the Context that the statically held instance keeps in mContext.
     */
    @SuppressLint("StaticFieldLeak")
    companion object {
        /**
         * Created on first access, under a lock, so that every thread gets the same object.
         */
        val instance: ImConnectionManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ImConnectionManager() }
    }

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    fun setOnConnectListener(listener: ConnectListener
    ) {
        this.listener = listener
    }
}
