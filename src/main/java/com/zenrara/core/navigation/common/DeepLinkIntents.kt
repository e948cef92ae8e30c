package com.zenrara.core.navigation.common

import android.content.Intent
import android.net.Uri

/** The intents the shop's navigation host reads its deep links from. */
object DeepLinkIntents {
    /** A view intent for [url], as a deep link arrives from outside; the host matches its data against the graph. */
    fun buildDeepLinkIntent(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()))
}
