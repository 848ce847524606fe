package com.nornelix.base

import android.os.Looper
import com.nornelix.base.bean.User
import com.nornelix.base.bean.VipInfo
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread

/** Runs [block] on a thread while the main looper is idled: Retrofit and Room results end on it. */
fun <T> onWorker(block: suspend () -> T): T {
    val result = AtomicReference<Result<T>>()
    thread { result.set(runCatching { runBlocking { block() } }) }
    val deadline = System.currentTimeMillis() + 10_000
    while (result.get() == null && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    return result.get()!!.getOrThrow()
}

/** A signed-in user as the stores keep it. */
fun testUser(uid: Long, token: String, vipInfo: VipInfo? = null) = User(
    isAdmin = false, level = 0, nickname = "n", signature = "", status = 1, token = token, uid = uid,
    userImg = null, fansCount = null, followedCount = null, mobile = null, isRegister = null,
    userInfoIsInitialized = null, email = null, age = null, vipInfos = vipInfo, registerTime = null
)
