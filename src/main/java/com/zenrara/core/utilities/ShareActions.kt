package com.zenrara.core.utilities

import android.app.Activity
import android.content.Intent

/** Opens the system share sheet with [text] as plain text; the user picks the target app. */
fun share(text: String?, activity: Activity) {
    val sendIntent = Intent()
    sendIntent.action = Intent.ACTION_SEND
    sendIntent.putExtra(Intent.EXTRA_TEXT, text)
    sendIntent.type = "text/plain"
    activity.startActivity(Intent.createChooser(sendIntent, null))
}
