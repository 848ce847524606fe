/*
 * Log-off screen that shows a tip containing the app version and a protocol line whose tail opens
 * the log-off agreement in a web view. The Next button moves to LogOffConfirmActivity. This screen
 * closes itself when a "logout" event arrives on LiveDataBus.
 */
package com.nornelix.daqiandy.ui.logoff

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.databinding.ActivityLogOffBinding
import com.nornelix.daqiandy.ui.web.WebViewActivity

class LogOffActivity : BaseMvvmActivity<ActivityLogOffBinding, LogOffViewModel>() {

    override val viewModel by viewModels<LogOffViewModel>()

    companion object {
        fun open(context: Context) {
            context.startActivity(Intent(context, LogOffActivity::class.java))
        }
    }

    override fun initData() {
        binding.title.tvTitle.text = getString(R.string.title_log_off)
        binding.title.llBack.click {
            finish()
        }
        // The tip string resource is a format pattern, and the current app version name is filled
        // into it.
        binding.tvTip.text = String.format(getString(R.string.log_off_tip2), AppUtils.getVersionName(this))
        val tip = getString(R.string.log_off_protocol_tip)
        val string = SpannableString(tip)
        val tv = ForegroundColorSpan(Color.parseColor("#FFE291"))
        // The link starts at character index 13 and runs to the end of the string. For a
        // 20-character tip, indices 13 to 19 become clickable and yellow.
        string.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // If no log-off agreement is configured, a tap on the link does nothing.
                AppConfig.getAgreementPrivacyLogOff()?.let {
                    WebViewActivity.open(this@LogOffActivity, it.value, this@LogOffActivity.getString(R.string.log_off_protocol))
                }
            }

            // The underline is removed, so the link is set apart by the colour span alone.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 13, tip.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(tv, 13, tip.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvProtocol.text = string
        // A ClickableSpan only gets taps when the TextView uses LinkMovementMethod.
        binding.tvProtocol.movementMethod =  LinkMovementMethod.getInstance()
        binding.tvNext.click {
            LogOffConfirmActivity.open(this)
        }
        // Any String posted on the "logout" channel finishes this screen. The observer is bound to
        // this activity's lifecycle.
        LiveDataBus.get().with("logout",String::class.java).observe(this,{
            finish()
        })
    }
}
