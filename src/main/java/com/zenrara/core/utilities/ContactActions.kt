package com.zenrara.core.utilities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat

/** Puts this text (a phone number, a code) on the clipboard. */
fun String.copyToClipboard(context: Context) {
    val clipboardManager = ContextCompat.getSystemService(context, ClipboardManager::class.java)
    clipboardManager?.setPrimaryClip(ClipData.newPlainText("Copied to clipboard!", this))
}

/** Opens a WhatsApp chat with this phone number (its wa.me link). */
fun String.openWhatsApp(context: Context) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$this")))
}
