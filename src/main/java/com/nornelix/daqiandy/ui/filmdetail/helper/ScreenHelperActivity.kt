/*
 * Shows a help screen whose title bar has a fixed title and a back row that finishes the screen.
 * Other code opens it through open.
 */
package com.nornelix.daqiandy.ui.filmdetail.helper

import android.content.Context
import android.content.Intent
import com.nornelix.base.base.BaseActivity
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.ActivityScreenHelperBinding

class ScreenHelperActivity : BaseActivity<ActivityScreenHelperBinding>() {
    override fun initData() {
        binding.title.let {
            it.tvTitle.text = getString(R.string.title_screen_helper)
            it.llBack.click { finish() }
        }

    }

    companion object {
        /**
         * Starts the screen with a plain explicit intent that carries no extras.
         */
        fun open(context: Context) {
            context.startActivity(Intent(context, ScreenHelperActivity::class.java))
        }
    }

}
