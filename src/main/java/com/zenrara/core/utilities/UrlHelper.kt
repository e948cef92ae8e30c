package com.zenrara.core.utilities

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens web links outside the app. */
object UrlHelper {
    /** Opens [url] in the app that views it (the browser). */
    fun openUrl(url: String, context: Context) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
