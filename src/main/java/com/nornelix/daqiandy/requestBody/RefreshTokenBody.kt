/*
 * Holds a device id, a device type defaulting to 1, and a token that may be null.
 */
package com.nornelix.daqiandy.requestBody

class RefreshTokenBody(var deviceId: String, var deviceType: Int = 1, var token: String?)
