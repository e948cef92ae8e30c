/*
 * Unrelated extension helpers for layout, state saving, lifecycle flow collection, string parsing
 * and store navigation, sharing no state. The color saver round-trips through colorToHex and
 * hexToLong, so their formats must stay matched.
 */
package net.fendevik.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun Modifier.badgeLayout() =
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)

        // Make the badge at least as wide as it is tall, with extra horizontal room of a fifth of the height.
        val width = maxOf(placeable.width + placeable.height / 5, placeable.height)
        // Content 10 wide and 20 tall gives max(14, 20) = 20 and is placed at x = 5, centered.
        layout(width, placeable.height) {
            placeable.place((width - placeable.width) / 2, 0)
        }
    }

/**
 * Stores a color state as an "#aarrggbb" string, so it survives as a plain String.
 */
internal val colorSaver
    get() = Saver<MutableState<Color>, String>(
        save = { state -> state.value.value.toLong().colorToHex() },
        restore = { mutableStateOf(Color(it.hexToLong().toULong())) }
    )

fun <T> AppCompatActivity.collectLatestLifeCycleFlow(flow: Flow<T>, collect: suspend (T) -> Unit) {
    lifecycleScope.launch {
        // Collection stops below STARTED and restarts on each return; collectLatest cancels an
        // unfinished collect when a newer value arrives.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collectLatest(collect)
        }
    }
}

fun String.convertArabicDigits(): String {
    var result = this
    // Swaps each digit of the first string for the ASCII digit at the same index.
    for (i in 0..9) result = result.replace("٠١٢٣٤٥٦٧٨٩"[i].toString(), "0123456789"[i].toString())
    return result
}

/**
 * Signs are dropped, and "1.2.3" yields null.
 */
fun String.extractDouble(): Double? = Regex("([0-9.]+)").find(this)?.value?.toDoubleOrNull()

fun String.truncateDecimals(maxDigits: Int): String {
    val dotIndex = this.indexOf('.')
    if (dotIndex == -1) return this
    // "3.14159" with 2 gives endIndex 4, so "3.14".
    val endIndex = dotIndex + maxDigits + 1
    if (endIndex < this.length) {
        return this.substring(0, endIndex)
    }
    return this
}

fun Activity.openAppStore() {
    // Falls back to the web listing when nothing handles the market URI.
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")
            )
        )
    } catch (anfe: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
        )
    }
}

fun String.truncateVersion(): String {
    val regex = Regex("\\d*\\.\\d*\\.")
    return if (regex.containsMatchIn(this)) {
        // "1.2.3" matches "1.2." ending at index 3, giving "1.2".
        this.substring(startIndex = 0, endIndex = regex.find(this)?.range?.last ?: this.length)
    } else {
        this
    }
}

/**
 * parseColor throws IllegalArgumentException on unrecognized text.
 */
fun String.hexToLong(): Long = Color(android.graphics.Color.parseColor(this)).value.toLong()

fun Long.colorToHex(): String =
    Color(this.toULong()).run {
        // Channels are scaled to 0..255, truncated, and written alpha first.
        String.format("#%02x%02x%02x%02x",
            (alpha * 255).toInt(),
            (red * 255).toInt(),
            (green * 255).toInt(),
            (blue * 255).toInt()
        )
    }
