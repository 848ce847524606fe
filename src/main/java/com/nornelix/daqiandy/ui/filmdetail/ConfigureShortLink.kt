/*
 * Fills a dynamic-link builder with the invitation URL, the domain prefix, and Android parameters
 * tied to this app's own package.
 */
package com.nornelix.daqiandy.ui.filmdetail

import android.net.Uri
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.nornelix.daqiandy.app.DqApplication

/**
 * 创建动态链接
 */
internal fun DynamicLink.Builder.configureShortLink(
    invitationLink: String,
    linkHost: String
) {
    this.setLink(Uri.parse(invitationLink))
    this.setDomainUriPrefix(linkHost)
    // The package comes from the running application instance, so the link targets this same app.
    val packageName: String = DqApplication.instance.packageName
    this.androidParameters(packageName) {
        setAndroidParameters(this)
    }
}
