package com.nornelix.daqiandy.ui.sports

import androidx.fragment.app.FragmentActivity
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import kotlin.math.abs
import kotlin.random.Random

class SportsViewModel : BaseViewModel() {

    fun oneKeyLogin(context: FragmentActivity, callback: () -> Unit) {
        // This random code is tied to this request. The callback runs only when login_success
        // reports the same code, so logins started elsewhere do not trigger it.
        val key = (Random(System.currentTimeMillis().toInt()).nextInt())
        val requestCode = abs(key) + 1
        LiveDataBus.get().with("login_success", Int::class.java)
            .observe(context) {
                if (it != null && it == requestCode) {
                    callback.invoke()
                }
            }
        LoginModelModel.instance.oneKeyLogin(context, requestCode)
    }
}
