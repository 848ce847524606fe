/*
 * Starts one-key login and runs a callback only when the login_success bus event carries this
 * call's request code.
 */
package com.nornelix.daqiandy.ui.sports

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import kotlin.math.abs
import kotlin.random.Random

class SportsViewModel : BaseViewModel() {

    private var loginObserver: Observer<Int>? = null

    fun oneKeyLogin(context: FragmentActivity, callback: () -> Unit) {
        // A time-seeded random value becomes the request code; for example, key -7 gives
        // requestCode 8. Results meant for other requests are ignored.
        val key = (Random(System.currentTimeMillis().toInt()).nextInt())
        val requestCode = abs(key) + 1
        val liveData = LiveDataBus.get().with("login_success", Int::class.java)
        // Removing the previous observer means only the latest request's callback can fire; the
        // new observer is bound to the activity's lifecycle.
        loginObserver?.let { liveData.removeObserver(it) }
        val observer = Observer<Int> {
            if (it != null && it == requestCode) {
                callback.invoke()
            }
        }
        loginObserver = observer
        liveData.observe(context, observer)
        LoginModelModel.instance.oneKeyLogin(context, requestCode)
    }
}
