/*
 * Holds two fixed pieces of item content for lazy lists: a small spacer and a bold, centred notice
 * in the theme outline colour. Both are LazyItemScope lambdas, so they can be passed directly as
 * item content.
 */
package net.fendevik.core.payment.presentation.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

internal object SamsungPayButtonComposables {
    /**
     * Created once in the object, so every call site reuses the same lambda instance. A Spacer has
     * no size of its own, so 5.dp of padding on each side makes it 10.dp wide and 10.dp tall.
     */
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.padding(
                5.dp
            )
        )
    }
    /**
     * The text is resolved from string resources during composition, so it follows the current
     * locale.
     */
    val textLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.youHaveOneUnsupportedCard),
            color = ThemeColors.outline,
            fontSize = 14.sp,
            fontFamily = currentFontFamily,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}
