/*
 * A Dialog that can only be built through Builder. The builder collects the message and the
 * cancelable flag, create constructs the dialog and applies them, and onCreate fills
 * base_dialog_loading with the message.
 */
package com.nornelix.base.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.nornelix.base.R

/**
 * A small modal spinner with a message.
 */
class LoadingDialog private constructor(context: Context, private val message: String?) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to come before setContentView, because a window feature requested after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.base_dialog_loading)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The ?. skips this step if the layout has no tv_loading_message.
        findViewById<TextView>(R.id.tv_loading_message)?.text = message
    }

    class Builder(private val context: Context?) {
        private var message: String? = null
        /**
         * Not cancelable unless setCancelable(true) is called.
         */
        private var cancelable = false

        fun setMessage(message: String?): Builder = apply { this.message = message }

        fun setCancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }

        /**
         * context must be non-null or create throws. Touches outside never dismiss the dialog,
         * whatever cancelable says.
         */
        fun create(): LoadingDialog = LoadingDialog(context!!, message).apply {
            setCancelable(cancelable)
            setCanceledOnTouchOutside(false)
        }
    }
}
