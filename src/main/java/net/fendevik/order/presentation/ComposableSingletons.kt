/*
 * Holds four composable lambdas as vals of a single object, so each is created once and can be
 * passed wherever a composable slot expects that exact function type. None of them keeps state:
 * each one only forwards to one composable, with fixed sizes and colours or with the argument it
 * receives.
 */
package net.fendevik.order.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.order.presentation.components.MyOrderScreenShimmer

/**
 * lambda1 passes its onClick on to MyOrdersTopBar unchanged. lambda2 has a LazyItemScope receiver,
 * so it fits lazy list item content, and shows a red 30 dp spinner inside 15 dp padding. lambda3
 * hands its Brush to MyOrderScreenShimmer. lambda4 draws a white 25 dp icon that accessibility
 * services skip because its content description is null.
 */
object ComposableSingletons {

    /**
     * Member lambda #1
     * Signature: (onClick: kotlin.Function0)
     *
     * Composable Information:
     *  - Lambda composability: Composable
     */
    val lambda1: (@Composable (onClick: () -> Unit) -> Unit) =
        { onClick: () -> Unit ->
            MyOrdersTopBar(onClick)
        }

    /**
     * Member lambda #2
     * Signature: ()
     *
     * Composable Information:
     *  - Lambda composability: Composable
     */
    val lambda2: (@Composable LazyItemScope.() -> Unit) =
        {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(15.dp)
                    .size(30.dp),
                color = ThemeColors.red
            )
        }

    /**
     * Member lambda #3
     * Signature: (it)
     *
     * Composable Information:
     *  - Lambda composability: Composable
     */
    val lambda3: (@Composable (it: Brush) -> Unit) =
        { it: Brush ->
            MyOrderScreenShimmer(it)
        }

    /**
     * Member lambda #4
     * Signature: ()
     *
     * Composable Information:
     *  - Lambda composability: Composable
     */
    val lambda4: (@Composable () -> Unit) =
        {
            Icon(
                painter = painterResource(
                    DrawableIds.drawableIcon
                ), contentDescription = null,
                modifier = Modifier.size(25.dp),
                tint = Color.White
            )
        }
}
