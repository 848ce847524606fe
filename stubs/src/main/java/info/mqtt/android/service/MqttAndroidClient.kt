// Stand-in for MqttAndroidClient of hannesa2's paho.mqtt.android (JitPack, not served): the served
// Paho MqttAsyncClient with in-memory persistence, its callbacks delivered on the main thread as the
// Android client does.
package info.mqtt.android.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

class MqttAndroidClient(
    context: Context,
    private val serverURI: String,
    private val clientId: String
) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var client: MqttAsyncClient? = null

    /**
     * Unlike the Android client, which binds a background service, the Paho client is built
     * in-process on first call, so setCallback, connect, subscribe or disconnect creates it when
     * absent.
     */
    private fun client(): MqttAsyncClient =
        client ?: MqttAsyncClient(serverURI, clientId, MemoryPersistence()).also { client = it }

    val isConnected: Boolean
        get() = client?.isConnected == true

    fun connect(options: MqttConnectOptions, userContext: Any?, callback: IMqttActionListener?): IMqttToken =
        client().connect(options, userContext, onMain(callback))

    fun subscribe(topic: String, qos: Int, userContext: Any?, callback: IMqttActionListener?): IMqttToken =
        client().subscribe(topic, qos, userContext, onMain(callback))

    fun disconnect(): IMqttToken = client().disconnect()

    fun setCallback(callback: MqttCallback) {
        client().setCallback(object : MqttCallback {
            override fun connectionLost(cause: Throwable?) {
                mainHandler.post { callback.connectionLost(cause) }
            }

            override fun messageArrived(topic: String?, message: MqttMessage?) {
                mainHandler.post { callback.messageArrived(topic, message) }
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
                mainHandler.post { callback.deliveryComplete(token) }
            }
        })
    }

    private fun onMain(listener: IMqttActionListener?): IMqttActionListener? = listener?.let {
        object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                mainHandler.post { it.onSuccess(asyncActionToken) }
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                mainHandler.post { it.onFailure(asyncActionToken, exception) }
            }
        }
    }
}
