/*
 * Callback through which the language dialog returns the LanguageBean chosen on confirm.
 */
package com.nornelix.daqiandy.ui.language.dialog

import com.nornelix.base.bean.LanguageBean

interface AppLanguageFragmentDialogListener {
    fun appLanguageFragmentDialogListenerResultCallBack(mLanguageBean: LanguageBean)
}
