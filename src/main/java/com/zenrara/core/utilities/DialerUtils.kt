package com.zenrara.core.utilities

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the phone app with [number] ready to call; the user places the call. */
object DialerUtils {
    fun dial(number: String, context: Context) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
