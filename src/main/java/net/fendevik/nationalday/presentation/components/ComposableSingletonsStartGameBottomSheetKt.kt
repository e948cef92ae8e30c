/*
 * Holds two shared composable lambdas for a start-game bottom sheet. One is list-item content: a
 * spacer above a step progress bar with fixed arguments. The other is the label for a button's
 * content slot. Each lambda has a plain getter that returns the field's current value. Because
 * both fields are mutable, callers get whatever was assigned last.
 */
package net.fendevik.nationalday.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppFonts

object ComposableSingletonsStartGameBottomSheetKt {
    /**
     * The LazyItemScope receiver means this is passed as one lazy-list item's content. The
     * progress bar gets the same fixed positional values every time, so it never reflects live
     * progress.
     */
    @JvmField
    var itemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(15.dp))
        StepsProgressBar(
            0,
            12,
            width = 10.dp,
            firstLogoRes = R.drawable.ic_first_gift,
            secondLogoRes = R.drawable.ic_second_gift,
            modifier = Modifier.padding(start = 20.dp, end = 20.dp)
        )
    }

    /**
     * The RowScope receiver matches a button's content slot. It draws only the ignore label, so
     * click handling must come from the enclosing button.
     */
    @JvmField
    var buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.rating_ignore),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.fontFamily
        )
    }

    /**
     * This getter and the one below return the current field values unchanged.
     */
    fun getItemContent(): @Composable LazyItemScope.() -> Unit {
        return itemContent
    }

    fun getButtonContent(): @Composable RowScope.() -> Unit {
        return buttonContent
    }
}
