package user

import android.content.Context
import com.nornelix.base.bean.User
import com.tencent.mmkv.MMKV
import jd.KvStore

/**
 * The signed-in user and the guest user, persisted in the "User" store.
 *
 * A login that needs device binding first (status 3) is kept as the guest user: its token lets the
 * binding screens call the server while the app is not logged in. HttpManager sends the signed-in
 * user's token and falls back to the guest's.
 */
object UserManager {
    private const val KEY_USER = "user"
    private const val KEY_GUEST_USER = "guest_user"
    private const val DEVICE_BINDING_STATUS = 3

    private val kv by lazy { MMKV.mmkvWithID("User") }

    @Volatile
    private var user: User? = null

    @Volatile
    private var guestUser: User? = null

    @Volatile
    private var loaded = false

    @Synchronized
    private fun load() {
        if (loaded) return
        user = KvStore.getObject(kv, KEY_USER, User::class.java)
        guestUser = KvStore.getObject(kv, KEY_GUEST_USER, User::class.java)
        loaded = true
    }

    fun getUser(): User? {
        load()
        return user
    }

    fun currentUser(): User? = getUser()

    fun getGuestUser(): User? {
        load()
        return guestUser
    }

    /** The signed-in user, else the guest user; throws when there is neither. */
    fun requireUser(): User = getUser() ?: getGuestUser() ?: throw IllegalStateException("No user")

    fun getUserInfo(): User = requireUser()

    fun getInstance(): UserManager = this

    /** The signed-in user's uid, null when logged out. */
    val uid: Long?
        get() = getUser()?.uid

    @Synchronized
    fun saveUser(user: User?) {
        user ?: return
        load()
        this.user = user
        KvStore.putObject(kv, KEY_USER, user)
    }

    fun saveLoginUser(user: User?) = saveUser(user)

    fun saveUserInfo(user: User?) = saveUser(user)

    fun saveUserLocal(user: User?) = saveUser(user)

    fun updateUser(user: User?) = saveUser(user)

    fun onFacebookLogin(user: User?) = onProviderLogin(user)

    fun onGoogleLogin(user: User?) = onProviderLogin(user)

    /** Keeps a provider login where it belongs: as the guest user while it awaits device binding. */
    private fun onProviderLogin(user: User?) {
        if (user?.status == DEVICE_BINDING_STATUS) saveDeviceUser(user) else saveUser(user)
    }

    @Synchronized
    fun saveDeviceUser(user: User?) {
        user ?: return
        load()
        guestUser = user
        KvStore.putObject(kv, KEY_GUEST_USER, user)
    }

    fun saveDeviceBindUser(user: User?) = saveDeviceUser(user)

    fun saveDeviceLimitedUser(user: User?) = saveDeviceUser(user)

    /** Forgets both the signed-in and the guest user. */
    @Synchronized
    fun clearUser() {
        user = null
        guestUser = null
        loaded = true
        KvStore.remove(kv, KEY_USER)
        KvStore.remove(kv, KEY_GUEST_USER)
    }

    fun logout() = clearUser()

    /** Window (pop-up) events are loaded again after a language change; no screen here has any. */
    fun requestWindowEvents(force: Boolean, context: Context) {
    }
}
