/*
 * Extension functions and composables for color conversion, number and price formatting, digit and
 * version-string cleanup, a width-padding layout modifier and keyboard visibility tracking.
 * priceSaver writes colors as #AARRGGBB text and restores them through parseColor.
 * rememberImeState registers a global layout listener and hands it to GlobalLayoutDisposer, which
 * removes it when the effect ends.
 */
package net.fendevik.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.util.Locale
import net.fendevik.core.util.CurrencyFormatter

/**
 * android.graphics.Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
 * IllegalArgumentException on text it cannot parse.
 */
fun String.parseColor(): Color = Color(android.graphics.Color.parseColor(this))

/**
 * Each channel is scaled from 0..1 to 0..255 and written as lowercase hex in red, green, blue,
 * alpha order, so opaque white gives "#ffffffff".
 */
fun Color.toHexString(): String {
    return String.format(
        "#%02x%02x%02x%02x",
        (red * 255).toInt(),
        (green * 255).toInt(),
        (blue * 255).toInt(),
        (alpha * 255).toInt()
    )
}

fun Number.formatNumber(decimals: Int = 1): String {
    // The English locale keeps the decimal point as '.' and the digits Latin whatever the device
    // locale.
    val locale = Locale.ENGLISH
    return if (this is Int) {
        String.format(locale, "%d", this)
    } else {
        // The precision is built into the format pattern, so 3.14159 with decimals 2 gives "3.14".
        String.format(locale, "%.${decimals}f", this)
    }
}

@Composable
fun PriceWithCurrency(
    price: String,
    currency: String,
    priceStyle: TextStyle,
    currencyStyle: TextStyle,
    spacerWidth: Dp = 2.dp,
    currencyBottomPadding: Dp = 0.dp
) {
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Row places its first child at the start edge, which is the right in RTL, so both
        // branches show the currency on the left and the price on the right.
        if (isRtl) {
            Text(
                text = price,
                style = priceStyle
            )
            Spacer(modifier = Modifier.width(spacerWidth))
            Text(
                modifier = Modifier.padding(bottom = currencyBottomPadding),
                text = currency,
                style = currencyStyle
            )
        } else {
            Text(
                modifier = Modifier.padding(bottom = currencyBottomPadding),
                text = currency,
                style = currencyStyle
            )
            Spacer(modifier = Modifier.width(spacerWidth))
            Text(
                text = price,
                style = priceStyle
            )
        }
    }
}

fun Modifier.addFifthWidthModifier(): Modifier {
    return this.layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        // With a 40-wide, 50-high child the increase is 10 and the total is max(50, 50) = 50, so
        // the child is centred at x = 5.
        val widthIncrease = placeable.measuredHeight / 5
        // The width is never smaller than the height, so short content such as a single digit
        // becomes at least a square.
        val totalWidth = maxOf(placeable.measuredWidth + widthIncrease, placeable.measuredHeight)
        layout(totalWidth, placeable.measuredHeight) {
            // placeRelative mirrors the x offset in RTL layouts.
            placeable.placeRelative((totalWidth - placeable.measuredWidth) / 2, 0)
        }
    }
}

fun priceSaver(): Saver<MutableState<Color>, String> = Saver(
    save = { state ->
        String.format("#%08x", state.value.toArgb()) // Convert Color to String for saving
    },
    restore = { colorString ->
        mutableStateOf(colorString.parseColor()) // Restore state from string
    }
)

fun String.arabicToLatinDigits(): String {
    val arabic = arrayOf("٠", "١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩")
    val latin = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")

    var result = this
    // Only the ten Arabic-Indic digits listed are replaced, matched by index, so "١٢٣" becomes
    // "123" and every other character stays.
    for (i in arabic.indices) {
        // Replace Arabic digit 'i' with Latin digit 'i'
        result = result.replace(arabic[i], latin[i])
    }
    return result
}

fun String.parseFirstDouble(): Double? =
    Regex("\\d+(\\.\\d+)?").find(this)?.value?.toDoubleOrNull()

@Composable
fun formatPriceWithCurrency(price: String?, currency: String?): String =
    when {
        // If either value is null the result is an empty string.
        price != null && currency != null -> {
            val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
            if (isRtl) {
                "$price $currency"
            } else {
                "$currency $price"
            }
        }

        else -> {
            ""
        }
    }

fun formatCurrencyPrice(
    currencyPrice: CurrencyFormatter,
    price: Double,
    currency: String?
): String {
    // A null or empty currency code falls back to "SAR".
    val originalCurrency = if (currency.isNullOrEmpty()) {
        "SAR"
    } else {
        currency
    }
    // The leading U+200E left-to-right mark keeps the symbol before the amount when the text is
    // embedded in RTL content.
    return "\u200E${currencyPrice.getCurrencySymbol(originalCurrency)} ${
        currencyPrice.formatAmount(price, originalCurrency)
    }"
}

@Composable
fun rememberImeState(): State<Boolean> {
    val imeState = remember { mutableStateOf(false) }
    val view = LocalView.current

    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val rootInsets = ViewCompat.getRootWindowInsets(view)
            // Null root insets are reported as keyboard visible.
            imeState.value = rootInsets?.isVisible(WindowInsetsCompat.Type.ime()) ?: true
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(listener)

        // Returning the disposer removes the listener when the composable leaves composition or
        // the view changes, so no listener is left on an old view.
        GlobalLayoutDisposer(view, listener)
    }

    return imeState
}

fun String.extractVersionPrefix(): String {
    // The match ends at the second dot, which substring then excludes: "1.2.3" gives "1.2",
    // "v10.4.7" gives "v10.4", and "1.2" has no match and is returned unchanged.
    val regex = Regex("\\d*\\.\\d*\\.")
    return if (contains(regex)) {
        val lastIndex = regex.find(this)?.range?.last
        substring(0, lastIndex ?: length)
    } else {
        this
    }
}

fun String.capitalizeFirst(): String {
    return if (isNotEmpty()) {
        val char: Char = this[0]
        // Only a lowercase first character is title-cased, so "hello" gives "Hello" and an empty
        // string is returned as is.
        val evaluatedChar = if (char.isLowerCase()) {
            char.titlecase(Locale.ENGLISH)
        } else {
            char.toString()
        }
        evaluatedChar + substring(1)
    } else this
}
