package com.nornelix.base.ext

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * Posted on "SecurityKeyEvent" when a response could not be decrypted; exist asks the open screen
 * to fetch the security key again.
 */
class SecurityKeyEvent(var exist: Boolean) : LiveEvent
