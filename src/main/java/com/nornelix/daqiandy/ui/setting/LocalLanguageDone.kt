/*
 * Posts the language held in the shared Ref to languageLiveData, and posts nothing when the Ref
 * holds null.
 */
package com.nornelix.daqiandy.ui.setting

import com.nornelix.base.bean.LanguageBean
import kotlin.jvm.internal.Ref

suspend fun localLanguageDone(bean: Ref.ObjectRef<LanguageBean?>, model: SettingViewModel) {
    bean.element?.let {
        model.languageLiveData.postValue(it)
    }
}
