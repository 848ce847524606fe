/*
 * Shows a modal privacy-policy prompt whose body text has two tappable, colored ranges, for the
 * user agreement and the privacy agreement, each opening its page from AppConfig in
 * WebViewActivity. initData joins four strings in a fixed order and computes every span offset
 * from the lengths of those pieces. The listeners are stored by show() and only read when a button
 * is tapped. Confirm records the channel, notifies the confirm listener and then dismisses; cancel
 * only notifies its listener and leaves the dialog open. onResume sizes the dialog window to a
 * fixed 276dp width.
 */
package com.nornelix.daqiandy.widgets

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.nornelix.base.ext.click
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DensityUtils
import com.nornelix.base.view.BaseDialogFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.databinding.FragmentPrivacyPolicyBinding
import com.nornelix.daqiandy.ui.web.WebViewActivity

/**
 * 隐私政策协议弹窗
 */
class PrivacyPolicyFragment : BaseDialogFragment<FragmentPrivacyPolicyBinding>() {

    var confirmListener: ConfirmListener? = null
    var cancelListener: CancelListener? = null

    override fun initData() {
        super.initData()

        val value1 = resources.getString(R.string.app_name)
        val format = getString(R.string.privacy_pllicy_tip2)
        // The format string takes two placeholders, and both are filled with the app name.
        val tip2 = String.format(format, value1, value1)
        // 用户协议
        val userAgreement = getString(R.string.user_agreement)
        // 隐私协议
        val privacyAgreement = getString(R.string.privacy_agreement)
        // 其它
        val tip1 = getString(R.string.privacy_pllicy_tip1)

        // The order of the pieces must match the offset math below: tip2, then user agreement,
        // then privacy agreement, then tip1.
        val totalText = tip2 + userAgreement + privacyAgreement + tip1
        val spannableString = SpannableString(totalText)
        // Two separate span instances are needed because a single span object can only be attached
        // to one range of a Spannable.
        val colorSpan1 = ForegroundColorSpan(Color.parseColor("#FFE291"))
        val colorSpan2 = ForegroundColorSpan(Color.parseColor("#FFE291"))
        // 创建点击事件
        val userAgreementStart = tip2.length
        // For example, if tip2 has 40 chars and userAgreement has 6, the user range is 40..46 and
        // a 6-char privacy range is 46..52.
        val userAgreementEnd = userAgreementStart + userAgreement.length
        val userAgreementClick: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // When AppConfig has no agreement entry, the tap does nothing.
                AppConfig.getAgreement()?.let {
                    WebViewActivity.open(context, it.value, getString(R.string.web_title_user_agreement))
                }
            }

            // Not calling super skips ClickableSpan's default link color and underline, so the
            // yellow ForegroundColorSpan color shows.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false // 去除下划线
            }
        }
        val privacyAgreementClick: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                AppConfig.getAgreementPrivacyPolicy()?.let {
                    WebViewActivity.open(
                        context,
                        it.value,
                        getString(R.string.web_title_privacy_agreement)
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false // 去除下划线
            }
        }

        // 设置Span
        spannableString.setSpan(
            userAgreementClick,
            userAgreementStart,
            userAgreementEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The privacy range starts exactly where the user range ends, so the two links are
        // adjacent and do not overlap.
        spannableString.setSpan(
            privacyAgreementClick,
            userAgreementEnd,
            userAgreementEnd + privacyAgreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            colorSpan1,
            userAgreementStart,
            userAgreementStart + userAgreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            colorSpan2,
            userAgreementStart + userAgreement.length,
            userAgreementStart + userAgreement.length + privacyAgreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置到控件
        binding.tvContent.apply {
            text = spannableString
            // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpans.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // 设置隐私协议标题
        binding.tvTitle.text = value1 + resources.getString(R.string.privacy_policy_title)

        // Cancel does not dismiss the dialog, so the listener decides what happens next.
        binding.tvCancel.click {
            cancelListener?.cancel()
        }
        binding.tvConfirm.click {
            // 同意协议
            agreenPolicy()
            confirmListener?.confirm()
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        CanceledOnTouchOutside()
        // The window width is 276dp converted to pixels, and the height wraps the content; when
        // there is no dialog, nothing is resized.
        dialog?.let {
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            it.window!!.setLayout(
                DensityUtils.dp2px(
                    context,
                    276f
                ), ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * 展示弹窗
     */
    fun show(transaction: FragmentManager, cancelListener: CancelListener?, confirmListener: ConfirmListener?) {
        // The listeners are set before showing because the button handlers read these fields when
        // they are tapped.
        this.confirmListener = confirmListener
        this.cancelListener = cancelListener
        super.show(transaction, "PrivacyPolicyFragment")
    }

    /**
     * 同意协议
     */
    private fun agreenPolicy() {
        // 设置渠道
        AppUtils.setUmengChannel(DqApplication.instance,"UMENG_CHANNEL")
    }

    /**
     * Called after the channel is recorded and just before the dialog dismisses itself.
     */
    interface ConfirmListener {
        fun confirm()
    }

    interface CancelListener {
        fun cancel()
    }

    companion object {
        @JvmStatic
        fun newInstance(): PrivacyPolicyFragment {
            // The instance carries no arguments, so listeners must be supplied through show().
            return PrivacyPolicyFragment()
        }
    }
}
