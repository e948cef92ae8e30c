/*
 * Supplies fixed content blocks for a lazy list: a header image and three text sections, each a
 * composable lambda with a LazyItemScope receiver, so they can only be invoked from inside a lazy
 * list item. Each block draws its element and then a Spacer, so the gap below an item comes from
 * that item's own block. The three text blocks share one style and differ only in their string
 * resource, and the two plain composable lambdas draw nothing.
 */
package net.fendevik.primegift.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.surfaceDark

object PrimeGiftComposables {

    /**
     * The content description comes from a string resource, so the image is announced in the
     * current locale; the trailing spacer gets 16.dp, more than the 12.dp after each text block.
     */
    val imageItem: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(id = DrawableIds.headerImage),
            contentDescription = stringResource(id = StringResourceIds.headerImageDescription),
            modifier = Modifier.h()
        )
        Spacer(modifier = Modifier.i(16.dp))
    }

    val firstText: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = StringResourceIds.firstSectionTitle),
            style = TextStyle(
                color = surfaceDark,
                fontSize = 15.sp,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Normal,
            )
        )
        Spacer(modifier = Modifier.i(12.dp))
    }

    /**
     * The parenthesised function type is the same type as the one declared for firstText; the
     * parentheses change nothing.
     */
    val secondText: @Composable (LazyItemScope.() -> Unit) = {
        Text(
            text = stringResource(id = StringResourceIds.secondSectionTitle),
            style = TextStyle(
                color = surfaceDark,
                fontSize = 15.sp,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Normal,
            )
        )
        Spacer(modifier = Modifier.i(12.dp))
    }

    val thirdText: @Composable (LazyItemScope.() -> Unit) = {
        Text(
            text = stringResource(id = StringResourceIds.thirdSectionTitle),
            style = TextStyle(
                color = surfaceDark,
                fontSize = 15.sp,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Normal
            )
        )
        Spacer(modifier = Modifier.i(12.dp))
    }

    // Draws nothing.
    val emptyFirstContent: @Composable () -> Unit = {
    }

    // Draws nothing.
    val emptySecondContent: @Composable () -> Unit = {
    }
}
