package com.nornelix.daqiandy.im

import android.content.Context
import info.mqtt.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions

/**
 * The broker address and login of one IM session (from the server's IM login info). The client is
 * created on the context given to createClient.
 */
@Suppress("UNUSED_PARAMETER")
class MqttConnection(
    context: Context,
    host: String,
    port: Int,
    private val clientId: String,
    userName: String,
    password: String,
    tls: Boolean
) {
    private val serverUri = (if (tls) "ssl://" else "tcp://") + "$host:$port"

    val mqttConnectOptions = MqttConnectOptions().apply {
        isCleanSession = true
        this.userName = userName
        this.password = password.toCharArray()
        connectionTimeout = CONNECTION_TIMEOUT_SECONDS
        keepAliveInterval = KEEP_ALIVE_SECONDS
    }

    fun createClient(context: Context): MqttAndroidClient =
        MqttAndroidClient(context, serverUri, clientId)

    companion object {
        private const val CONNECTION_TIMEOUT_SECONDS = 10
        private const val KEEP_ALIVE_SECONDS = 20
    }
}
