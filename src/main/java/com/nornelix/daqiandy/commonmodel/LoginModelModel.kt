/*
 * Shows the bottom login fragment through one shared view-model instance. oneKeyLogin casts the
 * given Activity and passes it to getPhoneNumber, which shows the dialog only while the activity
 * is alive.
 */
package com.nornelix.daqiandy.commonmodel

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.ui.login.frg.BottomLoginModelFragment
import com.nornelix.daqiandy.ui.mine.MineRepository

class LoginModelModel private constructor() : BaseViewModel() {

    val loading1LiveData = MutableLiveData<Boolean>()

    private val mineRepository: MineRepository by lazy { MineRepository() }

    companion object {
        /**
         * Every caller gets the same object, created when SingletonHolder is first loaded; the
         * private constructor leaves the holder as the only source.
         */
        val instance = SingletonHolder.holder
    }

    object SingletonHolder {
        val holder = LoginModelModel()
    }

    private fun getPhoneNumber(context: AppCompatActivity, requestCode: Int? = null) {
        // Showing the fragment on a destroyed activity or fragment manager would fail, so the call
        // returns without doing anything.
        if (context.isDestroyed || context.supportFragmentManager.isDestroyed) return
        // Any exception from building or showing the fragment is printed and logged, not rethrown.
        try {
            BottomLoginModelFragment.newInstance(requestCode).show(context.supportFragmentManager, "BottomLoginModelFragment")
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.logError(e)
        }
    }

    fun oneKeyLogin(context: Activity, requestCode: Int? = null) {
        // If the Activity is not an AppCompatActivity, this cast throws here, outside the try in
        // getPhoneNumber.
        getPhoneNumber(context as AppCompatActivity, requestCode)
    }
}
