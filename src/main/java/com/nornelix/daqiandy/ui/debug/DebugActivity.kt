/*
 * Screen that gets its view model from the activity-scoped viewModels() delegate, sets the bound
 * custom progress view to 50 in initData, and is opened through the static start helper.
 */
package com.nornelix.daqiandy.ui.debug

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.daqiandy.databinding.ActvityDebugBinding

class DebugActivity : BaseMvvmActivity<ActvityDebugBinding, DebugViewModel>() {

    override val viewModel: DebugViewModel by viewModels()

    override fun initData() {
        binding.customProgress.progress = 50f
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, DebugActivity::class.java)
            context.startActivity(intent)
        }
    }
}
