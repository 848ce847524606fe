/*
 * Pairs an MQTT topic with the quality-of-service level to subscribe at; as a data class, two
 * instances are equal when both fields match.
 */
package com.nornelix.daqiandy.im

data class MqttSubscription(
    val topic: String,
    val qos: Int
)
