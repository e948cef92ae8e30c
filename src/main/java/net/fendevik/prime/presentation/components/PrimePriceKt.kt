/*
 * Shows a price with its currency through PriceWithCurrency, 6 dp apart: the amount in bold red 22
 * sp and the currency in regular grey 12 sp. Both strings are shown exactly as passed, with no
 * parsing or formatting here.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.extensions.PriceWithCurrency

@Composable
fun PrimePrice(price: String, currency: String) {
    val priceStyle = TextStyle(
        color = Color(0xFFFF0000),
        fontFamily = currentFontFamily,
        fontWeight = FontWeight(700),
        fontSize = 22.sp,
        lineHeight = 22.sp,
    )
    // The line height matches the price's 22 sp, so the smaller currency text shares the same line
    // box as the amount.
    val currencyStyle = TextStyle(
        color = Color(0xFF697077),
        fontFamily = currentFontFamily,
        fontWeight = FontWeight(400),
        fontSize = 12.sp,
        lineHeight = 22.sp,
    )
    PriceWithCurrency(
        price = price,
        currency = currency,
        style = priceStyle,
        currencyStyle = currencyStyle,
        spacing = 6.dp,
    )
}
