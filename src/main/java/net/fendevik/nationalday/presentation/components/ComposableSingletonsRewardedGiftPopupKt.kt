/*
 * Holds one shared composable lambda that draws a centered, two-color caption, plus a getter that
 * hands out that same lambda so callers can reuse it instead of building a new one.
 */
package net.fendevik.nationalday.presentation.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

object ComposableSingletonsRewardedGiftPopupKt {
    // Two-line caption: the photo hint followed by the hashtag in its own color
    @JvmField
    var content: @Composable () -> Unit = {
        Text(
            text = buildAnnotatedString {
                // The title color comes from a function call, so it is looked up each time the
                // caption composes; the hashtag color below is a plain property.
                withStyle(SpanStyle(color = AppColors.titleColor())) {
                    // The newline sits inside the first span, so the break takes the title style
                    // and the hashtag always starts the second line.
                    append(stringResource(R.string.lbl_take_photo) + "\n")
                }
                withStyle(SpanStyle(color = AppColors.hashtagColor)) {
                    // The '#' is added here rather than taken from the string resource, and it
                    // takes the hashtag color.
                    append("#" + stringResource(R.string.lbl_fendevik_dreams))
                }
            },
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.fontFamily,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Returns whatever the mutable field holds when called, so callers see any later reassignment
     * of content.
     */
    fun getContent(): @Composable () -> Unit {
        return content
    }
}
