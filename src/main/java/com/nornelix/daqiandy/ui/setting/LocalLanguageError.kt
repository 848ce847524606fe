/*
 * On error, copies the app's saved language setting into the shared Ref, so a later reader of that
 * Ref sees it. When no setting is saved, the Ref is left unchanged.
 */
package com.nornelix.daqiandy.ui.setting

import com.nornelix.base.bean.LanguageBean
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.exption.HandleException
import kotlin.jvm.internal.Ref

suspend fun localLanguageError(error: HandleException, bean: Ref.ObjectRef<LanguageBean?>) {
    AndroidHttpConfig.getAppLanguageSetting()?.let {
        bean.element = it
    }
}
